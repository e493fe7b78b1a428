package garrirex.etcom.com.garrirex.module.Interface;

/**
 * 文本输入监听
 */
public interface InputListener {
    /**
     * 返回输入的文本
     * @param text 输入的文本
     */
    void onInputText(String text);
}
