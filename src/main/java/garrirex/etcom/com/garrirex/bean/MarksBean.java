/*
 * Holds one question's score and its annotation lists, and passes them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the six fields in one fixed
 * order: subId, score, the three string lists, then the voice list. CREATOR rebuilds instances
 * through that constructor. Any field that is added must go into both methods at the same
 * position, or every later read picks up the wrong value.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MarksBean implements Parcelable {
    private int subId;//题ID
    private String score;//分值
    private List<String> pmark;//班级所有批注（文本）
    private List<String> vmark;//班级所有批注（语音）
    private List<String> tmark;//老师标注批注
    private List<VoiceBean> vcmark;//老师语音批注

    public MarksBean() {
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getPmark() {
        return pmark;
    }

    public void setPmark(List<String> pmark) {
        this.pmark = pmark;
    }

    public List<String> getVmark() {
        return vmark;
    }

    public void setVmark(List<String> vmark) {
        this.vmark = vmark;
    }

    public List<String> getTmark() {
        return tmark;
    }

    public void setTmark(List<String> tmark) {
        this.tmark = tmark;
    }

    public List<VoiceBean> getVcmark() {
        return vcmark;
    }

    public void setVcmark(List<VoiceBean> vcmark) {
        this.vcmark = vcmark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subId);
        dest.writeString(this.score);
        dest.writeStringList(this.pmark);
        dest.writeStringList(this.vmark);
        dest.writeStringList(this.tmark);
        // writeList stores each element through Parcel.writeValue, so every VoiceBean must be a
        // type writeValue accepts. A null list is written as a length of -1.
        dest.writeList(this.vcmark);
    }

    protected MarksBean(Parcel in) {
        this.subId = in.readInt();
        this.score = in.readString();
        this.pmark = in.createStringArrayList();
        this.vmark = in.createStringArrayList();
        this.tmark = in.createStringArrayList();
        // readList only appends into the list it is given, so a fresh list is made first. When -1
        // was written it adds nothing, so a null vcmark comes back as an empty list, while the
        // null string lists above come back as null.
        this.vcmark = new ArrayList<VoiceBean>();
        in.readList(this.vcmark, VoiceBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MarksBean> CREATOR = new Parcelable.Creator<MarksBean>() {
        @Override
        public MarksBean createFromParcel(Parcel source) {
            return new MarksBean(source);
        }

        @Override
        public MarksBean[] newArray(int size) {
            return new MarksBean[size];
        }
    };

    @Override
    public String toString() {
        // Builds a debug string in which each list is shown by its own toString, and null fields
        // print as null.
        return "MarksBean{" +
                "subId=" + subId +
                ", score='" + score + '\'' +
                ", pmark=" + pmark +
                ", vmark=" + vmark +
                ", tmark=" + tmark +
                ", vcmark=" + vcmark +
                '}';
    }
}
