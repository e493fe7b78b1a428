/*
 * A single callback that gives a dialog its content as an untyped Object, so the caller and the
 * view must agree on its actual type.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserDailogView extends IUserBaseView {
    void setContent(Object object);
}
