/*
 * Shows a delete confirmation with a message and two buttons, using the shared dialog_prompt
 * layout. The constructor fills in the message and routes both buttons to onClick. onClick closes
 * the dialog first, then calls the sure listener for the right button or the not listener for any
 * other click. Either listener may be null, and then its button only closes the dialog.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 删除确认对话框：提示文字，取消 / 确定。确定回调 onSureClick，取消回调 onNotClick（可为 null），都会关闭对话框。
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    public interface OnSureClickedLisener {
        void onSureClick();
    }

    public interface OnNotClickedLisener {
        void onNotClick();
    }

    private OnSureClickedLisener sureListener;
    private OnNotClickedLisener notListener;
    private TextView tvSure;

    public DeleteDialog(Context context, String msg, OnSureClickedLisener sureListener, OnNotClickedLisener notListener) {
        super(context, R.style.BaseDialogStyle);
        this.sureListener = sureListener;
        this.notListener = notListener;
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        TextView tvNot = (TextView) findViewById(R.id.tv_dialog_left);
        tvSure = (TextView) findViewById(R.id.tv_dialog_right);
        tvNot.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This compares the views by identity, so only the right button counts as sure; the left
        // button and any other view take the not branch.
        if (v == tvSure) {
            if (sureListener != null) {
                sureListener.onSureClick();
            }
        } else if (notListener != null) {
            notListener.onNotClick();
        }
    }
}
