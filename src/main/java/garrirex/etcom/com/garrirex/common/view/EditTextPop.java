/*
 * Presents a full-width, wrap-content popup holding a multi-line text box with paste and confirm
 * actions, capping the text at 200 characters. The constructor builds and binds everything. The
 * paste button appends text from StringUtil.pasteData and truncates the result, while a text
 * watcher trims typed input that crosses the limit. Callers read or preset the text, attach an
 * editor-action listener and a ConfirmListener, and can take the edit text's window token.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.ConfirmListener;

/**
 * description:弹出输入框
 */
public class EditTextPop extends PopupWindow {
    private Context context;
    private EditText etContent;
    private TextView tvConfirm;
    private TextView tvPaste;

    public EditTextPop(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews(){
        View v = LayoutInflater.from(context).inflate(R.layout.pop_editext,null);
        setContentView(v);

        int w = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the edit text take keyboard input, and outside touch makes the popup
        // informed of touches outside its window.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(UIUtils.getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);

        // ADJUST_RESIZE lets the popup window resize when the soft keyboard is shown, so its
        // content is not covered.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvConfirm = (TextView)v.findViewById(R.id.tv_confirm);
        tvPaste = (TextView)v.findViewById(R.id.tv_paste);
        etContent = (EditText)v.findViewById(R.id.et_content);
        etContent.clearFocus();
        etContent.setSingleLine(false);
        etContent.setCursorVisible(true);
        etContent.setLongClickable(true);
        etContent.setHorizontallyScrolling(false);
        tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paste always appends to the end of the current text, regardless of the cursor.
                // For example, 150 existing characters plus 80 pasted gives 230, which shows the
                // warning toast and is cut to the first 200, with the cursor then placed at the
                // end.
                String pasteData=etContent.getText().toString()+StringUtil.pasteData(UIUtils.getmContext());
                if(pasteData.length()>200){
                    ToastUtil.showShort(UIUtils.getmContext(),"最多输入200个字符，您输入的字数已经超过了限制!");
                    pasteData = pasteData.substring(0, 200);
                }

                // Setting the text triggers the watcher, but the text is already within 200
                // characters, so the watcher changes nothing.
                etContent.setText(pasteData);
                etContent.setSelection(pasteData.length());
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            // Holds the text seen by the last onTextChanged; afterTextChanged reads it to test the
            // limit.
            private CharSequence changedText;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changedText =s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart=etContent.getSelectionStart();
                editEnd=etContent.getSelectionEnd();
                // Over 200 characters, the character before the cursor is removed. Typing a 201st
                // character at position 200 leaves the cursor at 201, deletes the range 200 to
                // 201, and puts the cursor back at 200.
                if(changedText.length()>200){
                    ToastUtil.showShort(UIUtils.getmContext(),"最多输入200个字符，您输入的字数已经超过了限制!");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection=editStart - 1;
                    // Setting the text runs this watcher again, which repeats the trim only while
                    // the text is still over 200.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }
            }
        });
    }

    public String getContent(){
        // Returns an empty string when the edit text is not bound.
        return etContent != null ? etContent.getText().toString() : "";
    }

    public void setContent(String content){
        if(etContent != null) {
            etContent.setText(content);
            // Places the cursor after the preset content.
            etContent.setSelection(content.length());
        }
    }

    public void setEditorListener(TextView.OnEditorActionListener mEditorListener){
        if(etContent != null){
            etContent.setOnEditorActionListener(mEditorListener);
        }
    }

    public void setClickListener(final ConfirmListener confirmListener){
        if(tvConfirm != null){
            // Adapts the view click to the no-argument onClick of ConfirmListener.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onClick();
                }
            });
        }
    }


    /**
     * Returns the edit text's window token, the IBinder that window-level calls such as hiding the
     * soft keyboard accept.
     */
    public IBinder getWindowToken() {
        return etContent.getWindowToken();

    }

    public EditText getEtContent() {
        return etContent;
    }
}
