/*
 * Plain holder for one conversation row, with every value kept as a String: sender, send time,
 * latest message text, unread count, sender avatar, nickname, login name, class name and a class
 * ID. It has no behaviour beyond getters and setters and no serialization support.
 */
package garrirex.etcom.com.garrirex.bean;

public class MessageListBean {
    private String sFromUser;//发送者 登录名
    private String sTime;//实际发送时间
    private String sNewMessage;//最新消息文本内容
    /**
     * The count is a String, so any arithmetic or comparison needs parsing first, and
     * Integer.parseInt throws on a non-numeric value.
     */
    private String sNewMsgCount;//新消息条数
    private String sIconPortrait;//发送者头像
    private String sNickName;//昵称
    private String sLoginName;//登录名
    private String sClasslName;//班级名
    private String idTeacherNo;//自定义班级ID

    public String getsFromUser() {
        return sFromUser;
    }

    public void setsFromUser(String sFromUser) {
        this.sFromUser = sFromUser;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String getsNewMessage() {
        return sNewMessage;
    }

    public void setsNewMessage(String sNewMessage) {
        this.sNewMessage = sNewMessage;
    }

    public String getsNewMsgCount() {
        return sNewMsgCount;
    }

    public void setsNewMsgCount(String sNewMsgCount) {
        this.sNewMsgCount = sNewMsgCount;
    }

    /**
     * The accessors from here on use an uppercase S after get/set, while the four above use a
     * lowercase s. Callers and any name-based mapping must use each spelling as it stands.
     */
    public String getSIconPortrait() {
        return sIconPortrait;
    }

    public void setSIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSLoginName() {
        return sLoginName;
    }

    public void setSLoginName(String sLoginName) {
        this.sLoginName = sLoginName;
    }

    public String getSClasslName() {
        return sClasslName;
    }

    public void setSClasslName(String sClasslName) {
        this.sClasslName = sClasslName;
    }

    public String getIdTeacherNo() {
        return idTeacherNo;
    }

    public void setIdTeacherNo(String idTeacherNo) {
        this.idTeacherNo = idTeacherNo;
    }
}
