/*
 * Carries a chat message payload with type, sender name, avatar path, content and message id, all
 * as strings. msgid is a string here while Msg keeps msgId as an int, so moving a value between
 * the two needs a conversion.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 发送/收到的聊天消息体（XMPP JSON）。
 */
public class PushInfo {
    private String type;
    private String name;
    private String imgPath;
    private String content;
    private String msgid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
