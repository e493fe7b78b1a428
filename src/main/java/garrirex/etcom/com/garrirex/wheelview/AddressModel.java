/*
 * Serializable response holding a message, a status code, address details and a server time
 * string.
 */
package garrirex.etcom.com.garrirex.wheelview;

import java.io.Serializable;

public class AddressModel implements Serializable {

    public String Msg;
    public int Status;
    public AddressDtailsEntity Result;

    public String ServerTime;

}
