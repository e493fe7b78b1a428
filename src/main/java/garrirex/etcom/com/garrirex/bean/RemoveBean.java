/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package garrirex.etcom.com.garrirex.bean;

public class RemoveBean {
}
