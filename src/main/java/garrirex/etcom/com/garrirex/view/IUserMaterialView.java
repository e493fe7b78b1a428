/*
 * Adds one no-argument setParsingAdapter call to IUserBaseView's members.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserMaterialView extends IUserBaseView {
    void setParsingAdapter();
}
