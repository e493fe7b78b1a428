/*
 * Holds two String paths with plain accessors whose names keep the lowercase s and m prefixes, as
 * in getsTxtbookPicpath; there is no other state.
 */
package garrirex.etcom.com.garrirex.bean;

public class SetBookInfo {
    public String getsTxtbookPicpath() {
        return sTxtbookPicpath;
    }

    public void setsTxtbookPicpath(String sTxtbookPicpath) {
        this.sTxtbookPicpath = sTxtbookPicpath;
    }

    private  String sTxtbookPicpath;//私有书籍箱封面地址
    private  String mTxtbookPicpath;//公共书籍箱封面地址

    public String getmTxtbookPicpath() {
        return mTxtbookPicpath;
    }

    public void setmTxtbookPicpath(String mTxtbookPicpath) {
        this.mTxtbookPicpath = mTxtbookPicpath;
    }
}
