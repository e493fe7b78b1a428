/*
 * Event carrying one question id as a string; the no-argument constructor leaves it null.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 当前题目 id（EventBus 事件）。
 */
public class TopicSubBean {
    private String subId;

    public TopicSubBean() {
    }

    public TopicSubBean(String subId) {
        this.subId = subId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
