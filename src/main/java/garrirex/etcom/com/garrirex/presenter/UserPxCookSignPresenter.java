/*
 * Presenter for the sign view; it adds nothing to the base presenter beyond its constructor.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPxcookSign;

public class UserPxCookSignPresenter extends MvpBasePresenter<IUserPxcookSign> {
    public UserPxCookSignPresenter(Context context) {
        super(context);
    }
}
