/*
 * Bundles a CoursewareBean, LectBean, AuthorBean, WricourBean and MiclassInfo with two int
 * statuses, a selection flag, another int and a course id string, and moves the whole set across
 * Android Parcel boundaries. writeToParcel and the Parcel constructor must walk the same ten
 * values in the same order, because a Parcel is read by position. CREATOR is the entry point
 * Android uses to rebuild instances. clear() tells three of the nested parts to clear themselves
 * and then drops them.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseInfo implements Parcelable {

    private int chUnsetStatus;
    private int chCollectStatus;
    private CoursewareBean courseInfo;
    private LectBean lectInfo;
    private AuthorBean authorInfo;
    private WricourBean writInfo;
    private boolean isSelect;
    private int isWricous;
    private String courseId;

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

    public CoursewareBean getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CoursewareBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public LectBean getLectInfo() {
        return lectInfo;
    }

    public void setLectInfo(LectBean lectInfo) {
        this.lectInfo = lectInfo;
    }

    public AuthorBean getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(AuthorBean authorInfo) {
        this.authorInfo = authorInfo;
    }

    public WricourBean getWritInfo() {
        return writInfo;
    }

    public void setWritInfo(WricourBean writInfo) {
        this.writInfo = writInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIsWricous() {
        return isWricous;
    }

    public void setIsWricous(int isWricous) {
        this.isWricous = isWricous;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public MiclassInfo getMiclassinfo() {
        return miclassinfo;
    }

    public void setMiclassinfo(MiclassInfo miclassinfo) {
        this.miclassinfo = miclassinfo;
    }

    /**
     * Declared after its accessors, but it is still the last value written to and read from the
     * parcel.
     */
    private MiclassInfo miclassinfo;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chUnsetStatus);
        dest.writeInt(this.chCollectStatus);
        dest.writeParcelable(this.courseInfo, flags);
        dest.writeParcelable(this.lectInfo, flags);
        dest.writeParcelable(this.authorInfo, flags);
        dest.writeParcelable(this.writInfo, flags);
        // The boolean travels as one byte, 1 or 0, which matches the != 0 test on read.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(isWricous);
        dest.writeString(courseId);
        dest.writeParcelable(this.miclassinfo, flags);
    }

    public CourseInfo() {
    }

    /**
     * Each nested read passes that type's class loader so that Android can locate its CREATOR.
     */
    protected CourseInfo(Parcel in) {
        this.chUnsetStatus = in.readInt();
        this.chCollectStatus = in.readInt();
        this.courseInfo = in.readParcelable(CoursewareBean.class.getClassLoader());
        this.lectInfo = in.readParcelable(LectBean.class.getClassLoader());
        this.authorInfo = in.readParcelable(AuthorBean.class.getClassLoader());
        this.writInfo = in.readParcelable(WricourBean.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
        this.isWricous = in.readInt();
        this.courseId = in.readString();
        this.miclassinfo = in.readParcelable(MiclassInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CourseInfo> CREATOR = new Parcelable.Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            return new CourseInfo[size];
        }
    };

    /**
     * Clears and nulls lectInfo, writInfo and miclassinfo but leaves courseInfo and authorInfo in
     * place; calling it again skips the parts that are already null.
     */
    public void clear() {
        if (lectInfo != null) {
            lectInfo.clear();
            lectInfo = null;
        }
        if (writInfo != null) {
            writInfo.clear();
            writInfo = null;
        }
        if (miclassinfo!=null){
            miclassinfo.clear();
            miclassinfo=null;
        }

    }
}
