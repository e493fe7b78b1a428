package garrirex.etcom.com.garrirex.module.fragment.work;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong-question notebook of the homework tab: the questions got wrong in sent homework, with
 * like, favourite and taking one out; a question's original; and redoing them, with its report.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongTopicTest {
    private static final String PASSWORD = "secret1";

    @Test
    public void theNotebookKeepsTheWrongAnswersUntilRedoneRight() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310101);
        // Sent with 3 + 5 = A (wrong), the evens as A only (wrong), the reading's peach trees B and
        // its blank 7 (both wrong).
        Accounts.sendHomework(310101, 41001, new Object[]{71001, "2", "A"}, new Object[]{71002, "3", "A"},
                new Object[]{71003, "7", "1", "0"}, new Object[]{71004, "1", "56", "54"},
                new Object[]{71007, "2", "B"}, new Object[]{71008, "1", "7"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waiter.fragment(main, WorkMainFragment.class);
        main.findViewById(R.id.tv_wrong_topic).performClick();
        WrongTopicFragment notebook = Waiter.fragment(main, WrongTopicFragment.class);
        View screen = notebook.getView();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Waiter.showing(screen, "共4题");
        assertTrue(Waiter.texts(screen).contains("新增4题"));
        Waiter.until("the wrong questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertTrue(Waiter.texts(list).containsAll(Arrays.asList("来源: 作业", "3 + 5 = ?", "加法")));

        // Liked and kept, then the reading's first question taken out of the notebook.
        final View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.liked).performClick();
        Waiter.until("the like", () -> "1".equals(text(first, R.id.liked)) && first.findViewById(R.id.liked).isSelected());
        first.findViewById(R.id.collect).performClick();
        Waiter.until("the favourite", () -> "1".equals(text(first, R.id.collect)) && first.findViewById(R.id.collect).isSelected());
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_topic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        Waiter.showing(screen, "共3题");
        Waiter.until("three left", () -> list.getAdapter().getItemCount() == 3);

        // The original of the first: the question with its right answer.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_ll).performClick();
        WrongTopicInfoFragment original = Waiter.fragment(main, WrongTopicInfoFragment.class);
        Waiter.showing(original.getView(), "3 + 5 = ?");
        assertTrue(Waiter.texts(original.getView()).containsAll(Arrays.asList("正确答案", "B", "3 加 5 等于 8。", "加法")));
        main.onBackPressed();

        // The original of the reading's blank: the reading, the blank and its right answer.
        final RecyclerView rows = (RecyclerView) Waiter.fragment(main, WrongTopicFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the notebook", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.main_ll).performClick();
        original = Waiter.fragment(main, WrongTopicInfoFragment.class);
        Waiter.showing(original.getView(), "柳树和桃树一共有 [____] 棵。");
        main.onBackPressed();

        // Redone: 3 + 5 = B this time.
        notebook = Waiter.fragment(main, WrongTopicFragment.class);
        notebook.getView().findViewById(R.id.iv_start).performClick();
        WrongTopicRedoFragment redo = Waiter.fragment(main, WrongTopicRedoFragment.class);
        final ViewPager pager = (ViewPager) redo.getView().findViewById(R.id.main_viewpager);
        Waiter.until("the questions to redo", () -> pager.getAdapter() != null);
        Waiter.showing(pager, "3 + 5 = ?");
        assertEquals(3, pager.getAdapter().getCount());
        View question = null;
        for (Fragment f : redo.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && Waiter.texts(f.getView()).contains("3 + 5 = ?")) {
                question = f.getView();
            }
        }
        ArrayList<View> options = new ArrayList<>();
        question.findViewsWithText(options, "B", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();

        // On to the reading's blank, the third, shown with its reading.
        redo.getView().findViewById(R.id.tv_next).performClick();
        redo.getView().findViewById(R.id.tv_next).performClick();
        DoHomeworkTest.current(pager, 2);
        Waiter.showing(pager, "柳树和桃树一共有 [____] 棵。");

        // Leaving sends the redo; its report: 1 of 3 done, right.
        main.onBackPressed();
        Waiter.until("the report", () -> popup() != null && popup().isShowing());
        View report = popup().getContentView();
        assertEquals("1", text(report, R.id.tv_completeCount));
        assertEquals("1", text(report, R.id.tv_correctCount));
        assertEquals("0", text(report, R.id.tv_errorCount));
        assertEquals("1/3", text(report, R.id.tv_problemCount));
        report.findViewById(R.id.not).performClick();

        // Redone right, it is no longer new.
        notebook = Waiter.fragment(main, WrongTopicFragment.class);
        ((XRefreshView) notebook.getView().findViewById(R.id.refreshlayout)).startRefresh();
        Waiter.showing(notebook.getView(), "新增2题");
        assertTrue(Waiter.texts(notebook.getView()).contains("共3题"));
        // The next redo offers to go on from where this one stopped.
        notebook.getView().findViewById(R.id.iv_start).performClick();
        Waiter.until("the offer", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.tv_posion) != null);
        assertEquals("上次做了第1题", text(popup().getContentView(), R.id.tv_posion));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
