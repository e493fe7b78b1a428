/*
 * Carries a courseware record of int counts and String fields, and can be written into an Android
 * Parcel and rebuilt from one. Only the first thirteen fields take part: writeToParcel writes them
 * and the Parcel constructor reads them back in the same order. The group declared after CREATOR
 * lives only in memory. An instance rebuilt from a parcel therefore has id, idCreateUser, lCount,
 * sCount, cCount, cStatus, sIconPortrait, name, time, title, uStatus, lectureId and courseId at 0
 * or null, whatever the sender held. Everything else is getters and setters with no checks.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursewareBean implements Parcelable {

    private int nLikedCount;
    private String pdfPath;
    private String pptPath;
    private String desc;
    private int chUnsetStatus;
    private int chCollectStatus;
    private int idDocNo;
    private String initial;
    private int nStudyCount;
    private int nViewCount;
    private int nCommentCount;
    private String sTitle;
    private String tmCreateTime;


    /**
     * getNLikedCount/setNLikedCount and getnLikedCount/setnLikedCount below are two spellings over
     * the same nLikedCount field.
     */
    public int getNLikedCount() {
        return nLikedCount;
    }

    public void setNLikedCount(int nLikedCount) {
        this.nLikedCount = nLikedCount;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public int getnLikedCount() {
        return nLikedCount;
    }

    public void setnLikedCount(int nLikedCount) {
        this.nLikedCount = nLikedCount;
    }

    public String getPptPath() {
        return pptPath;
    }

    public void setPptPath(String pptPath) {
        this.pptPath = pptPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public int getIdDocNo() {
        return idDocNo;
    }

    public void setIdDocNo(int idDocNo) {
        this.idDocNo = idDocNo;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getnStudyCount() {
        return nStudyCount;
    }

    public void setnStudyCount(int nStudyCount) {
        this.nStudyCount = nStudyCount;
    }

    public int getnViewCount() {
        return nViewCount;
    }

    public void setnViewCount(int nViewCount) {
        this.nViewCount = nViewCount;
    }

    public int getnCommentCount() {
        return nCommentCount;
    }

    public void setnCommentCount(int nCommentCount) {
        this.nCommentCount = nCommentCount;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getTmCreateTime() {
        return tmCreateTime;
    }

    public void setTmCreateTime(String tmCreateTime) {
        this.tmCreateTime = tmCreateTime;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nLikedCount);
        dest.writeString(this.pdfPath);
        dest.writeString(this.pptPath);
        dest.writeString(this.desc);
        dest.writeInt(this.chUnsetStatus);
        dest.writeInt(this.chCollectStatus);
        dest.writeInt(this.idDocNo);
        // writeString accepts null and readString returns null for it, so unset String fields come
        // back as null after the round trip.
        dest.writeString(this.initial);
        dest.writeInt(this.nStudyCount);
        dest.writeInt(this.nViewCount);
        dest.writeInt(this.nCommentCount);
        dest.writeString(this.sTitle);
        dest.writeString(this.tmCreateTime);
    }

    public CoursewareBean() {
    }

    /**
     * Reads must mirror writeToParcel one for one; reading a String where an int was written would
     * misalign every field after it.
     */
    protected CoursewareBean(Parcel in) {
        this.nLikedCount = in.readInt();
        this.pdfPath = in.readString();
        this.pptPath = in.readString();
        this.desc = in.readString();
        this.chUnsetStatus = in.readInt();
        this.chCollectStatus = in.readInt();
        this.idDocNo = in.readInt();
        this.initial = in.readString();
        this.nStudyCount = in.readInt();
        this.nViewCount = in.readInt();
        this.nCommentCount = in.readInt();
        this.sTitle = in.readString();
        this.tmCreateTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to size typed
     * arrays; CourseInfo's readParcelable call for this type depends on it.
     */
    public static final Creator<CoursewareBean> CREATOR = new Creator<CoursewareBean>() {
        @Override
        public CoursewareBean createFromParcel(Parcel source) {
            return new CoursewareBean(source);
        }

        @Override
        public CoursewareBean[] newArray(int size) {
            return new CoursewareBean[size];
        }
    };

    // Fields below are not written to the parcel
    private int id;
    private int idCreateUser;
    private int lCount;
    private int sCount;
    private int cCount;
    private int cStatus;
    private String sIconPortrait;

    private String name;
    private String time;
    private String title;
    private String uStatus;
    private int lectureId;
    private int courseId;

    /**
     * id is an int here, whereas CourseBean.CourseInfoBean keeps its id as a String.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLCount() {
        return lCount;
    }

    public void setLCount(int lCount) {
        this.lCount = lCount;
    }

    public int getSCount() {
        return sCount;
    }

    public void setSCount(int sCount) {
        this.sCount = sCount;
    }

    public int getCCount() {
        return cCount;
    }

    public void setCCount(int cCount) {
        this.cCount = cCount;
    }

    public int getCStatus() {
        return cStatus;
    }

    public void setCStatus(int cStatus) {
        this.cStatus = cStatus;
    }

    public String getsIconPortrait() {
        return sIconPortrait;
    }

    public void setsIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * uStatus is a String in this class, and like the other fields in this group it is absent from
     * a parcel-rebuilt copy.
     */
    public String getUStatus() {
        return uStatus;
    }

    public void setUStatus(String uStatus) {
        this.uStatus = uStatus;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getIdCreateUser() {
        return idCreateUser;
    }

    public void setIdCreateUser(int idCreateUser) {
        this.idCreateUser = idCreateUser;
    }
}
