/*
 * Holds one discussion entry (author id, nickname, portrait, text, time, an id and a list of
 * Replay items) and makes it Parcelable so Android can pass it between components. writeToParcel
 * writes the six Strings and then the list. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Parcel matches values by position, so both sides must change
 * together.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Discinfo implements Parcelable {
    private String sIconPortrait;	//头像
    private String sNickName;		//昵称
    private String idUserNo;		//用户id
    private String sCommentText;	//讨论科室信息
    private String tmCommentTime;	//发送时间
    private String idCommentNo;		//评论id
    private List<Replay> replayInfo;
    
	public String getsIconPortrait() {
		return sIconPortrait;
	}
	public void setsIconPortrait(String sIconPortrait) {
		this.sIconPortrait = sIconPortrait;
	}
	public String getsNickName() {
		return sNickName;
	}
	public void setsNickName(String sNickName) {
		this.sNickName = sNickName;
	}
	public String getIdUserNo() {
		return idUserNo;
	}
	public void setIdUserNo(String idUserNo) {
		this.idUserNo = idUserNo;
	}
	public String getsCommentText() {
		return sCommentText;
	}
	public void setsCommentText(String sCommentText) {
		this.sCommentText = sCommentText;
	}
	public String getTmCommentTime() {
		return tmCommentTime;
	}
	public void setTmCommentTime(String tmCommentTime) {
		this.tmCommentTime = tmCommentTime;
	}
	public String getIdCommentNo() {
		return idCommentNo;
	}
	public void setIdCommentNo(String idCommentNo) {
		this.idCommentNo = idCommentNo;
	}
	public List<Replay> getReplayInfo() {
		return replayInfo;
	}
	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * getReplayInfo.
	 */
	public void setReplayInfo(List<Replay> replayInfo) {
		this.replayInfo = replayInfo;
	}
    
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sIconPortrait);
        dest.writeString(this.sNickName);
        dest.writeString(this.idUserNo);
        dest.writeString(this.sCommentText);
        dest.writeString(this.tmCommentTime);
        dest.writeString(this.idCommentNo);
        dest.writeList(this.replayInfo);
	}
	public Discinfo() {
    }
	
    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two readString calls
     * would silently put, for example, the nickname into the user id.
     */
    protected Discinfo(Parcel in) {
        this.sIconPortrait = in.readString();
        this.sNickName = in.readString();
        this.idUserNo = in.readString();
        this.sCommentText = in.readString();
        this.tmCommentTime = in.readString();
        this.idCommentNo = in.readString();
        // readList fills an existing list rather than returning one, so a new ArrayList is created
        // first; the class loader lets Parcel rebuild elements of Replay's class.
        this.replayInfo = new ArrayList<Replay>();
        in.readList(this.replayInfo, Replay.class.getClassLoader());
    }

    public static final Creator<Discinfo> CREATOR = new Creator<Discinfo>() {
        @Override
        public Discinfo createFromParcel(Parcel source) {
            return new Discinfo(source);
        }

        @Override
        public Discinfo[] newArray(int size) {
            return new Discinfo[size];
        }
    };
}
