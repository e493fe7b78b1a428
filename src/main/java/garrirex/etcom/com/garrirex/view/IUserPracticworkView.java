/*
 * Has one call, which hands the screen an int maximum through setMax.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserPracticworkView extends IUserBaseView {
    void setMax(int max);
}
