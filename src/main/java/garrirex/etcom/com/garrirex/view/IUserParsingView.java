/*
 * Empty interface that extends nothing, so it declares no members and inherits none of
 * IUserBaseView's.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserParsingView {
}
