/*
 * Parcelable data holder with two int ids, a long end time, three strings and an int type code.
 * writeToParcel and the Parcel constructor handle these seven fields in the same order, and
 * CREATOR hands that constructor to the framework.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class XMPPWorkBean implements Parcelable {

    private int homeworkId;
    private int classId;
    /**
     * Held as a long, so it is written with writeLong and read with readLong; using int on only
     * one side would misalign every later field.
     */
    private long endTime;
    private String type;
    private String oldName;
    private String newName;
    private int xmppType;

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public int getXmppType() {
        return xmppType;
    }

    public void setXmppType(int xmppType) {
        this.xmppType = xmppType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor one for one; the strings
        // may be null and come back as null.
        dest.writeInt(this.homeworkId);
        dest.writeInt(this.classId);
        dest.writeLong(this.endTime);
        dest.writeString(this.type);
        dest.writeString(this.oldName);
        dest.writeString(this.newName);
        dest.writeInt(this.xmppType);
    }

    public XMPPWorkBean() {
    }

    protected XMPPWorkBean(Parcel in) {
        this.homeworkId = in.readInt();
        this.classId = in.readInt();
        this.endTime = in.readLong();
        this.type = in.readString();
        this.oldName = in.readString();
        this.newName = in.readString();
        this.xmppType = in.readInt();
    }

    /**
     * Required public static CREATOR field; newArray lets the framework build typed arrays of this
     * class.
     */
    public static final Creator<XMPPWorkBean> CREATOR = new Creator<XMPPWorkBean>() {
        @Override
        public XMPPWorkBean createFromParcel(Parcel source) {
            return new XMPPWorkBean(source);
        }

        @Override
        public XMPPWorkBean[] newArray(int size) {
            return new XMPPWorkBean[size];
        }
    };
}
