/*
 * Presenter contract: bind and unbind a view, and start the work.
 */
package garrirex.etcom.com.garrirex.presenter;

public interface IUserBasePresenter<V> {

    //绑定视图
    void attachView(V view);

    //解除视图
    void dettachView();

    void start();
}
