/*
 * Parcelable class record holding the class's identity, its list of WorkBean assignments and a
 * viewed flag. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * id, name, image, school, works, then the flag. Android rebuilds instances through CREATOR.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个班级及其当前作业。WorkMainFragment 用 putParcelableArrayList 保存。
 */
public class ClasseBean implements Parcelable {
    private int classId;
    private String className;
    private String classImg;
    private String schoolName;
    private List<WorkBean> works;
    /**
     * Defaults to false, so a newly built class counts as not yet viewed.
     */
    private boolean saw;//是否已查看

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<WorkBean> getWorks() {
        return works;
    }

    public void setWorks(List<WorkBean> works) {
        this.works = works;
    }

    public boolean isSaw() {
        return saw;
    }

    public void setSaw(boolean saw) {
        this.saw = saw;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.classImg);
        dest.writeString(this.schoolName);
        // writeList writes each element through Parcel's generic value writer, so each WorkBean
        // must be of a type Parcel can write, or parcelling throws at runtime.
        dest.writeList(this.works);
        // Parcel has no plain boolean write here, so the flag goes out as a byte: true becomes 1
        // and false becomes 0.
        dest.writeByte(this.saw ? (byte) 1 : (byte) 0);
    }

    public ClasseBean() {
    }

    protected ClasseBean(Parcel in) {
        this.classId = in.readInt();
        this.className = in.readString();
        this.classImg = in.readString();
        this.schoolName = in.readString();
        // readList adds items to the list it is given, so an empty list is created first. A null
        // works list written out comes back as this empty list, not as null.
        this.works = new ArrayList<WorkBean>();
        // WorkBean's class loader lets the generic reader find the element class when
        // unparcelling.
        in.readList(this.works, WorkBean.class.getClassLoader());
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.saw = in.readByte() != 0;
    }

    public static final Creator<ClasseBean> CREATOR = new Creator<ClasseBean>() {
        @Override
        public ClasseBean createFromParcel(Parcel source) {
            return new ClasseBean(source);
        }

        @Override
        public ClasseBean[] newArray(int size) {
            return new ClasseBean[size];
        }
    };
}
