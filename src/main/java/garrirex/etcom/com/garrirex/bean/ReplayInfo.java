/*
 * Holds the ids and name needed to open a recording and makes them Parcelable so they can travel
 * between Android components. writeToParcel writes the five strings in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR lets the platform rebuild single
 * instances and arrays.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播课程的回放信息（CC 直播回放登录参数）。
 */
public class ReplayInfo implements Parcelable {
    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; swapping two writes would
        // silently swap those fields on the receiving side.
        dest.writeString(this.userId);
        dest.writeString(this.roomId);
        dest.writeString(this.liveId);
        dest.writeString(this.recordId);
        dest.writeString(this.name);
    }

    public ReplayInfo() {
    }

    protected ReplayInfo(Parcel in) {
        // Reads in the same order as writeToParcel; a null string that was written comes back as
        // null.
        this.userId = in.readString();
        this.roomId = in.readString();
        this.liveId = in.readString();
        this.recordId = in.readString();
        this.name = in.readString();
    }

    public static final Creator<ReplayInfo> CREATOR = new Creator<ReplayInfo>() {
        @Override
        public ReplayInfo createFromParcel(Parcel source) {
            return new ReplayInfo(source);
        }

        @Override
        public ReplayInfo[] newArray(int size) {
            return new ReplayInfo[size];
        }
    };
}
