/*
 * Callbacks a download presenter uses to drive the view's progress bar, status text, retry prompt
 * and navigation.
 */
package garrirex.etcom.com.garrirex.view;

import android.content.Context;

public interface IUserDownView {


    void setProgressIndex(int index);

    Context getContext();

    void setProgressTv(String strLoading);

    void toMainActivity();

    void setProgressMax(int max);

    void showRetry();
}
