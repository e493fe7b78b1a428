package garrirex.etcom.com.garrirex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.http.progress.ProgressDialogHandler;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：所有 Activity 的基类
 * Registers every activity with EventBus (its own HttpError handler is in the index) and in the
 * list of open activities, and keeps the back handler set by the shown screen and the wait dialog.
 * It never sets a content view: each subclass sets its own after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected InputMethodManager imm;

    /** Back handler of the screen shown now; null means the default back behaviour. */
    private OnCodeBack codeBack;

    private ProgressDialogHandler mDialogHandler;

    private boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Kept in the list that Utils.closeActivity() finishes when the app exits.
        Utils.addActivity(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDialogHandler != null) {
            // Dismissed at once: a posted dismiss would be dropped with the queue below.
            mDialogHandler.handleMessage(mDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG));
            mDialogHandler.removeCallbacksAndMessages(null);
            mDialogHandler.clear();
            mDialogHandler = null;
        }
        codeBack = null;
        Utils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sets the handler the back key goes to; null gives the default back behaviour again.
     */
    public void setCodeBack(OnCodeBack codeBack) {
        this.codeBack = codeBack;
    }

    /** The handler the back key goes to now; null for the default. */
    public OnCodeBack getCodeBack() {
        return codeBack;
    }

    @Override
    public void onBackPressed() {
        if (codeBack != null) {
            codeBack.onCodeBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading dialog (layout loading_dialog) until dismissWaitDialog.
     */
    public void showWaitDialog() {
        if (isFinishing()) {
            return;
        }
        if (mDialogHandler == null) {
            mDialogHandler = new ProgressDialogHandler(this, null, true);
        }
        mDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    public void dismissWaitDialog() {
        if (mDialogHandler != null) {
            mDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * Shows the soft keyboard for v, or hides it.
     */
    public void hideOrShowSoftInput(boolean show, EditText v) {
        if (imm == null || v == null) {
            return;
        }
        if (show) {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Server errors posted by HttpResult: the message of a failed call (code below 0) is shown by
     * the activity in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HttpError error) {
        if (error != null && error.getCode() < 0 && isActive && StringUtil.isNotEmpty(error.getMsg())) {
            ToastUtil.showShort(this, error.getMsg());
        }
    }

    protected void initValues() {
    }

    protected void setupAdapter() {
    }

    protected void scrollHeader(int scrollY) {
    }
}
