/*
 * Carries four values, subId, idRecordNo, type and attachId, and implements Parcelable so
 * instances can be passed through an Android Parcel.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AllSubInfoBean implements Parcelable{

    private int subId;
    private int idRecordNo;
    private String type;
    private int attachId;

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getIdRecordNo() {
        return idRecordNo;
    }

    public void setIdRecordNo(int idRecordNo) {
        this.idRecordNo = idRecordNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, int, string, int in field order; the Parcel constructor below must read them
        // in exactly this order, or values land in the wrong fields.
        dest.writeInt(this.subId);
        dest.writeInt(this.idRecordNo);
        dest.writeString(this.type);
        dest.writeInt(this.attachId);
    }

    public AllSubInfoBean() {
    }

    protected AllSubInfoBean(Parcel in) {
        this.subId = in.readInt();
        this.idRecordNo = in.readInt();
        this.type = in.readString();
        this.attachId = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel calls the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<AllSubInfoBean> CREATOR = new Creator<AllSubInfoBean>() {
        @Override
        public AllSubInfoBean createFromParcel(Parcel source) {
            return new AllSubInfoBean(source);
        }

        @Override
        public AllSubInfoBean[] newArray(int size) {
            return new AllSubInfoBean[size];
        }
    };
}
