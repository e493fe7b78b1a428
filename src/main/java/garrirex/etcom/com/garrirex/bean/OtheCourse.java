/*
 * Course record that can be sent between Android components as a Parcel, with a list of VideosBean
 * children. writeToParcel and the protected Parcel constructor must stay in lockstep: the
 * constructor reads fields in exactly the order they are written, because a Parcel keeps no field
 * names. CREATOR is the entry point Android uses to rebuild an instance, and it delegates to that
 * constructor. Nested videos round-trip through VideosBean.CREATOR, so VideosBean must itself be
 * Parcelable.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OtheCourse implements Parcelable {

    private int cDur;
    private int cStudy;
    private int cFinish;
    private String picUrl;
    private String cSeq;
    private String cName;

    private String cDesc;
    private int vCount;

    private int isFinish;
    private int cId;

    private int canAddTime;
    /**
     * Typed as ArrayList rather than List because the Parcel constructor fills it with
     * createTypedArrayList, which returns an ArrayList.
     */
    private ArrayList<VideosBean> videos;

    public int getCDur() {
        return cDur;
    }

    public void setCDur(int cDur) {
        this.cDur = cDur;
    }

    public int getCStudy() {
        return cStudy;
    }

    public void setCStudy(int cStudy) {
        this.cStudy = cStudy;
    }

    public int getCFinish() {
        return cFinish;
    }

    public void setCFinish(int cFinish) {
        this.cFinish = cFinish;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCSeq() {
        return cSeq;
    }

    public void setCSeq(String cSeq) {
        this.cSeq = cSeq;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCDesc() {
        return cDesc;
    }

    public void setCDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    public int getVCount() {
        return vCount;
    }

    public void setVCount(int vCount) {
        this.vCount = vCount;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public ArrayList<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideosBean> videos) {
        this.videos = videos;
    }

    public int getCanAddTime() {
        return canAddTime;
    }

    public void setCanAddTime(int canAddTime) {
        this.canAddTime = canAddTime;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: four ints (cDur, cStudy, cFinish), then four strings, then four ints,
        // then the video list. Adding, removing or reordering a line here without the same change
        // in the Parcel constructor shifts every later read onto the wrong field.
        dest.writeInt(this.cDur);
        dest.writeInt(this.cStudy);
        dest.writeInt(this.cFinish);
        dest.writeString(this.picUrl);
        dest.writeString(this.cSeq);
        dest.writeString(this.cName);
        dest.writeString(this.cDesc);
        dest.writeInt(this.vCount);
        dest.writeInt(this.isFinish);
        dest.writeInt(this.cId);
        dest.writeInt(this.canAddTime);
        // writeTypedList stores a length and then each VideosBean; a null list is written as a
        // marker so that it reads back as null rather than empty.
        dest.writeTypedList(this.videos);

    }

    /**
     * No-argument constructor for code that builds a course field by field through the setters.
     */
    public OtheCourse() {
    }

    /**
     * Mirrors writeToParcel line for line; for example the fourth read must be readString because
     * picUrl is the fourth value written.
     */
    protected OtheCourse(Parcel in) {
        this.cDur = in.readInt();
        this.cStudy = in.readInt();
        this.cFinish = in.readInt();
        this.picUrl = in.readString();
        this.cSeq = in.readString();
        this.cName = in.readString();
        this.cDesc = in.readString();
        this.vCount = in.readInt();
        this.isFinish = in.readInt();
        this.cId = in.readInt();
        this.canAddTime = in.readInt();
        // Rebuilds the video list through VideosBean.CREATOR, giving a new ArrayList with new
        // VideosBean objects, or null if null was written.
        this.videos = in.createTypedArrayList(VideosBean.CREATOR);
    }

    /**
     * Static CREATOR field required by the Parcelable contract; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<OtheCourse> CREATOR = new Creator<OtheCourse>() {
        @Override
        public OtheCourse createFromParcel(Parcel source) {
            return new OtheCourse(source);
        }

        @Override
        public OtheCourse[] newArray(int size) {
            return new OtheCourse[size];
        }
    };
}
