/*
 * Models one chat message as a plain set of fields filled by setters and read by getters; nothing
 * here checks or links the values. The type and read flag are strings while the direction flag is
 * an int, so each must be compared in its own form. The first four numbered spare fields carry
 * attachment details for file and picture messages, and sucess is the only field with a starting
 * value other than the Java default.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 聊天消息，保存在 MsgDAO。isComing 0:收到 1:发出；sucess 只在界面上用，不入库。
 */
public class Msg {
    private int msgId;
    private String fromUser;
    private String toUser;
    /**
     * Stored as a string, so the listed codes must be compared as text such as "1", not as
     * numbers.
     */
    private String type;//1:文本 2:文件 4:图片
    private String content;
    /**
     * Unlike type, this direction flag is an int and compares as a number; an unset value reads as
     * 0.
     */
    private int isComing;
    /**
     * A long, so values beyond the int range, such as millisecond times, fit without overflow.
     */
    private long date;
    /**
     * Read flag kept as a string; a message built without setting it leaves it null rather than
     * any "unread" value.
     */
    private String isReaded;
    private String nickName;
    private String imgPath;
    private String bak1;//图片/文件地址
    private String bak2;//文件名
    private String bak3;//文件大小
    private String bak4;//文件类型
    private String bak5;
    private String bak6;
    /**
     * Starts true, so a message counts as sent unless setSucess(false) is called; a received
     * message built here also reads as successful.
     */
    private boolean sucess = true;//发送是否成功

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsComing() {
        return isComing;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBak1() {
        return bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public void setBak3(String bak3) {
        this.bak3 = bak3;
    }

    public String getBak4() {
        return bak4;
    }

    public void setBak4(String bak4) {
        this.bak4 = bak4;
    }

    public String getBak5() {
        return bak5;
    }

    public void setBak5(String bak5) {
        this.bak5 = bak5;
    }

    public String getBak6() {
        return bak6;
    }

    public void setBak6(String bak6) {
        this.bak6 = bak6;
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }
}
