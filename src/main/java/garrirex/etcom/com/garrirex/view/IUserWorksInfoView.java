/*
 * Adds two argument-less callbacks, successFolder and successCsliked, to IUserBaseView's members.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserWorksInfoView extends IUserBaseView{
    void successFolder();
    void successCsliked();
}
