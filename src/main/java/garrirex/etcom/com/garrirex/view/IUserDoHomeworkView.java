/*
 * A single callback that sets the homework screen's maximum, given as an int.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserDoHomeworkView extends IUserBaseView{
    void setMax(int max);
}
