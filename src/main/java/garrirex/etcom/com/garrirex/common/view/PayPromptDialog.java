/*
 * Asks the user to confirm either a paid or a free evaluation, using the dialog_prompt layout. The
 * constructor picks the message and the right button's label from isPay, and puts value into the
 * text as the price or as the remaining free count. onClick closes the dialog, then calls
 * onSureClick for the right button or onNotClick for anything else, but only if a listener is set.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 付费提示：isPay 时 value 是要付的价格（元），按"去支付"回调 onSureClick；
 * 否则 value 是剩余的免费次数，按"使用"回调 onSureClick。取消回调 onNotClick。
 */
public class PayPromptDialog extends Dialog implements View.OnClickListener {

    public interface OnSureClickedLisener {
        void onSureClick();

        void onNotClick();
    }

    private OnSureClickedLisener listener;
    private TextView tvSure;

    public PayPromptDialog(Activity activity, int value, boolean isPay, OnSureClickedLisener listener) {
        super(activity, R.style.BaseDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_prompt);
        TextView tvMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        TextView tvNot = (TextView) findViewById(R.id.tv_dialog_left);
        tvSure = (TextView) findViewById(R.id.tv_dialog_right);
        if (isPay) {
            tvMsg.setText("您的免费测评次数已用完，本次测评需支付" + value + "元，是否支付？");
            tvSure.setText("去支付");
        } else {
            tvMsg.setText("您还有" + value + "次免费测评机会，本次测评将使用1次，是否继续？");
            tvSure.setText("使用");
        }
        tvNot.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With a null listener, both buttons just close the dialog.
        if (listener == null) {
            return;
        }
        if (v == tvSure) {
            listener.onSureClick();
        } else {
            listener.onNotClick();
        }
    }
}
