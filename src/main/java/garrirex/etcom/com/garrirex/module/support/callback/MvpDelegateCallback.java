package garrirex.etcom.com.garrirex.module.support.callback;

import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;

/**
 * Contract between an MVP delegate and its host. V is the view type, and P is the presenter bound
 * to that view.
 */
public interface MvpDelegateCallback<V ,P extends IUserBasePresenter>
{

    /**
     * Creates a new presenter instance or returns an already created one.
     *
     * @return The new presenter instance
     */
     P createPresenter();

    /**
     * Gets the current presenter instance from the delegate that stores it internally
     *
     * @return The current presenter instance.
     */
     P getPresenter();

    /**
     * Sets the current presenter instnace that is to be stored internally
     *
     * @param presenter The presenter instance that sould be stored
     */
    void setPresenter(P presenter);

    /**
     * Used to get the view from the delegate.
     *
     * @return The MVP view
     */
    V getMvpView();
}
