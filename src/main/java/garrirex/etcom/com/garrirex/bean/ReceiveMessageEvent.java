/*
 * Pairs a PushInfo payload with a separate content string; this content is distinct from the
 * payload's own content field, so the two must not be mixed up.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 要经 AsMackService 发送的消息（EventBus 事件），content 为接收方 JID。
 */
public class ReceiveMessageEvent {
    private PushInfo pushInfo;
    private String content;

    public PushInfo getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
