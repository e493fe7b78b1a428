/*
 * Carries nine int counters and status values and moves them between Android components as a
 * Parcelable. An instance is built only from a Parcel, through the protected constructor that
 * CREATOR calls, and writeToParcel writes the same nine ints that constructor reads, in the same
 * order; the setters then change single values.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubInfo  implements Parcelable {
    private int chCollectStatus;
    private int likeCnt;
    private int comentCnt;
    private int viewCnt;
    private int assignCnt;
    private int weightScore;
    private int chUnsetStatus;
    private int collectCnt;
    private int answerCnt;

    /**
     * Reads the ints in exactly the order writeToParcel writes them; a Parcel has no field names,
     * so adding, removing or reordering a field on one side without the other shifts every later
     * value into the wrong field.
     */
    protected SubInfo(Parcel in) {
        chCollectStatus = in.readInt();
        likeCnt = in.readInt();
        comentCnt = in.readInt();
        viewCnt = in.readInt();
        assignCnt = in.readInt();
        weightScore = in.readInt();
        chUnsetStatus = in.readInt();
        collectCnt = in.readInt();
        answerCnt = in.readInt();
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild SubInfo objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<SubInfo> CREATOR = new Creator<SubInfo>() {
        @Override
        public SubInfo createFromParcel(Parcel in) {
            return new SubInfo(in);
        }

        @Override
        public SubInfo[] newArray(int size) {
            return new SubInfo[size];
        }
    };

    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getComentCnt() {
        return comentCnt;
    }

    public void setComentCnt(int comentCnt) {
        this.comentCnt = comentCnt;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public int getAssignCnt() {
        return assignCnt;
    }

    public void setAssignCnt(int assignCnt) {
        this.assignCnt = assignCnt;
    }

    public int getWeightScore() {
        return weightScore;
    }

    public void setWeightScore(int weightScore) {
        this.weightScore = weightScore;
    }

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public int getAnswerCnt() {
        return answerCnt;
    }

    public void setAnswerCnt(int answerCnt) {
        this.answerCnt = answerCnt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chCollectStatus);
        dest.writeInt(likeCnt);
        dest.writeInt(comentCnt);
        dest.writeInt(viewCnt);
        dest.writeInt(assignCnt);
        dest.writeInt(weightScore);
        dest.writeInt(chUnsetStatus);
        dest.writeInt(collectCnt);
        dest.writeInt(answerCnt);
    }
}
