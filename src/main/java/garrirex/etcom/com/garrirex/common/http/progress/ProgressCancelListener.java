/*
 * Callback run when the user cancels the loading dialog shown by ProgressDialogHandler.
 */
package garrirex.etcom.com.garrirex.common.http.progress;

public  interface ProgressCancelListener {
	void onCancelProgress();
}
