/*
 * Main-thread Handler that shows and hides a custom loading dialog in response to
 * SHOW_PROGRESS_DIALOG and DISMISS_PROGRESS_DIALOG messages. Showing inflates loading_dialog, sets
 * the hint text if there is one, restarts the image's frame animation and displays a
 * ProgressDialog; dismissing stops the animation and drops the dialog. A cancelable dialog passes
 * a cancel on to the listener. clear() nulls the references, and handleMessage's context check
 * then ignores later show messages.
 */
package garrirex.etcom.com.garrirex.common.http.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private Context context;
    private ProgressDialog waitDialog;
    private ProgressCancelListener mProgressCancelListener;
    private String hint;
    private ImageView spaceshipImage;
    private TextView tvContent;

    private boolean cancelable = true;
    private AnimationDrawable animationDrawable;


    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // Bound to the main looper, so messages sent from any thread run the dialog code on the UI
        // thread.
        super(context.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    /**
     * This constructor leaves cancelable at its default of true.
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,String hint) {
    super(context.getMainLooper());
    this.context = context;
    this.mProgressCancelListener = mProgressCancelListener;
    this.hint=hint;
}

    private void initProgressDialog() {
        View v = UIUtils.inflate(R.layout.loading_dialog);          // 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        spaceshipImage = (ImageView) v.findViewById(R.id.img);//载入图片资源
        tvContent=(TextView)v.findViewById(R.id.tv_content);
        if(StringUtil.isNotEmpty(hint)){
            tvContent.setText(hint);
        }
        // 添加动画
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The img view's drawable must be an AnimationDrawable, or the cast throws; calling stop
        // first makes start take effect even if it was already running.
        animationDrawable = (AnimationDrawable) spaceshipImage.getDrawable();
        animationDrawable.stop();
        animationDrawable.start();
        waitDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
        waitDialog.setCancelable(cancelable);
        // Touches outside never cancel; only a back press can, and only when cancelable.
        waitDialog.setCanceledOnTouchOutside(false);
        if (cancelable) {
            waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mProgressCancelListener != null) {
                        mProgressCancelListener.onCancelProgress();
                    }
                }
            });
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        // Set after show() so the custom layout replaces the content ProgressDialog builds when
        // first shown.
        waitDialog.setContentView(layout,layoutParams);
    }

    private void dismissProgressDialog() {

        // The guard makes a repeated or early dismiss message do nothing.
        if (waitDialog != null && waitDialog.isShowing()) {
            animationDrawable.stop();
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // After clear() the context is null, so show messages are ignored.
                if (context != null) {
                    initProgressDialog();
                }
                break;

            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Drops the context, animation, dialog and listener; dismiss messages still queued afterwards
     * find waitDialog null and do nothing.
     */
    public void clear(){
        context = null;
        animationDrawable=null;
        waitDialog=null;
        mProgressCancelListener=null;
    }
}
