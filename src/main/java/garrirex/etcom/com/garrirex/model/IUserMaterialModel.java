/*
 * An empty interface with no methods, usable only as a type.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserMaterialModel {
}
