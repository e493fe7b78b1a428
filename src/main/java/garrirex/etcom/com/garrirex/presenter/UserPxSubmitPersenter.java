/*
 * Presenter for the submit-finish view; it adds nothing to the base presenter beyond its
 * constructor.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSubmitFinishView;

public class UserPxSubmitPersenter extends MvpBasePresenter<IUserSubmitFinishView> {
    public UserPxSubmitPersenter(Context context) {
        super(context);
    }
}
