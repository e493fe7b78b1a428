/*
 * Minimal entry with three strings, idTxtbookNo, sTxtbookName and sTxtbookPicpath; BooksBen groups
 * a list of these.
 */
package garrirex.etcom.com.garrirex.bean;

public class BookBen {
    /**
     * Kept as a String, not an int as in BookBean.
     */
    private String idTxtbookNo;
    private String sTxtbookName;
    private String sTxtbookPicpath;

    public String getIdTxtbookNo() {
        return idTxtbookNo;
    }

    public void setIdTxtbookNo(String idTxtbookNo) {
        this.idTxtbookNo = idTxtbookNo;
    }

    public String getsTxtbookName() {
        return sTxtbookName;
    }

    public void setsTxtbookName(String sTxtbookName) {
        this.sTxtbookName = sTxtbookName;
    }

    public String getsTxtbookPicpath() {
        return sTxtbookPicpath;
    }

    public void setsTxtbookPicpath(String sTxtbookPicpath) {
        this.sTxtbookPicpath = sTxtbookPicpath;
    }
}
