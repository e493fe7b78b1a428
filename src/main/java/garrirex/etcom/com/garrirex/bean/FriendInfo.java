/*
 * Holds one contact's profile text (login name, nickname, gender code, school, phone, signature,
 * memo, tag, description) together with list and chat state: a first letter, a group id, the last
 * message text and two int flags. Every field is a plain value with a getter and setter. Nothing
 * is derived, so callers must fill firstLetter and the flags themselves.
 */
package garrirex.etcom.com.garrirex.bean;

public class FriendInfo{
	/**
	 * Two separate id fields exist, idDestuserNo here and idUserNo below; setting one never
	 * changes the other, so code must read the one its data source filled.
	 */
	private String idDestuserNo;//用户id号
	private String sLoginName;  //登录名new
	private String sIconPortrait;//头像
	private String sNickName;//昵称
	/**
	 * Gender is a digit code kept as a String, so compare it as text; any other value passes
	 * through unchanged.
	 */
	private String chUserGender;//性别 1男 2女
	private String sSchoolName;//学校名称
	private String sAreaCode;//区号
	private String sUserMobile;//手机绑定号码
	private String sUserNote;//签名
	private String sUserMemo;//备注
	private String sUserTag;//标签
	private String sUserDesc;//用户说明
	private String idUserNo;//用户id号

    /**
     * Not computed from the nickname in this class; it stays null until setFirstLetter is called.
     */
    private String firstLetter;//首字母
	private String sidMsgUsername;//群组id
    private String msgContxt;//最后聊天内容记录msgContxt
	/**
	 * An int field starts at 0, so a FriendInfo whose flag was never set reads as having no group.
	 */
	private int flag;//群组状态 1已有群组0没有群组
	/**
	 * Also 0 until set, which is one of its two documented values, so an unset object can't be
	 * told apart from a real 0.
	 */
	private int add_flag;//用户未拥有讨论组添加用户直接是0否则1
	

	public String getIdDestuserNo() {
		return idDestuserNo;
	}
	public void setIdDestuserNo(String idDestuserNo) {
		this.idDestuserNo = idDestuserNo;
	}
	public String getsLoginName() {
		return sLoginName;
	}
	public void setsLoginName(String sLoginName) {
		this.sLoginName = sLoginName;
	}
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
	public String getChUserGender() {
		return chUserGender;
	}
	public void setChUserGender(String chUserGender) {
		this.chUserGender = chUserGender;
	}
	public String getsSchoolName() {
		return sSchoolName;
	}
	public void setsSchoolName(String sSchoolName) {
		this.sSchoolName = sSchoolName;
	}
	public String getsAreaCode() {
		return sAreaCode;
	}
	public void setsAreaCode(String sAreaCode) {
		this.sAreaCode = sAreaCode;
	}
	public String getsUserMobile() {
		return sUserMobile;
	}
	public void setsUserMobile(String sUserMobile) {
		this.sUserMobile = sUserMobile;
	}
	public String getsUserNote() {
		return sUserNote;
	}
	public void setsUserNote(String sUserNote) {
		this.sUserNote = sUserNote;
	}
	public String getsUserMemo() {
		return sUserMemo;
	}
	public void setsUserMemo(String sUserMemo) {
		this.sUserMemo = sUserMemo;
	}
	public String getsUserTag() {
		return sUserTag;
	}
	public void setsUserTag(String sUserTag) {
		this.sUserTag = sUserTag;
	}
	public String getsUserDesc() {
		return sUserDesc;
	}
	public void setsUserDesc(String sUserDesc) {
		this.sUserDesc = sUserDesc;
	}

    public String getSidMsgUsername() {
        return sidMsgUsername;
    }

    public void setSidMsgUsername(String sidMsgUsername) {
        this.sidMsgUsername = sidMsgUsername;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
    public String getMsgContxt() {
        return msgContxt;
    }
    public void setMsgContxt(String msgContxt) {
        this.msgContxt = msgContxt;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public int getAdd_flag() {
        return add_flag;
    }
    public void setAdd_flag(int add_flag) {
        this.add_flag = add_flag;
    }
    public String getIdUserNo() {
        return idUserNo;
    }
    public void setIdUserNo(String idUserNo) {
        this.idUserNo = idUserNo;
    }
}
