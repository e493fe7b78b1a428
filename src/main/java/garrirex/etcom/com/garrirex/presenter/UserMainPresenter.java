/*
 * Keeps the IUserMainView passed to its constructor and defines no other behaviour.
 */
package garrirex.etcom.com.garrirex.presenter;

import garrirex.etcom.com.garrirex.view.IUserMainView;

/**
 * 我的MVP-界面-presenter
 */
public class UserMainPresenter {
    private IUserMainView mainView;
    public UserMainPresenter(IUserMainView mainView) {
        this.mainView=mainView;
    }
}
