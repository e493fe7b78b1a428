/*
 * Drives the explore tab's paper and question searches through the fragments of a logged-in
 * MainActivity under Robolectric, and asserts on what the lists and texts show. Each test starts
 * from setUp's login on the explore tab and taps from ExploreMainFragment into a search fragment.
 * Before asserting, it waits with Waiter.until for the server's replies to fill a RecyclerView.
 * The static helpers rows and shown read list sizes and visible texts, and SimulateExamTest reuses
 * both.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The explore tab's searches against the stand-in: past papers by type and keyword, paged, and
 * the question bank by knowledge point, type and difficulty.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set fresh by setUp before every test; every fragment lookup and popup check goes through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Accounts.logInOnTab(null, R.id.home_tab_explore);
    }

    @Test
    public void papersComeByThePageByKeywordFromTheHistoryAndByTypeAndOneOpensItsExam() {
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "试卷搜索");
        View search = Waiter.fragment(main, SearchPaperFragment.class).getView();
        RecyclerView list = search.findViewById(R.id.lv_search_paper);
        // The first page fills ten rows, and one load-more brings the adapter to 11. The load-more
        // after that adds nothing, and the fragment reports this with the toast checked below.
        Waiter.until("the first page of papers", () -> rows(list) == 10);
        XRefreshView refresh = search.findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        Waiter.until("the second page", () -> rows(list) == 11);
        refresh.startLoadMore();
        assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());

        // A keyword after paging asks for its own first page.
        EditText field = search.findViewById(R.id.et_input);
        // right_tv submits the keyword. The wait for exactly 2 rows holds only if the keyword's
        // reply replaces the eleven paged rows instead of being appended to them.
        field.setText("2024");
        search.findViewById(R.id.right_tv).performClick();
        Waiter.until("the 2024 papers", () -> rows(list) == 2);
        Waiter.text(search, "2024年期中真题");

        // A down touch on the input, at zero coordinates, shows the history tags in ll_tag.
        // Tapping the 2024 tag writes it back into the field.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Waiter.tap(search.findViewById(R.id.ll_tag), "2024");
        assertEquals("2024", field.getText().toString());

        // The field is emptied first, so the type filter below runs without the 2024 keyword.
        field.setText("");
        search.findViewById(R.id.search_ll_choose).performClick();
        // The type menu is a popup window, which the application shadow returns as the latest one.
        // Checking the radio button is enough to start the filtered search.
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) types.findViewById(R.id.past_papers)).setChecked(true);
        Waiter.until("the three past papers", () -> rows(list) == 3);
        Waiter.tap(search, "2023年期末真题");

        // Tapping a paper opens SimulateExamFragment for it, showing that paper's own size; 查看解析
        // is only checked for presence here.
        View exam = Waiter.fragment(main, SimulateExamFragment.class).getView();
        Waiter.text(exam, "2023年期末真题");
        Waiter.text(exam, "共1大题，2小题");
        Waiter.text(exam, "查看解析");
    }

    @Test
    public void questionsAreFoundByKnowledgePointAndOneShowsItsAnalysisAndTakesALike() {
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "题目搜索");
        View search = Waiter.fragment(main, SearchQuestionFragment.class).getView();
        // Tapping a knowledge point shows its child points (字形) in the select group and adds the
        // point to the selected group.
        Waiter.tap(search.findViewById(R.id.tag_group_for_select), "字音字形");
        Waiter.text(search.findViewById(R.id.tag_group_for_select), "字形");
        Waiter.text(search.findViewById(R.id.tag_group_selected), "字音字形");
        Waiter.tap(search, "确定");

        View found = Waiter.fragment(main, SearchQuestionListFragment.class).getView();
        RecyclerView list = found.findViewById(R.id.lv_question_list);
        Waiter.until("the point's two questions", () -> rows(list) == 2);
        assertTrue(shown(found, "下列词语中加点字读音正确的一项是"));
        assertTrue(shown(found, "下列词语书写没有错别字的一项是"));
        // main_ll is the first row's layout; clicking it opens SearchQuetionAnalyzeFragment for
        // that question.
        list.getChildAt(0).findViewById(R.id.main_ll).performClick();

        View analysis = Waiter.fragment(main, SearchQuetionAnalyzeFragment.class).getView();
        Waiter.text(analysis, "A ");
        assertTrue(shown(analysis, "“应和”读yìng hè"));
        Waiter.text(analysis, "字音");

        main.findViewById(R.id.right_img).performClick();
        // Both checks are needed, because getLatestPopupWindow returns null until any popup has
        // been made.
        Waiter.until("the menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("0", ((TextView) menu.findViewById(R.id.tv_praise)).getText().toString());
        // The like is kept before the state is asked for again, or a reply reads the state mid-like.
        Waiter.afterReply(menu.findViewById(R.id.tv_praise)::performClick);
        // Each poll clicks right_img again, which asks the server for the state anew; the loop
        // ends once the reread count is 1.
        Waiter.until("the like read back", () -> {
            main.findViewById(R.id.right_img).performClick();
            return "1".equals(((TextView) menu.findViewById(R.id.tv_praise)).getText().toString());
        });
        // The selected state of tv_praise marks the like as the user's own.
        assertTrue(menu.findViewById(R.id.tv_praise).isSelected());
    }

    @Test
    public void questionsAreFilteredByTypeAndDifficultyAndTheReadingBranchHasItsOwn() {
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "题目搜索");
        View search = Waiter.fragment(main, SearchQuestionFragment.class).getView();
        Waiter.text(search.findViewById(R.id.tag_group_for_select), "字音字形");
        // Only the type and difficulty labels are tapped, not the knowledge point. Of the
        // questions, one easy single choice remains.
        Waiter.tap(search, "单选");
        Waiter.tap(search, "简单");
        Waiter.tap(search, "确定");
        View found = Waiter.fragment(main, SearchQuestionListFragment.class).getView();
        RecyclerView list = found.findViewById(R.id.lv_question_list);
        Waiter.until("the one easy single choice", () -> rows(list) == 1);
        assertTrue(shown(found, "下列词语中加点字读音正确的一项是"));

        main.onBackPressed();
        // The view is looked up again after going back, instead of reusing the earlier reference.
        search = Waiter.fragment(main, SearchQuestionFragment.class).getView();
        search.findViewById(R.id.search_ll_choose).performClick();
        View branches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) branches.findViewById(R.id.rb_read)).setChecked(true);
        Waiter.text(search.findViewById(R.id.tag_group_for_select), "现代文阅读");
        Waiter.tap(search, "确定");
        View reading = Waiter.fragment(main, SearchQuestionListFragment.class).getView();
        RecyclerView readingList = reading.findViewById(R.id.lv_question_list);
        Waiter.until("the two reading questions", () -> rows(readingList) == 2);
        assertTrue(shown(reading, "阅读短文"));
    }

    static int rows(RecyclerView list) {
        // Returns -1 while no adapter is bound, so a wait for any count stays false until then.
        // Otherwise it returns the adapter's item count, which includes rows that are not laid
        // out.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Whether a text under root holds the part. */
    static boolean shown(View root, String part) {
        // Waiter.texts gathers the texts under root. A substring match lets a long question stem
        // be checked by its start alone.
        for (String t : Waiter.texts(root)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
