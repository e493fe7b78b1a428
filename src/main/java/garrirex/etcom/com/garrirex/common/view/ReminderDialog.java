/*
 * A confirm dialog on dialog_prompt that an outside tap cannot close. The right button closes it
 * and then calls the listener, if there is one; the left button only closes it. getOk and getNot
 * hand out the two buttons, and a caller who sets its own click listener on one replaces that
 * button's closing handler here.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 提醒对话框：提示文字，"确定"（ok，关闭并回调 onSureClick）和"取消"（not，只关闭）。
 * getOk()/getNot() give the two buttons to relabel or to take other clicks.
 */
public class ReminderDialog extends Dialog {

    public interface OnSureClickedLisener {
        void onSureClick();
    }

    private TextView tvOk;
    private TextView tvNot;

    public ReminderDialog(Activity activity, String msg, final OnSureClickedLisener listener) {
        super(activity, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        tvNot = (TextView) findViewById(R.id.tv_dialog_left);
        tvOk = (TextView) findViewById(R.id.tv_dialog_right);
        setCanceledOnTouchOutside(false);
        // The dialog closes before onSureClick runs, and it closes even when the listener is null.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSureClick();
                }
            }
        });
        tvNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TextView getOk() {
        return tvOk;
    }

    public TextView getNot() {
        return tvNot;
    }
}
