package garrirex.etcom.com.garrirex.module.Interface;

/**
 * 确认
 */
public interface ConfirmListener {
    /**
     * 点击其中一项
     */
    void onClick();
}
