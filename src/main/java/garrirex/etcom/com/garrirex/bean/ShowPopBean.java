/*
 * Event carrying one show flag; the only constructor requires that flag, so every instance is
 * built with an explicit state.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 显示/隐藏题目弹窗（EventBus 事件）。
 */
public class ShowPopBean {
    private boolean show;

    public ShowPopBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
