/*
 * Represents a question as a tree. Each node has an ID, a sequence number, a score, a title, a
 * right/wrong status, the user's score, a type and a list of child nodes of the same class. It is
 * Parcelable, and writing a node writes its children recursively, so a whole tree can pass between
 * Android components in one parcel.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OfflineSubjects implements Parcelable{

    /**
     * subId : 320
     * seq : 1
     * score : 1
     * title : ab
     * rightStatu : 1/0
     * myScore : null / 0
     * type : X 必须
     * subjects : []
     */

    private int subId;
    private int seq;
    private int score;
    private String title;
    private String rightStatu;
    private String myScore;
    private String type;

    /**
     * The children are the same type, so each level of nesting adds one level of recursion in both
     * writeToParcel and the Parcel constructor.
     */
    private List<OfflineSubjects> subjects;

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightStatu() {
        return rightStatu;
    }

    public void setRightStatu(String rightStatu) {
        this.rightStatu = rightStatu;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<OfflineSubjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<OfflineSubjects> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subId);
        dest.writeInt(this.seq);
        dest.writeInt(this.score);
        dest.writeString(this.title);
        dest.writeString(this.rightStatu);
        dest.writeString(this.myScore);
        dest.writeString(this.type);
        // writeList records each child through Parcel.writeValue, which writes the class name and
        // then calls that child's writeToParcel. A null list is written as -1.
        dest.writeList(this.subjects);
    }

    public OfflineSubjects() {
    }

    protected OfflineSubjects(Parcel in) {
        this.subId = in.readInt();
        this.seq = in.readInt();
        this.score = in.readInt();
        this.title = in.readString();
        this.rightStatu = in.readString();
        this.myScore = in.readString();
        this.type = in.readString();
        // readList only appends, so a fresh list is created first, and the OfflineSubjects class
        // loader lets it find each child's CREATOR. A null list written on the other side arrives
        // here as an empty list, not null.
        this.subjects = new ArrayList<OfflineSubjects>();
        in.readList(this.subjects, OfflineSubjects.class.getClassLoader());
    }

    public static final Parcelable.Creator<OfflineSubjects> CREATOR = new Parcelable.Creator<OfflineSubjects>() {
        @Override
        public OfflineSubjects createFromParcel(Parcel source) {
            return new OfflineSubjects(source);
        }

        @Override
        public OfflineSubjects[] newArray(int size) {
            return new OfflineSubjects[size];
        }
    };
}
