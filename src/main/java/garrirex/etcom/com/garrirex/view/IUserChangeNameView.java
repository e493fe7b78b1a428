/*
 * Reports the result of a nickname change through separate success and failure callbacks that
 * carry no data.
 */
package garrirex.etcom.com.garrirex.view;

/**
 * 描述：更改昵称
 */

public interface IUserChangeNameView extends IUserBaseView {

    void changeNameSuccess();

    void changeNameFailed();

}
