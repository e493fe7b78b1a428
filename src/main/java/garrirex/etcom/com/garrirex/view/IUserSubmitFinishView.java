/*
 * Declares no members beyond those inherited from IUserBaseView.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserSubmitFinishView extends IUserBaseView {
}
