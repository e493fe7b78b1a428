/*
 * Parcelable course message holding a message id, type, index, content and time. It is written to
 * and read from a Parcel in one fixed field order, and Android rebuilds instances through CREATOR.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程消息（XMPP 推送），存于 MsgDAO，经广播 Intent 传递。time 为毫秒时间戳字符串。
 */
public class CourseMsg implements Parcelable {
    private String msgid;
    private int type;
    private int idx;
    private String content;
    /**
     * Being text, the time must be parsed before any date use. For example, "1000" parses to 1000
     * ms after the epoch, while null or non-numeric text cannot be parsed as a number.
     */
    private String time;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is msgid, type, idx, content, time. The Parcel constructor reads the same
        // order, so a change on one side must be made on the other.
        dest.writeString(this.msgid);
        dest.writeInt(this.type);
        dest.writeInt(this.idx);
        dest.writeString(this.content);
        dest.writeString(this.time);
    }

    public CourseMsg() {
    }

    /**
     * Protected, so outside code builds instances from a Parcel only through CREATOR.
     */
    protected CourseMsg(Parcel in) {
        this.msgid = in.readString();
        this.type = in.readInt();
        this.idx = in.readInt();
        this.content = in.readString();
        this.time = in.readString();
    }

    /**
     * Android finds CREATOR by this exact static field name. newArray only allocates an array of
     * the given size, filled with nulls.
     */
    public static final Creator<CourseMsg> CREATOR = new Creator<CourseMsg>() {
        @Override
        public CourseMsg createFromParcel(Parcel source) {
            return new CourseMsg(source);
        }

        @Override
        public CourseMsg[] newArray(int size) {
            return new CourseMsg[size];
        }
    };
}
