/*
 * Stores the IUserParsingView passed to its constructor and defines no other behaviour.
 */
package garrirex.etcom.com.garrirex.presenter;

import garrirex.etcom.com.garrirex.view.IUserParsingView;

/**
 * 我的-解析
 */
public class UserParsingPresenter {
    private IUserParsingView mParsingView;
    public UserParsingPresenter(IUserParsingView mParsingView) {
        this.mParsingView=mParsingView;
    }
}
