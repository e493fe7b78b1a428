/*
 * Implements IUserMaterialModel with no members of its own.
 */
package garrirex.etcom.com.garrirex.model;

public class UserMaterialModel implements IUserMaterialModel {
}
