/*
 * Carries one lecture record with counts, flags, text fields and a list of Discinfo entries, and
 * moves it between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The reads and writes must therefore stay in step. clear() drops the Discinfo list once it
 * is no longer needed.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LectBean implements Parcelable {


    private int nLikedCount;
    private int nStudyCount;
    private String txtRawContent;
    private int teachingId;
    private int isCsattach;
    private int isTeaching;
    private int nViewCount;
    private int idLectNo;
    private int nCommentCount;
    private String tmCreateTime;
    private String sTitle;
    private String desc;
    private int isMiclass;
    private int chCollectStatus;
    private int chUnsetStatus;
    private List<Discinfo> discInfo;

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Parcel stores no field
     * names, so swapping two reads or adding a field on only one side shifts every later value,
     * for example an int read where a string was written. Being protected, this is the only
     * constructor, so code outside this package and its subclasses obtains instances only through
     * CREATOR.
     */
    protected LectBean(Parcel in) {
        nLikedCount = in.readInt();
        nStudyCount = in.readInt();
        txtRawContent = in.readString();
        teachingId = in.readInt();
        isCsattach = in.readInt();
        isTeaching = in.readInt();
        nViewCount = in.readInt();
        idLectNo = in.readInt();
        nCommentCount = in.readInt();
        tmCreateTime = in.readString();
        sTitle = in.readString();
        desc = in.readString();
        isMiclass = in.readInt();
        chCollectStatus = in.readInt();
        chUnsetStatus = in.readInt();
        // createTypedArrayList builds each element with Discinfo.CREATOR, so Discinfo must itself
        // be Parcelable; a list written as null by writeTypedList comes back as null here.
        discInfo = in.createTypedArrayList(Discinfo.CREATOR);
    }

    /**
     * Android requires a public static field named exactly CREATOR on every Parcelable class; the
     * framework uses it to rebuild a LectBean from a Parcel.
     */
    public static final Creator<LectBean> CREATOR = new Creator<LectBean>() {
        @Override
        public LectBean createFromParcel(Parcel in) {
            return new LectBean(in);
        }

        @Override
        public LectBean[] newArray(int size) {
            return new LectBean[size];
        }
    };

    public int getnLikedCount() {
        return nLikedCount;
    }

    public void setnLikedCount(int nLikedCount) {
        this.nLikedCount = nLikedCount;
    }

    public int getnStudyCount() {
        return nStudyCount;
    }

    public void setnStudyCount(int nStudyCount) {
        this.nStudyCount = nStudyCount;
    }


    public String getTxtRawContent() {
        return txtRawContent;
    }

    public void setTxtRawContent(String txtRawContent) {
        this.txtRawContent = txtRawContent;
    }

    public int getTeachingId() {
        return teachingId;
    }

    public void setTeachingId(int teachingId) {
        this.teachingId = teachingId;
    }

    public int getIsCsattach() {
        return isCsattach;
    }

    public void setIsCsattach(int isCsattach) {
        this.isCsattach = isCsattach;
    }

    public int getIsTeaching() {
        return isTeaching;
    }

    public void setIsTeaching(int isTeaching) {
        this.isTeaching = isTeaching;
    }

    public int getIdLectNo() {
        return idLectNo;
    }

    public void setIdLectNo(int idLectNo) {
        this.idLectNo = idLectNo;
    }

    public int getnCommentCount() {
        return nCommentCount;
    }

    public void setnCommentCount(int nCommentCount) {
        this.nCommentCount = nCommentCount;
    }

    public String getTmCreateTime() {
        return tmCreateTime;
    }

    public void setTmCreateTime(String tmCreateTime) {
        this.tmCreateTime = tmCreateTime;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsMiclass() {
        return isMiclass;
    }

    public void setIsMiclass(int isMiclass) {
        this.isMiclass = isMiclass;
    }

    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public List<Discinfo> getDiscInfo() {
        return discInfo;
    }

    public void setDiscInfo(List<Discinfo> discInfo) {
        this.discInfo = discInfo;
    }

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public int getnViewCount() {
        return nViewCount;
    }

    public void setnViewCount(int nViewCount) {
        this.nViewCount = nViewCount;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout read by the Parcel constructor: ints and strings
     * interleaved exactly as listed, ending with the Discinfo list. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nLikedCount);
        dest.writeInt(nStudyCount);
        dest.writeString(txtRawContent);
        dest.writeInt(teachingId);
        dest.writeInt(isCsattach);
        dest.writeInt(isTeaching);
        dest.writeInt(nViewCount);
        dest.writeInt(idLectNo);
        dest.writeInt(nCommentCount);
        dest.writeString(tmCreateTime);
        dest.writeString(sTitle);
        dest.writeString(desc);
        dest.writeInt(isMiclass);
        dest.writeInt(chCollectStatus);
        dest.writeInt(chUnsetStatus);
        dest.writeTypedList(discInfo);
    }

    /**
     * Empties the Discinfo list in place and then drops it, so a list the caller passed to
     * setDiscInfo is emptied too; a later writeToParcel then writes a null list.
     */
    public void clear() {
        if (discInfo != null) {
            discInfo.clear();
            discInfo =null;
        }

    }
}
