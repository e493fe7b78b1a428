/*
 * Switches to a fragment given by its Class, or shows an error message.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserMainView extends IUserBaseView {
    void toFragment(Class fragment);

    void showFailedError(String message);
}
