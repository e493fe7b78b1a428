/*
 * Presenter bound to an IUserDailogView that adds nothing beyond the base presenter and only
 * passes its Context up.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserDailogView;

public class UserDailogPresenter extends MvpBasePresenter<IUserDailogView> {

    public UserDailogPresenter(Context mContext) {
        super(mContext);
    }

}
