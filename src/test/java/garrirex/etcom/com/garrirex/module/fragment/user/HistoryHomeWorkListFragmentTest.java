/*
 * Drives the homework-history screen from start to finish under Robolectric. The open helper logs
 * in a fresh user, joins a class, and taps through the me tab to reach the history fragment. Each
 * test then polls the RecyclerView's adapter count instead of sleeping for a fixed time. The first
 * test checks a full first page, a load-more that adds one row, and a delete that brings the count
 * back down with a toast. The second test deletes both rows of a smaller class and expects the
 * empty layout.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me tab's homework history: the homework of the user's classes, ten a page, and deleting rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryHomeWorkListFragmentTest {

    /**
     * The order matters: the account and its class membership are set up before MainActivity is
     * built, so the history fragment finds that class's homework when it loads. The class number
     * selects which homework set the user gets.
     */
    private static HistoryHomeWorkListFragment open(int classNo) throws Exception {
        Accounts.logInNewUser("secret1", null);
        Accounts.joinClass(classNo);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_work).performClick();
        return Waiter.fragment(main, HistoryHomeWorkListFragment.class);
    }

    @Test
    public void theHistoryIsPagedAndARowCanBeDeleted() throws Exception {
        HistoryHomeWorkListFragment history = open(310102);
        RecyclerView rows = history.getView().findViewById(R.id.recycler_homework);
        // Ten rows make up a full first page. The null check is needed because the condition can
        // be polled before any adapter is attached.
        Waiter.until("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        List<String> first = Waiter.texts(rows.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("口算小测", "班级：初一（2）班", "新作业")));
        // startLoadMore runs inside afterReply, so the test goes on only once the second page's
        // response has been handled. A count of 11 means that page held a single row.
        Waiter.afterReply(((XRefreshView) history.getView().findViewById(R.id.refreshlayout))::startLoadMore);
        Waiter.until("the second page", () -> rows.getAdapter().getItemCount() == 11);

        // This deletes the first row, the homework titled 口算小测, which should take the count from
        // 11 to 10.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        Waiter.until("the row deleted", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Child views are rebound only after a layout pass, so the text check waits until no
        // layout is pending. Otherwise it could still read the deleted row's old views.
        Waiter.until("the rows laid out again", () -> !rows.isLayoutRequested());
        assertTrue(Waiter.texts(rows).toString(), !Waiter.texts(rows).contains("口算小测"));
    }

    @Test
    public void deletingTheLastRowShowsTheEmptyHistory() throws Exception {
        HistoryHomeWorkListFragment history = open(310101);
        RecyclerView rows = history.getView().findViewById(R.id.recycler_homework);
        // This class has two homework items, so two child views are expected.
        Waiter.until("the history", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // left counts the rows expected after each delete, first 1 and then 0. Each pass deletes
        // whatever row is now first, which depends on the previous pass's fresh layout.
        for (int left = 1; left >= 0; left--) {
            // The lambda needs an effectively final copy, because the loop variable keeps
            // changing.
            final int n = left;
            rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
            Waiter.until("a row deleted", () -> rows.getAdapter().getItemCount() == n);
            Waiter.until("the rows laid out again", () -> !rows.isLayoutRequested());
        }
        // With no rows left, the fragment shows its not_layout view.
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.not_layout).getVisibility());
    }
}
