/*
 * Holds a single string ticket value, set and read through plain accessors.
 */
package garrirex.etcom.com.garrirex.bean.request;

public class RequestBase {
    private String sLoginTicket;

    public String getsLoginTicket() {
        return sLoginTicket;
    }

    public void setsLoginTicket(String sLoginTicket) {
        this.sLoginTicket = sLoginTicket;
    }
}
