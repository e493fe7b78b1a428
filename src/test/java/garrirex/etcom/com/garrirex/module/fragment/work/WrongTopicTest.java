package garrirex.etcom.com.garrirex.module.fragment.work;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.FillBlankProblemUtils;
import garrirex.etcom.com.garrirex.common.util.FillBlankUtil;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.CoordinatesListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // Sent with 3 + 5 = A (wrong), the evens as A only (wrong), 7 × 8 = 50 (wrong), the
        // reading's peach trees B and its blank 7 (both wrong).
        MainActivity main = notebookAfter(new Object[]{71001, "2", "A"}, new Object[]{71002, "3", "A"},
                new Object[]{71003, "7", "1", "0"}, new Object[]{71004, "1", "50", "54"},
                new Object[]{71007, "2", "B"}, new Object[]{71008, "1", "7"});
        WrongTopicFragment notebook = Waiter.fragment(main, WrongTopicFragment.class);
        View screen = notebook.getView();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Waiter.showing(screen, "共5题");
        assertTrue(Waiter.texts(screen).contains("新增5题"));
        Waiter.until("the wrong questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        Waiter.showing(list, "3 + 5 = ?");
        assertTrue(Waiter.texts(list).containsAll(Arrays.asList("来源: 作业", "3 + 5 = ?", "加法")));

        // Liked and kept, then the reading's first question taken out of the notebook.
        final View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.liked).performClick();
        Waiter.until("the like", () -> "1".equals(text(first, R.id.liked)) && first.findViewById(R.id.liked).isSelected());
        first.findViewById(R.id.collect).performClick();
        Waiter.until("the favourite", () -> "1".equals(text(first, R.id.collect)) && first.findViewById(R.id.collect).isSelected());
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.delete_topic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        Waiter.showing(screen, "共4题");
        Waiter.until("four left", () -> list.getAdapter().getItemCount() == 4);
        // Scrolled back to the top, the first row has no reading icon, though its row may have
        // shown the reading before.
        list.scrollBy(0, -1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_source)).getCompoundDrawables()[2]);

        // The original of the first: the question with its right answer.
        WrongTopicInfoFragment original = original(main, list, 0);
        Waiter.showing(original.getView(), "3 + 5 = ?");
        assertTrue(Waiter.texts(original.getView()).containsAll(Arrays.asList("正确答案", "B", "3 加 5 等于 8。", "加法")));
        main.onBackPressed();

        // The original of the reading's blank: the reading, the blank and its right answer.
        final RecyclerView rows = (RecyclerView) Waiter.fragment(main, WrongTopicFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the notebook", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        original = original(main, rows, 3);
        Waiter.showing(original.getView(), "柳树和桃树一共有 [____] 棵。");
        main.onBackPressed();

        // The original of 7 × 8: its blanks show the answers given.
        Waiter.fragment(main, WrongTopicFragment.class);
        Waiter.until("the notebook", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        View given = original(main, rows, 2).getView();
        Waiter.until("the answers given", () -> Arrays.asList("50", "54").equals(blanks(given)));
        main.onBackPressed();

        // Redone: 3 + 5 = B this time.
        notebook = Waiter.fragment(main, WrongTopicFragment.class);
        notebook.getView().findViewById(R.id.iv_start).performClick();
        WrongTopicRedoFragment redo = Waiter.fragment(main, WrongTopicRedoFragment.class);
        final ViewPager pager = (ViewPager) redo.getView().findViewById(R.id.main_viewpager);
        Waiter.until("the questions to redo", () -> pager.getAdapter() != null);
        Waiter.showing(pager, "3 + 5 = ?");
        assertEquals(4, pager.getAdapter().getCount());
        ArrayList<View> options = new ArrayList<>();
        problem(pager, "3 + 5 = ?").findViewsWithText(options, "B", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();

        // 7 × 8, the third, opens with empty blanks; redone as 56 and 54, it shows the right
        // answers and the ones given, and is drawn no more.
        redo.getView().findViewById(R.id.tv_next).performClick();
        redo.getView().findViewById(R.id.tv_next).performClick();
        DoHomeworkTest.current(pager, 2);
        View times = problem(pager, "7 × 8 = [____]，9 × 6 = [____]。");
        Waiter.until("the blanks", () -> blanks(times).size() == 2);
        assertEquals(Arrays.asList("", ""), blanks(times));
        inputs(times).get(0).setText("56");
        inputs(times).get(1).setText("54");
        Waiter.until("the answers", () -> "1.56  2.54".equals(text(times, R.id.pv_tv_user_answer).trim()));
        assertEquals("1.56 2.54", text(times, R.id.pv_tv_correct_answer).trim());
        Waiter.until("the blanks redrawn", () -> Arrays.asList("56", "54").equals(blanks(times)));
        EditText drawn = inputs(times).get(0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawn == inputs(times).get(0));

        // The reading's blank, the fourth, shown with its reading, opens empty and takes 8.
        redo.getView().findViewById(R.id.tv_next).performClick();
        DoHomeworkTest.current(pager, 3);
        View reading = problem(pager, "柳树和桃树一共有 [____] 棵。");
        Waiter.until("the reading's blank", () -> blanks(reading).size() == 1);
        assertEquals(Arrays.asList(""), blanks(reading));
        inputs(reading).get(0).setText("8");

        // Leaving sends the redo; its report: 3 of 4 done, right.
        main.onBackPressed();
        Waiter.until("the report", () -> popup() != null && popup().isShowing());
        View report = popup().getContentView();
        assertEquals("3", text(report, R.id.tv_completeCount));
        assertEquals("3", text(report, R.id.tv_correctCount));
        assertEquals("0", text(report, R.id.tv_errorCount));
        assertEquals("3/4", text(report, R.id.tv_problemCount));
        report.findViewById(R.id.not).performClick();

        // Redone right, it is no longer new.
        notebook = Waiter.fragment(main, WrongTopicFragment.class);
        ((XRefreshView) notebook.getView().findViewById(R.id.refreshlayout)).startRefresh();
        Waiter.showing(notebook.getView(), "新增1题");
        assertTrue(Waiter.texts(notebook.getView()).contains("共4题"));
        // The next redo offers to go on from where this one stopped.
        notebook.getView().findViewById(R.id.iv_start).performClick();
        Waiter.until("the offer", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.tv_posion) != null);
        assertEquals("上次做了第3题", text(popup().getContentView(), R.id.tv_posion));
    }

    @Test
    public void aMultipleChoiceRedoneWithOneWrongPickCountsWrong() throws Exception {
        // Only the evens got wrong (A only; A and C are right).
        MainActivity main = notebookAfter(new Object[]{71001, "2", "B"}, new Object[]{71002, "3", "A"},
                new Object[]{71003, "7", "1", "0"}, new Object[]{71004, "1", "56", "54"},
                new Object[]{71007, "2", "A"}, new Object[]{71008, "1", "8"});
        WrongTopicFragment notebook = Waiter.fragment(main, WrongTopicFragment.class);
        Waiter.showing(notebook.getView(), "共1题");
        notebook.getView().findViewById(R.id.iv_start).performClick();
        WrongTopicRedoFragment redo = Waiter.fragment(main, WrongTopicRedoFragment.class);
        final ViewPager pager = (ViewPager) redo.getView().findViewById(R.id.main_viewpager);
        Waiter.until("the question to redo", () -> pager.getAdapter() != null);

        // Redone as B and C: the last pick is right, the answer is not.
        View evens = problem(pager, "下列哪些是偶数？");
        for (String tag : new String[]{"B", "C"}) {
            ArrayList<View> options = new ArrayList<>();
            evens.findViewsWithText(options, tag, View.FIND_VIEWS_WITH_TEXT);
            options.get(0).performClick();
        }
        main.onBackPressed();
        Waiter.until("the report", () -> popup() != null && popup().isShowing());
        View report = popup().getContentView();
        assertEquals("1", text(report, R.id.tv_completeCount));
        assertEquals("0", text(report, R.id.tv_correctCount));
        assertEquals("1", text(report, R.id.tv_errorCount));
    }

    @Test
    public void theLastOriginalTakenOutLeavesTheOneBeforeIt() throws Exception {
        // Only 3 + 5 = A and the evens as A only got wrong.
        MainActivity main = notebookAfter(new Object[]{71001, "2", "A"}, new Object[]{71002, "3", "A"},
                new Object[]{71003, "7", "1", "0"}, new Object[]{71004, "1", "56", "54"},
                new Object[]{71007, "2", "A"}, new Object[]{71008, "1", "8"});
        final RecyclerView rows = (RecyclerView) Waiter.fragment(main, WrongTopicFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the notebook", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // The original of the last, taken out through the title's menu: the first is shown, 1 of 1.
        final View shown = original(main, rows, 1).getView();
        Waiter.showing(shown, "下列哪些是偶数？");
        main.findViewById(R.id.right_img).performClick();
        Waiter.until("the menu", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.tv_delete) != null);
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        Waiter.until("one left", () -> "/1".equals(text(shown, R.id.tv_totalCount)));
        assertEquals("1", text(shown, R.id.tv_serial_number));
        Waiter.showing(shown, "3 + 5 = ?");
        main.findViewById(R.id.right_img).performClick();
        Waiter.until("the menu again", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.tv_delete) != null);
    }

    @Test
    public void anEarlierBlankLeftEmptyLeavesTheAnswerIncomplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        FillBlankUtil util = new FillBlankUtil(new CoordinatesListener() {
            public void scrollCoordinates(float coordinatesY) {
            }

            public void isWork() {
            }
        });
        FillBlankProblemUtils.initContent(layout, util, "<p>7 × 8 = [____]，9 × 6 = [____]。</p>", null, null, 71004, false);
        List<EditText> inputs = new ArrayList<>();
        Waiter.until("the blanks", () -> { inputs.clear(); collectInputs(layout, inputs); return inputs.size() == 2; });
        inputs.get(1).setText("54");
        assertEquals(" §54", util.getUserAnser());
        assertFalse(util.isComplete());
    }

    @Test
    public void aReadingQuestionsOriginalKeepsItsOptionsWhenItsPageComesBack() throws Exception {
        // Only the reading's first question got wrong (B).
        MainActivity main = notebookAfter(new Object[]{71001, "2", "B"}, new Object[]{71002, "3", "A", "C"},
                new Object[]{71003, "7", "1", "0"}, new Object[]{71004, "1", "56", "54"},
                new Object[]{71007, "2", "B"}, new Object[]{71008, "1", "8"});
        final RecyclerView rows = (RecyclerView) Waiter.fragment(main, WrongTopicFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the notebook", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        final ViewPager children = (ViewPager) original(main, rows, 0).getView().findViewById(R.id.sliding_viewpager);
        Waiter.until("its question", () -> children.getAdapter() != null && children.getAdapter().getCount() == 1);
        PagerAdapter pages = children.getAdapter();
        final Fragment page = (Fragment) pages.instantiateItem(children, 0);
        pages.finishUpdate(children);
        Waiter.until("its two options", () -> options(page) == 2);

        // Its page taken down and put up again, as the pager does when paged away and back.
        pages.destroyItem(children, 0, page);
        pages.finishUpdate(children);
        assertTrue(page == pages.instantiateItem(children, 0));
        pages.finishUpdate(children);
        assertEquals(2, options(page));
    }

    private static int options(Fragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.pv_recycler)).getAdapter().getItemCount();
    }

    /** A new user in class 310101 sends homework 41001 with these answers, then opens the notebook. */
    private static MainActivity notebookAfter(Object[]... answers) throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310101);
        Accounts.sendHomework(310101, 41001, answers);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waiter.fragment(main, WorkMainFragment.class);
        main.findViewById(R.id.tv_wrong_topic).performClick();
        return main;
    }

    /** Opens the original of the notebook's row at the position. */
    private static WrongTopicInfoFragment original(MainActivity main, RecyclerView rows, int position) {
        // The original's questions come with the count's reply, which may land after the rows'.
        final View notebook = Waiter.fragment(main, WrongTopicFragment.class).getView();
        Waiter.until("the count", () -> !text(notebook, R.id.tv_allCount).isEmpty());
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.main_ll).performClick();
        return Waiter.fragment(main, WrongTopicInfoFragment.class);
    }

    /** The question (its ProblemValue) that shows the text, once it does. */
    private static View problem(View root, String text) {
        View view = Waiter.text(root, text);
        while (!(view instanceof ProblemValue)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The boxes of the question's blanks, in order. */
    private static List<EditText> inputs(View problem) {
        List<EditText> inputs = new ArrayList<>();
        collectInputs(problem.findViewById(R.id.pv_fill_blank_layout), inputs);
        return inputs;
    }

    private static void collectInputs(View view, List<EditText> inputs) {
        if (view instanceof EditText) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }

    private static List<String> blanks(View problem) {
        List<String> texts = new ArrayList<>();
        for (EditText input : inputs(problem)) {
            texts.add(input.getText().toString());
        }
        return texts;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
