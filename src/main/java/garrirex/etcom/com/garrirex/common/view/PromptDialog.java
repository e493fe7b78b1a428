/*
 * A message dialog on dialog_prompt whose setters return this, so calls can be chained. It starts
 * with only the right button showing: the left button and its divider stay hidden until
 * setTwoBtnOut, and outside taps do not close it. onClick picks the left or right listener by view
 * identity. A set listener replaces the default close, so it must call dismiss itself if the
 * dialog should close.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 提示对话框：一行提示文字，一个确定按钮；setTwoBtnOut 后左边再多一个取消按钮。
 * A button with no listener set just closes the dialog.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    private TextView tvMsg;
    private TextView tvLeft;
    private TextView tvRight;
    private View lineView;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public PromptDialog(Activity activity) {
        super(activity, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_prompt);
        tvMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        tvLeft = (TextView) findViewById(R.id.tv_dialog_left);
        tvRight = (TextView) findViewById(R.id.tv_dialog_right);
        lineView = findViewById(R.id.view_dialog_line);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvLeft.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
    }

    /** Shows both buttons: 取消 on the left, the confirm button on the right. */
    public PromptDialog setTwoBtnOut() {
        tvLeft.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        return this;
    }

    public PromptDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public PromptDialog setRightTxt(String txt) {
        tvRight.setText(txt);
        return this;
    }

    /**
     * Passing null brings back the plain close for the left button.
     */
    public PromptDialog setLeftOnOkClickListener(View.OnClickListener listener) {
        leftListener = listener;
        return this;
    }

    public PromptDialog setRightOnOkClickListener(View.OnClickListener listener) {
        rightListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than tvLeft, including tvRight, takes the right listener.
        View.OnClickListener listener = v == tvLeft ? leftListener : rightListener;
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
