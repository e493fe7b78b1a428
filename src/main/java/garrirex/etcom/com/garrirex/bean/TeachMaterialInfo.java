/*
 * Holds a title string and a picture path string as a plain bean; the accessors keep the lowercase
 * s of the field names, as in getsTxtbookTitle.
 */
package garrirex.etcom.com.garrirex.bean;

public class TeachMaterialInfo {
    private String sTxtbookTitle;
    private String sTxtbookPicpath;

    public String getsTxtbookTitle() {
        return sTxtbookTitle;
    }

    public void setsTxtbookTitle(String sTxtbookTitle) {
        this.sTxtbookTitle = sTxtbookTitle;
    }

    public String getsTxtbookPicpath() {
        return sTxtbookPicpath;
    }

    public void setsTxtbookPicpath(String sTxtbookPicpath) {
        this.sTxtbookPicpath = sTxtbookPicpath;
    }
}
