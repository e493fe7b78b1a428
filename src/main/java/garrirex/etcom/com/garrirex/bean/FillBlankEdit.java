/*
 * Holds one fill-in-the-blank answer slot: a position tag paired with the EditText the user types
 * into, as a plain mutable holder that checks neither value.
 */
package garrirex.etcom.com.garrirex.bean;

import android.widget.EditText;

/**
 * Description:  填空填写组件
 */

public class FillBlankEdit {
    /**
     * 填空题的位置标记 如a1 ,a2 ,a3题目中出现的可能度是不同
     */
    private String tag;
    /**
     * 编辑框的输入组件
     */
    private EditText userEdit;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public EditText getUserEdit() {
        return userEdit;
    }

    public void setUserEdit(EditText userEdit) {
        this.userEdit = userEdit;
    }
}
