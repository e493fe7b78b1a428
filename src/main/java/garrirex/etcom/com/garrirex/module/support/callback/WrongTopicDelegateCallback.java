/*
 * Marker interface that adds nothing to MvpDelegateCallback's presenter and view contract.
 */
package garrirex.etcom.com.garrirex.module.support.callback;

import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;

public interface WrongTopicDelegateCallback<V ,P extends IUserBasePresenter> extends MvpDelegateCallback<V,P>
{      }
