/*
 * Presenter bound to an IUserPxCookSubmit view; it adds nothing beyond the context handling in
 * MvpBasePresenter.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookSubmit;

public class UserPxcookSubmitPersenter extends MvpBasePresenter<IUserPxCookSubmit>{
    public UserPxcookSubmitPersenter(Context context) {
        super(context);
    }
}
