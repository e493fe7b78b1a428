/*
 * Builds a non-cancellable prompt dialog from the dialog_alert_buy layout, showing a balance, a
 * price, a shortfall line and up to three actions. The single-argument constructor inflates and
 * binds the views. The setters then fill in text and attach click listeners.
 * setOnStartClickListener switches the dialog to a single start action.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class BuyPromptDialog extends Dialog {
    private TextView tvBalance;
    private TextView tvPrice;
    private TextView start_began;
    private TextView tv_lack;
    private TextView tv_true;
    private TextView tv_false;

    public BuyPromptDialog(Context context) {
        // Only this constructor calls initViews; the other two leave every view field null, so the
        // setters need this one.
        super(context, R.style.AlertDialog);
        initViews();
    }
    public BuyPromptDialog(Context context,int style) {
        super(context, style);
    }
    protected BuyPromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }
    private void initViews() {
       View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_buy,null);
       setContentView(v);

        Window dlgWin=this.getWindow();
        dlgWin.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp=dlgWin.getAttributes();
        // Dialog width is three quarters of the screen width, multiplied before dividing; for
        // example, a 1080 px screen gives 1080*3/4 = 810.
        int w= DisplayParams.getInstance(UIUtils.getmContext()).screenWidth*3/4;
        lp.width=w;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        // Neither a back press nor an outside tap closes it; setMylogCancelable can later turn
        // back-press cancel on again.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvBalance = (TextView)findViewById(R.id.tv_balance);
        tv_lack=(TextView)findViewById(R.id.tv_lack);
        start_began=(TextView)findViewById(R.id.start_began);
        tvPrice=(TextView)findViewById(R.id.tv_price);
        tv_true=(TextView)findViewById(R.id.tv_true);
        tv_false=(TextView)findViewById(R.id.tv_false);
    }
    public void setBalance(SpannableString msg){
        tvBalance.setText(msg);
    }
    public void setPrice(String msg){
        tvPrice.setText(msg);
    }
    public void setOnOkClickListener(View.OnClickListener listener) {
        // Looks up tv_ok on each call rather than using a cached field.
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }
    public void setOnStartClickListener(View.OnClickListener listener){
        start_began.setOnClickListener(listener);
        start_began.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the space of the balance and shortfall lines in the layout, while GONE
        // removes both action buttons entirely.
        tvBalance.setVisibility(View.INVISIBLE);
        tv_lack.setVisibility(View.INVISIBLE);
        tv_false.setVisibility(View.GONE);
        tv_true.setVisibility(View.GONE);
    }
    public void setLackTxt(String str){
        tv_lack.setText(str);
    }
    public void setLeftTxt(String str){
        tv_true.setText(str);
    }
    public void setRightTxt(String str){
        tv_false.setText(str);
    }
    public void setRightOnOkClickListener(View.OnClickListener listener){
        // Attaches to tv_true, the view whose text setLeftTxt sets, and makes it visible.
        tv_true.setOnClickListener(listener);
        tv_true.setVisibility(View.VISIBLE);
    }
    public void setLeftOnOkClickListener(View.OnClickListener listener){
        // Attaches to tv_false, the view whose text setRightTxt sets, and makes it visible.
        tv_false.setOnClickListener(listener);
        tv_false.setVisibility(View.VISIBLE);
    }
    public void setMylogCancelable(boolean cancelable){
        this.setCancelable(cancelable);
    }
}
