/*
 * Holds an audio URL and its duration in whole seconds, and supports both Android Parcel writing
 * and Java serialization so it can sit inside objects that use either.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 老师语音批注/题目音频。MarksBean、SubjectBean 写入 Parcel，SelectBean 可序列化，所以两者都要实现。
 */
public class VoiceBean implements Parcelable, Serializable {
    private String url;
    private int time;//时长（秒）

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url and then time; the Parcel constructor must read the same types in the same
        // order, or the values would be read into the wrong fields.
        dest.writeString(this.url);
        dest.writeInt(this.time);
    }

    public VoiceBean() {
    }

    protected VoiceBean(Parcel in) {
        this.url = in.readString();
        this.time = in.readInt();
    }

    public static final Creator<VoiceBean> CREATOR = new Creator<VoiceBean>() {
        @Override
        public VoiceBean createFromParcel(Parcel source) {
            return new VoiceBean(source);
        }

        @Override
        public VoiceBean[] newArray(int size) {
            return new VoiceBean[size];
        }
    };
}
