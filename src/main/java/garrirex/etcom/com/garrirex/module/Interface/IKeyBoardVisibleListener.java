/*
 * Callback reporting soft keyboard visibility and the height difference measured with it.
 */
package garrirex.etcom.com.garrirex.module.Interface;

/**
 * Description 输入法显示隐藏监听事件接口
 */

public interface IKeyBoardVisibleListener {
    void onSoftKeyBoardVisible(boolean show, int heightDiff);
}
