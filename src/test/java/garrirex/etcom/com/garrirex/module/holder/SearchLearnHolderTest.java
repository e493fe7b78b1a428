/*
 * Binds one inflated search-result row to three books in turn, the way a recycled list row is
 * rebound. After each binding it checks that the row's texts include both the book's finished
 * count with "人已学" and its studying count with "人在学".
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.LayoutInflater;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.http.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** A search result row, reused for another book as the list scrolls. */
@RunWith(RobolectricTestRunner.class)
public class SearchLearnHolderTest {

    @Test
    public void aRowReusedForABookInEitherStateShowsBothOfItsCounts() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.new_classics_item, null);
        SearchLearnHolder row = new SearchLearnHolder(view);
        // The books cover study statuses "0", "1" and "2" and have different counts, so a count
        // left over from the previous binding would not match the current book.
        List<BookBean> books = Arrays.asList(book("0", 11, 13), book("1", 25, 32), book("2", 40, 66));
        row.setmDatas(books);
        for (BookBean book : books) {
            row.setData(book);
            List<String> shown = Waiter.texts(view);
            assertTrue(shown.toString(), shown.contains(book.getFinishCnt() + "人已学")
                    && shown.contains(book.getStudingCnt() + "人在学"));
        }
    }

    private static BookBean book(String status, int finished, int studying) {
        BookBean book = new BookBean();
        book.setStudyStatus(status);
        book.setFinishCnt(finished);
        book.setStudingCnt(studying);
        return book;
    }
}
