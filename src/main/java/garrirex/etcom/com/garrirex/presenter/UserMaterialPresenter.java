/*
 * Binds IUserMaterialView to MvpBasePresenter, passes the context to the base constructor, and
 * overrides start with a method that does nothing.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserMaterialView;

public class UserMaterialPresenter extends MvpBasePresenter<IUserMaterialView> {
    public UserMaterialPresenter(Context context) {
        super(context);
    }


    @Override
    public void start() {

    }



}
