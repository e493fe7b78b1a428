/*
 * Holds one chat conversation entry: ids of both sides, message type, time, latest content,
 * avatar, a handled flag, nickname and unread count. Every field is a String, including time and
 * the unread count, so ordering by time or adding to the count needs parsing first, and an unset
 * field is null rather than 0.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 聊天会话，保存在 SessionDAO。
 */
public class Session {
    private String id;
    private String from;
    private String to;
    private String type;
    private String time;
    private String content;
    private String imgPath;
    private String isdispose;
    private String nickName;
    /**
     * Raising the count means parsing, adding and writing back, for example "2" becomes "3"; a
     * null value must be handled before parsing.
     */
    private String notReadCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getIsdispose() {
        return isdispose;
    }

    public void setIsdispose(String isdispose) {
        this.isdispose = isdispose;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }
}
