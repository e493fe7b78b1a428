/*
 * Presenter for the course info view; it adds nothing to the base presenter beyond its
 * constructor.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookInfo;

public class UserPxCookInfoPresenter extends MvpBasePresenter<IUserPxCookInfo> {

    public UserPxCookInfoPresenter(Context context) {
        super(context);
    }
}
