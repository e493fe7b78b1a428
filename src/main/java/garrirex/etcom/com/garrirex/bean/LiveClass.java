/*
 * Serializable class with no fields or methods of its own.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

public class LiveClass implements Serializable{

}
