/*
 * Holds one part of a free-form paper: its name, its description, the part's score and the user's
 * score in it, plus that part's questions. Both scores are Strings. It is parceled between Android
 * components. writeToParcel and the Parcel constructor handle the five fields in the same order,
 * and CREATOR rebuilds an instance through that constructor.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OfflineFreeFileParts implements Parcelable {
    private String myPartScore;//我在本部分的得分情况（总分）
    private String partName;//部分名
    private String partDesc;//部分描述
    private String partScore;//部分分值（总分）
    private List<SubjectBean> subjects;//题目(注意：选择填空 的子题单独罗列出来)

    public String getMyPartScore() {
        return myPartScore;
    }

    public void setMyPartScore(String myPartScore) {
        this.myPartScore = myPartScore;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    public String getPartScore() {
        return partScore;
    }

    public void setPartScore(String partScore) {
        this.partScore = partScore;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectBean> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.myPartScore);
        dest.writeString(this.partName);
        dest.writeString(this.partDesc);
        dest.writeString(this.partScore);
        // writeTypedList requires SubjectBean to be Parcelable and writes no class names, so the
        // read side must use SubjectBean.CREATOR, as the constructor does. A null list stays null
        // after the round trip.
        dest.writeTypedList(this.subjects);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public OfflineFreeFileParts() {
    }

    protected OfflineFreeFileParts(Parcel in) {
        this.myPartScore = in.readString();
        this.partName = in.readString();
        this.partDesc = in.readString();
        this.partScore = in.readString();
        this.subjects = in.createTypedArrayList(SubjectBean.CREATOR);
    }

    public static final Parcelable.Creator<OfflineFreeFileParts> CREATOR = new Parcelable.Creator<OfflineFreeFileParts>() {
        @Override
        public OfflineFreeFileParts createFromParcel(Parcel source) {
            return new OfflineFreeFileParts(source);
        }

        @Override
        public OfflineFreeFileParts[] newArray(int size) {
            return new OfflineFreeFileParts[size];
        }
    };
}
