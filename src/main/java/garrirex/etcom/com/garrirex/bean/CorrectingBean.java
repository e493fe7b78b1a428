/*
 * Parcelable notice that a teacher has marked a homework. It carries class, work, student and
 * homework ids plus a list of MarksBean marks. writeToParcel and the Parcel constructor follow the
 * same field order, and the marks list goes through MarksBean.CREATOR.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 老师批改作业的推送（XMPP），经广播 Intent 传给 WorkReceiver。
 */
public class CorrectingBean implements Parcelable {
    private int classId;
    /**
     * workId is a String while homeworkId is an int. They are separate fields and are never
     * derived from each other.
     */
    private String workId;
    private String studentId;
    private int homeworkId;
    private List<MarksBean> marks;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public List<MarksBean> getMarks() {
        return marks;
    }

    public void setMarks(List<MarksBean> marks) {
        this.marks = marks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classId);
        dest.writeString(this.workId);
        dest.writeString(this.studentId);
        dest.writeInt(this.homeworkId);
        // writeTypedList only accepts Parcelable elements, so MarksBean must stay Parcelable. It
        // must be read back with createTypedArrayList and the same CREATOR, or the stream gets out
        // of step.
        dest.writeTypedList(this.marks);
    }

    public CorrectingBean() {
    }

    protected CorrectingBean(Parcel in) {
        this.classId = in.readInt();
        this.workId = in.readString();
        this.studentId = in.readString();
        this.homeworkId = in.readInt();
        // A null marks list was written as a null marker, so it comes back as null here. Callers
        // must still check it for null after unparcelling.
        this.marks = in.createTypedArrayList(MarksBean.CREATOR);
    }

    public static final Creator<CorrectingBean> CREATOR = new Creator<CorrectingBean>() {
        @Override
        public CorrectingBean createFromParcel(Parcel source) {
            return new CorrectingBean(source);
        }

        @Override
        public CorrectingBean[] newArray(int size) {
            return new CorrectingBean[size];
        }
    };
}
