/*
 * Holds one item's collect status, counters, file path, title, ID, creation time, play duration
 * and a list of Discinfo entries, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the twelve fields in one fixed order. CREATOR
 * rebuilds instances through that constructor. clear() empties and drops the Discinfo list.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MiclassInfo implements Parcelable {
    private int chCollectStatus;
    private int nCommentCount;
    private String sFilePath;
    private String sTitle;
    private int idMiclassNo;
    private int nViewCount;
    private String tmCreateTime;
    private int nLikedCount;
    /**
     * Stored and parceled as a String through writeString/readString, unlike the int collect
     * status above.
     */
    private String chUnsetStatus;
    private int nStudyCount;
    /**
     * An int despite its s prefix, and parceled with writeInt/readInt.
     */
    private int sPlayDuration;
    private List<Discinfo> discInfo;


    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public int getnCommentCount() {
        return nCommentCount;
    }

    public void setnCommentCount(int nCommentCount) {
        this.nCommentCount = nCommentCount;
    }

    public String getsFilePath() {
        return sFilePath;
    }

    public void setsFilePath(String sFilePath) {
        this.sFilePath = sFilePath;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public int getIdMiclassNo() {
        return idMiclassNo;
    }

    public void setIdMiclassNo(int idMiclassNo) {
        this.idMiclassNo = idMiclassNo;
    }

    public int getnViewCount() {
        return nViewCount;
    }

    public void setnViewCount(int nViewCount) {
        this.nViewCount = nViewCount;
    }

    public String getTmCreateTime() {
        return tmCreateTime;
    }

    public void setTmCreateTime(String tmCreateTime) {
        this.tmCreateTime = tmCreateTime;
    }

    public int getnLikedCount() {
        return nLikedCount;
    }

    public void setnLikedCount(int nLikedCount) {
        this.nLikedCount = nLikedCount;
    }

    public String getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(String chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public int getnStudyCount() {
        return nStudyCount;
    }

    public void setnStudyCount(int nStudyCount) {
        this.nStudyCount = nStudyCount;
    }

    public int getsPlayDuration() {
        return sPlayDuration;
    }

    public void setsPlayDuration(int sPlayDuration) {
        this.sPlayDuration = sPlayDuration;
    }

    public List<Discinfo> getDiscInfo() {
        return discInfo;
    }

    public void setDiscInfo(List<Discinfo> discInfo) {
        this.discInfo = discInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Swapping or inserting
        // a field on only one side shifts every later read onto the wrong bytes.
        dest.writeInt(this.chCollectStatus);
        dest.writeInt(this.nCommentCount);
        dest.writeString(this.sFilePath);
        dest.writeString(this.sTitle);
        dest.writeInt(this.idMiclassNo);
        dest.writeInt(this.nViewCount);
        dest.writeString(this.tmCreateTime);
        dest.writeInt(this.nLikedCount);
        dest.writeString(this.chUnsetStatus);
        dest.writeInt(this.nStudyCount);
        dest.writeInt(this.sPlayDuration);
        // writeTypedList writes each Discinfo without its class name, so the reader must supply
        // Discinfo.CREATOR. A null list is written as -1 and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.discInfo);
    }

    public MiclassInfo() {
    }

    protected MiclassInfo(Parcel in) {
        this.chCollectStatus = in.readInt();
        this.nCommentCount = in.readInt();
        this.sFilePath = in.readString();
        this.sTitle = in.readString();
        this.idMiclassNo = in.readInt();
        this.nViewCount = in.readInt();
        this.tmCreateTime = in.readString();
        this.nLikedCount = in.readInt();
        this.chUnsetStatus = in.readString();
        this.nStudyCount = in.readInt();
        this.sPlayDuration = in.readInt();
        this.discInfo = in.createTypedArrayList(Discinfo.CREATOR);
    }

    public static final Creator<MiclassInfo> CREATOR = new Creator<MiclassInfo>() {
        @Override
        public MiclassInfo createFromParcel(Parcel source) {
            return new MiclassInfo(source);
        }

        @Override
        public MiclassInfo[] newArray(int size) {
            return new MiclassInfo[size];
        }
    };

    /**
     * Empties the list object itself before dropping the reference, so any other code holding that
     * same list also sees it empty, such as a list passed to setDiscInfo or taken from
     * getDiscInfo. Afterwards getDiscInfo returns null, and the null check makes a second call do
     * nothing.
     */
    public void clear() {
        if (discInfo != null) {
            discInfo.clear();
            discInfo = null;
        }
    }
}
