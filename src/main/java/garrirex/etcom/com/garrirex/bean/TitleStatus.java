/*
 * Event holding one int status code, which stays 0 until set.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 我的课程页标题栏状态（EventBus 事件）。
 */
public class TitleStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
