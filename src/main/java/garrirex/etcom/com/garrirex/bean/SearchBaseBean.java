/*
 * Groups two nested beans, a SearchByBean under exploreMain and a BookIdBean under bookId; each is
 * null until set.
 */
package garrirex.etcom.com.garrirex.bean;

public class SearchBaseBean {

    private SearchByBean exploreMain;
    private BookIdBean bookId;

    public SearchByBean getExploreMain() {
        return exploreMain;
    }

    public void setExploreMain(SearchByBean exploreMain) {
        this.exploreMain = exploreMain;
    }

    public BookIdBean getBookId() {
        return bookId;
    }

    public void setBookId(BookIdBean bookId) {
        this.bookId = bookId;
    }




}
