/*
 * Holds a price and a name as mutable static fields shared across the whole process.
 */
package garrirex.etcom.com.garrirex.common.util;

public class OrderUtils {

    public static double price;
    public static String name;
}
