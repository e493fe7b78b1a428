/*
 * Groups a list of BookBen entries under an nEditionNo and an sEditionName, both kept as strings.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class BooksBen {

    private String nEditionNo;
    private String sEditionName;
    /**
     * Stored and returned as the same list reference; null until set.
     */
    private List<BookBen> textbook;

    public String getnEditionNo() {
        return nEditionNo;
    }

    public void setnEditionNo(String nEditionNo) {
        this.nEditionNo = nEditionNo;
    }

    public String getsEditionName() {
        return sEditionName;
    }

    public void setsEditionName(String sEditionName) {
        this.sEditionName = sEditionName;
    }

    public List<BookBen> getTextbook() {
        return textbook;
    }

    public void setTextbook(List<BookBen> textbook) {
        this.textbook = textbook;
    }
}
