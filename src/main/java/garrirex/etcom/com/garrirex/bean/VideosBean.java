/*
 * Represents one video entry that can be passed between Android components as a Parcelable: ids,
 * sequence number, name, share and play URLs, durations and several int flags. writeToParcel
 * flattens all fourteen fields in a fixed order, the Parcel constructor reads them back in that
 * order, and CREATOR rebuilds instances for the platform. The remaining members are getters and
 * setters with no checks.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideosBean implements Parcelable {

    private int vId;
    private int canLearn;
    private String vName;
    private String shrUrl;
    private int shrAward;
    private int studied;
    private int vFreeDur;
    private int isFinish;
    private int vDur;
    private int tId;
    private int cId;
    /**
     * Stored as given; nothing here enforces uniqueness or ordering of vSeq across VideosBean
     * instances.
     */
    private int vSeq;
    private int canAddTime;
    private String vUrl;

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    public int getCanLearn() {
        return canLearn;
    }

    public void setCanLearn(int canLearn) {
        this.canLearn = canLearn;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getShrUrl() {
        return shrUrl;
    }

    public void setShrUrl(String shrUrl) {
        this.shrUrl = shrUrl;
    }

    public int getShrAward() {
        return shrAward;
    }

    public void setShrAward(int shrAward) {
        this.shrAward = shrAward;
    }

    public int getStudied() {
        return studied;
    }

    public void setStudied(int studied) {
        this.studied = studied;
    }

    public int getvFreeDur() {
        return vFreeDur;
    }

    public void setvFreeDur(int vFreeDur) {
        this.vFreeDur = vFreeDur;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getvDur() {
        return vDur;
    }

    public void setvDur(int vDur) {
        this.vDur = vDur;
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public int getvSeq() {
        return vSeq;
    }

    public void setvSeq(int vSeq) {
        this.vSeq = vSeq;
    }

    public int getCanAddTime() {
        return canAddTime;
    }

    public void setCanAddTime(int canAddTime) {
        this.canAddTime = canAddTime;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows field declaration order and must stay equal to the read order in
        // the Parcel constructor. For example, inserting a writeInt before writeString(vName)
        // without a matching read would make the reader take that int as string data and misread
        // every later field.
        dest.writeInt(this.vId);
        dest.writeInt(this.canLearn);
        // writeString accepts null and readString returns null for it, so unset names and URLs
        // survive a round trip.
        dest.writeString(this.vName);
        dest.writeString(this.shrUrl);
        dest.writeInt(this.shrAward);
        dest.writeInt(this.studied);
        dest.writeInt(this.vFreeDur);
        dest.writeInt(this.isFinish);
        dest.writeInt(this.vDur);
        dest.writeInt(this.tId);
        dest.writeInt(this.cId);
        dest.writeInt(this.vSeq);
        dest.writeInt(this.canAddTime);
        dest.writeString(this.vUrl);
    }

    public VideosBean() {
    }

    /**
     * Reads vId first and vUrl last, mirroring writeToParcel one to one.
     */
    protected VideosBean(Parcel in) {
        this.vId = in.readInt();
        this.canLearn = in.readInt();
        this.vName = in.readString();
        this.shrUrl = in.readString();
        this.shrAward = in.readInt();
        this.studied = in.readInt();
        this.vFreeDur = in.readInt();
        this.isFinish = in.readInt();
        this.vDur = in.readInt();
        this.tId = in.readInt();
        this.cId = in.readInt();
        this.vSeq = in.readInt();
        this.canAddTime = in.readInt();
        this.vUrl = in.readString();
    }

    /**
     * This must be a public static field named CREATOR for the platform to unmarshal the class.
     */
    public static final Parcelable.Creator<VideosBean> CREATOR = new Parcelable.Creator<VideosBean>() {
        @Override
        public VideosBean createFromParcel(Parcel source) {
            return new VideosBean(source);
        }

        @Override
        public VideosBean[] newArray(int size) {
            return new VideosBean[size];
        }
    };
}
