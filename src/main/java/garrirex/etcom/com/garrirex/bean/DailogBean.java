/*
 * Declares an empty public class with no fields or methods.
 */
package garrirex.etcom.com.garrirex.bean;

public class DailogBean {
}
