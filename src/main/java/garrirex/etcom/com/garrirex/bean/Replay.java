/*
 * Parcelable pair of a nickname and comment text. writeToParcel and the Parcel constructor move
 * the two strings in the same order, nickname first. CREATOR rebuilds instances through that
 * constructor.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Replay implements Parcelable {

    private String sNickName;
    private String sCommentText;

    /**
     * Getters and setters use a lowercase s after get or set (getsNickName), matching the field
     * prefix.
     */
    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getsCommentText() {
        return sCommentText;
    }

    public void setsCommentText(String sCommentText) {
        this.sCommentText = sCommentText;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nickname must be written before the comment text because the Parcel constructor
        // reads them back in that order; swapping one side swaps the values.
        dest.writeString(this.sNickName);
        dest.writeString(this.sCommentText);
    }

    /**
     * No-argument constructor for building a Replay through its setters.
     */
    public Replay() {
    }

    protected Replay(Parcel in) {
        this.sNickName = in.readString();
        this.sCommentText = in.readString();
    }

    /**
     * Static CREATOR required by Parcelable; newArray only allocates the array.
     */
    public static final Creator<Replay> CREATOR = new Creator<Replay>() {
        @Override
        public Replay createFromParcel(Parcel source) {
            return new Replay(source);
        }

        @Override
        public Replay[] newArray(int size) {
            return new Replay[size];
        }
    };
}
