/*
 * Runs a countdown on a verification-code button. Each tick disables the button and shows the
 * whole seconds left; onFinish puts back the text captured at construction and enables the button
 * again.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured before the first tick overwrites the label, so onFinish can restore it.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setEnabled(false);
        // Integer division truncates: 59,400 ms left shows "59秒".
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setClickable(true);
        button.setEnabled(true);
    }
}
