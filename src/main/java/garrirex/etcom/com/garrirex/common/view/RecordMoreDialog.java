/*
 * A bottom sheet of four choices built from dialog_record_more, pinned to the bottom of the window
 * at full width. Each setter wires one view's click straight to the caller's listener. This class
 * adds no closing or selection logic, so the listener must dismiss the dialog itself.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import garrirex.etcom.com.garrirex.R;

/**
 * 积分记录的时间范围选择：底部弹出 一周 / 一个月 / 三个月 / 取消（ids tv_week, tv_one_month,
 * tv_three_month, tv_cancel，按下时交给设置的监听）。
 */
public class RecordMoreDialog extends Dialog {

    private View tvWeek;
    private View tvOneMonth;
    private View tvThreeMonth;
    private View tvCancel;

    public RecordMoreDialog(Activity activity) {
        super(activity, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_record_more);
        tvWeek = findViewById(R.id.tv_week);
        tvOneMonth = findViewById(R.id.tv_one_month);
        tvThreeMonth = findViewById(R.id.tv_three_month);
        tvCancel = findViewById(R.id.tv_cancel);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrap-content height makes the sheet span the
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One maps to the week view, two to one month and three to three months.
     */
    public void setOneOnOkClickListener(View.OnClickListener listener) {
        tvWeek.setOnClickListener(listener);
    }

    public void setTwoOnOkClickListener(View.OnClickListener listener) {
        tvOneMonth.setOnClickListener(listener);
    }

    public void setThreeOnOkClickListener(View.OnClickListener listener) {
        tvThreeMonth.setOnClickListener(listener);
    }

    public void setCancelOnOkClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }
}
