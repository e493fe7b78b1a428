/*
 * Data holder for one record whose fields, including a list of strings and a nested SubInfo, can
 * be passed between Android components as a Parcel. writeToParcel writes every field in a fixed
 * sequence, and the protected Parcel constructor reads them back in exactly that sequence. CREATOR
 * exposes that constructor to the framework, while the getters and setters only store and return
 * values.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 错题实体类
 */

public class WrongTopicBean implements Parcelable {

    /**
     * Declaration order here is not the parcel order: trunk is declared after idRecordNo but is
     * written and read after lksum, so only writeToParcel defines the layout.
     */
    private int colsum;
    private int csum;
    private int chUnsetStatus;
    private String diff;
    private int subId;
    private int idRecordNo;
    private String trunk;
    private int usum;
    private String type;
    private int lsum;
    private String chFromType;
    private int attachId;
    private int lksum;
    private int chCollectStatus;
    private int rrate;
    private List<String> knpoints;
    private SubInfo subInfo;

    public SubInfo getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(SubInfo subInfo) {
        this.subInfo = subInfo;
    }

    public int getColsum() {
        return colsum;
    }

    public void setColsum(int colsum) {
        this.colsum = colsum;
    }

    public int getCsum() {
        return csum;
    }

    public void setCsum(int csum) {
        this.csum = csum;
    }

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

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

    public int getUsum() {
        return usum;
    }

    public void setUsum(int usum) {
        this.usum = usum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLsum() {
        return lsum;
    }

    public void setLsum(int lsum) {
        this.lsum = lsum;
    }

    public String getChFromType() {
        return chFromType;
    }

    public void setChFromType(String chFromType) {
        this.chFromType = chFromType;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public int getLksum() {
        return lksum;
    }

    public void setLksum(int lksum) {
        this.lksum = lksum;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public List<String> getKnpoints() {
        return knpoints;
    }

    public void setKnpoints(List<String> knpoints) {
        this.knpoints = knpoints;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match, by type and position, the read at the same step in the Parcel
        // constructor; adding, removing or reordering a field here without the same change there
        // shifts every later value.
        dest.writeInt(this.colsum);
        dest.writeInt(this.csum);
        dest.writeInt(this.chUnsetStatus);
        dest.writeString(this.diff);
        dest.writeInt(this.subId);
        dest.writeInt(this.idRecordNo);
        dest.writeInt(this.usum);
        dest.writeString(this.type);
        dest.writeInt(this.lsum);
        dest.writeString(this.chFromType);
        dest.writeInt(this.attachId);
        dest.writeInt(this.lksum);
        dest.writeString(this.trunk);
        dest.writeInt(this.chCollectStatus);
        dest.writeInt(this.rrate);
        // writeStringList also records a null list, which createStringArrayList then reads back as
        // null.
        dest.writeStringList(this.knpoints);
        // writeParcelable stores the class name before the object, so the reader needs a class
        // loader that can find SubInfo; a null subInfo is written as null and read back as null.
        dest.writeParcelable(this.subInfo, flags);
    }

    /**
     * Public no-argument constructor for building an instance directly and filling it with
     * setters.
     */
    public WrongTopicBean() {
    }

    /**
     * Parcel constructor used by CREATOR; it expects a Parcel produced by writeToParcel of this
     * class.
     */
    protected WrongTopicBean(Parcel in) {
        this.colsum = in.readInt();
        this.csum = in.readInt();
        this.chUnsetStatus = in.readInt();
        this.diff = in.readString();
        this.subId = in.readInt();
        this.idRecordNo = in.readInt();
        this.usum = in.readInt();
        this.type = in.readString();
        this.lsum = in.readInt();
        this.chFromType = in.readString();
        this.attachId = in.readInt();
        this.lksum = in.readInt();
        this.trunk = in.readString();
        this.chCollectStatus = in.readInt();
        this.rrate = in.readInt();
        this.knpoints = in.createStringArrayList();
        // Passes SubInfo's class loader so the nested object can be rebuilt from the class name
        // written with it.
        this.subInfo = in.readParcelable(SubInfo.class.getClassLoader());
    }

    /**
     * The framework looks up this public static field named CREATOR to rebuild instances, so
     * renaming it breaks unparcelling.
     */
    public static final Creator<WrongTopicBean> CREATOR = new Creator<WrongTopicBean>() {
        @Override
        public WrongTopicBean createFromParcel(Parcel source) {
            return new WrongTopicBean(source);
        }

        @Override
        public WrongTopicBean[] newArray(int size) {
            return new WrongTopicBean[size];
        }
    };
}
