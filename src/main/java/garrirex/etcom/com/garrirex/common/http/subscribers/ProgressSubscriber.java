/*
 * Runs an RxJava subscription behind a progress dialog that ProgressDialogHandler shows and hides
 * through posted messages. The dialog appears when the subscription starts. It goes away on
 * completion, on error or when the user cancels it. Results and errors are passed on to a
 * SubscriberOnNextListener. The handler field also marks whether a dialog is still pending, so the
 * several paths that end a request post at most one dismiss between them.
 */
package garrirex.etcom.com.garrirex.common.http.subscribers;

import android.content.Context;

import garrirex.etcom.com.garrirex.common.http.progress.ProgressCancelListener;
import garrirex.etcom.com.garrirex.common.http.progress.ProgressDialogHandler;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束时，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 * <p>
 * Cancelling the dialog unsubscribes, which cancels the request.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Null when no dialog is wanted (showDialog false or no context) and after the first dismiss,
     * so every dialog step checks it before posting.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this(mSubscriberOnNextListener, context, true);
    }

    /**
     * @param showDialog false: no dialog, only the callbacks
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean showDialog) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        if (showDialog && context != null) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    /**
     * @param hint text shown in the dialog
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, String hint) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        if (context != null) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, hint);
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler after posting means a later onCompleted or onError, after
            // onCancelProgress or each other, posts no second dismiss.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        // RxJava calls onStart from subscribe before the request is sent, so the dialog is up for
        // the whole call.
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        // Completion only closes the dialog; the listener gets no completion callback, only onNext
        // and onError.
        dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     */
    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed first so it is gone before the listener reacts to the error.
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(e);
        }
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // Unsubscribing cancels the underlying Retrofit call; the check keeps a repeated cancel
        // from unsubscribing twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
        dismissProgressDialog();
    }
}
