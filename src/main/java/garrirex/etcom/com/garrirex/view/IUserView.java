/*
 * Minimal contract with only showToast; IUserLoginView extends it.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserView {
    void showToast(String msg);
}
