/*
 * Implements IUserMainPresenterModel with no members of its own.
 */
package garrirex.etcom.com.garrirex.model;

public class UserMainPresenterModel implements IUserMainPresenterModel {
}
