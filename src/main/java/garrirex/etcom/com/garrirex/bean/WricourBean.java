/*
 * Holds one content item's title, raw text, id, like, comment and view counters, two status values
 * and a list of Discinfo entries, and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the nine fields in one shared order, CREATOR
 * rebuilds instances, and clear() drops the Discinfo list.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WricourBean implements Parcelable {

    private int nLikedCount;
    /**
     * chCollectStatus is a String while chUnsetStatus is an int, so they are written with
     * writeString and writeInt respectively.
     */
    private String chCollectStatus;
    private String txtRawContent;
    private int chUnsetStatus;
    private int nCommentCount;
    private String sTitle;
    private int idNo;
    private int nViewCount;
    private ArrayList<Discinfo> discInfo;

    public int getnLikedCount() {
        return nLikedCount;
    }

    public void setnLikedCount(int nLikedCount) {
        this.nLikedCount = nLikedCount;
    }

    public String getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(String chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public String getTxtRawContent() {
        return txtRawContent;
    }

    public void setTxtRawContent(String txtRawContent) {
        this.txtRawContent = txtRawContent;
    }

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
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

    public int getIdNo() {
        return idNo;
    }

    public void setIdNo(int idNo) {
        this.idNo = idNo;
    }

    public int getnViewCount() {
        return nViewCount;
    }

    public void setnViewCount(int nViewCount) {
        this.nViewCount = nViewCount;
    }

    public ArrayList<Discinfo> getDiscInfo() {
        return discInfo;
    }

    public void setDiscInfo(ArrayList<Discinfo> discInfo) {
        this.discInfo = discInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. discInfo comes last, so a
        // new field appended after it needs its read added after createTypedArrayList too.
        dest.writeInt(this.nLikedCount);
        dest.writeString(this.chCollectStatus);
        dest.writeString(this.txtRawContent);
        dest.writeInt(this.chUnsetStatus);
        dest.writeInt(this.nCommentCount);
        dest.writeString(this.sTitle);
        dest.writeInt(this.idNo);
        dest.writeInt(this.nViewCount);
        // Each Discinfo is written through its own writeToParcel and read back with
        // Discinfo.CREATOR. A null list is written as -1 and restored as null.
        dest.writeTypedList(this.discInfo);
    }

    public WricourBean() {
    }

    /**
     * Mirrors the order of writeToParcel. A mismatch would shift every later value, for example
     * reading sTitle from where an int was written.
     */
    protected WricourBean(Parcel in) {
        this.nLikedCount = in.readInt();
        this.chCollectStatus = in.readString();
        this.txtRawContent = in.readString();
        this.chUnsetStatus = in.readInt();
        this.nCommentCount = in.readInt();
        this.sTitle = in.readString();
        this.idNo = in.readInt();
        this.nViewCount = in.readInt();
        this.discInfo = in.createTypedArrayList(Discinfo.CREATOR);
    }

    public static final Parcelable.Creator<WricourBean> CREATOR = new Parcelable.Creator<WricourBean>() {
        @Override
        public WricourBean createFromParcel(Parcel source) {
            return new WricourBean(source);
        }

        @Override
        public WricourBean[] newArray(int size) {
            return new WricourBean[size];
        }
    };

    /**
     * Empties the list in place and then sets discInfo to null, so a list taken earlier from
     * getDiscInfo is emptied too. A bean parcelled after clear carries a null list, and a repeated
     * call does nothing.
     */
    public void clear() {
        if (discInfo != null) {
            discInfo.clear();
            discInfo = null;
        }
    }
}
