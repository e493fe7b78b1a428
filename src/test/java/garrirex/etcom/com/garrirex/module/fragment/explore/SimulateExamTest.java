/*
 * Walks a new user through simulated exams in a MainActivity logged in on the explore tab.
 * startExam opens the automatic paper and returns its ViewPager, page moves that pager and returns
 * the page view, and tapBlank reaches a fill-in blank. Tests answer pages in order, submit from
 * the answer sheet, and read score, credits and marks from SimulateSubmitFinishFragment.
 * Activities the app starts, the analysis and the essay editor, are built by hand from the
 * recorded intents, and their results are fed back with receiveResult. The last test shows the
 * server keeps exam state across exams: once both mock papers are taken, the automatic exam has
 * nothing to offer.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.ExPagerAdapter;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.widget.FillBlank.ReplaceSpan;
import garrirex.etcom.com.garrirex.module.activity.EditThesisActivity;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.explore.ProblemsAnalyze.QuestionAnalyzeActivity;

import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The simulated exam of a new user against the stand-in: the automatic paper answered through
 * its question, reading-set and essay pages, scored, analysed and kept in the exam records.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulateExamTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Accounts.logInOnTab(null, R.id.home_tab_explore);
    }

    /** Opens the automatic exam, its size as shown, and starts it: the pager of its pages, the answer sheet last. */
    private ViewPager startExam(String size) {
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "模拟考试");
        View exam = Waiter.fragment(main, SimulateExamFragment.class).getView();
        // Waiting for the size text before starting makes sure the paper's questions have arrived,
        // so the pager is built from them.
        Waiter.text(exam, size);
        Waiter.tap(exam, "开始答题");
        return exam.findViewById(R.id.main_viewpager);
    }

    private static View page(ViewPager pager, int position) {
        // Idling the main looper lets the pager settle on the page. The view returned is taken
        // from ExPagerAdapter's data list at that position, not from the pager's children.
        pager.setCurrentItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((ExPagerAdapter) pager.getAdapter()).getData().get(position);
    }

    /** Taps the first blank of a fill-in question: its span takes the click as the text's touch handler hands it on. */
    private static void tapBlank(TextView text) {
        // Calls the first ReplaceSpan's onClick directly, passing the span's start offset, as a
        // touch on the blank would. The fill page's edt_fill_blank_input then takes the answer.
        Spannable s = (Spannable) text.getText();
        ReplaceSpan blank = s.getSpans(0, s.length(), ReplaceSpan.class)[0];
        blank.onClick(text, s, false, 0, 0, 0, s.getSpanStart(blank));
    }

    @Test
    public void anExamIsAnsweredScoredFromTheStandardAnswersAndAnalysed() {
        // In the seven-question paper, pages 0 to 5 hold the questions and page 6 is the answer
        // sheet.
        ViewPager pager = startExam("共4大题，7小题");
        Waiter.tap(page(pager, 0), "酝酿（yùn niàng）");
        // A single choice moves the pager on by itself; later pages are reached with page()
        // instead.
        Waiter.until("the next question after a choice", () -> pager.getCurrentItem() == 1);
        // Of the two right choices, only one: half right.
        Waiter.tap(page(pager, 1), "他做事总是一丝不苟。");
        // The judge page lists its statements in rv_judge; the first is marked right and the
        // second wrong.
        View judge = page(pager, 2);
        ((RecyclerView) judge.findViewById(R.id.rv_judge)).getChildAt(0).findViewById(R.id.btn_right_judge).performClick();
        ((RecyclerView) judge.findViewById(R.id.rv_judge)).getChildAt(1).findViewById(R.id.btn_error_judge).performClick();
        View fill = page(pager, 3);
        tapBlank(fill.findViewById(R.id.tv_fill_blank_con));
        ((EditText) fill.findViewById(R.id.edt_fill_blank_input)).setText("新");
        // The reading set has its own inner pager, and a choice in it moves that pager. Its second
        // question is a judge row, reached through the inner adapter's data.
        View reading = page(pager, 4);
        Waiter.tap(reading, "老人勤劳");
        ViewPager readingPages = reading.findViewById(R.id.materail_pager);
        Waiter.until("the set's next question", () -> readingPages.getCurrentItem() == 1);
        ((RecyclerView) ((ExPagerAdapter) readingPages.getAdapter()).getData().get(1).findViewById(R.id.rv_judge))
                .getChildAt(0).findViewById(R.id.btn_right_judge).performClick();

        // Page 5, the essay, is left unanswered, so it is not among the marked questions.
        Waiter.tap(page(pager, 6), "提交试卷");
        View result = Waiter.fragment(main, SimulateSubmitFinishFragment.class).getView();
        // Six questions are machine-marked, five right and one half right: 92%, 55 points, 5 credits.
        Waiter.text(result, "92%");
        assertEquals("7", ((TextView) result.findViewById(R.id.questionNum)).getText().toString());
        assertEquals("55", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("+5", ((TextView) result.findViewById(R.id.integrationNum)).getText().toString());
        // The sheet marks each question: the first right, the second half right.
        Waiter.text(result, "选择题");
        // The marks are told apart by the drawable each number's background was inflated from:
        // circular_blue_bg for right, haif_select_bg for half right.
        assertEquals(R.drawable.circular_blue_bg, shadowOf(Waiter.text(result, "1").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.haif_select_bg, shadowOf(Waiter.text(result, "2").getBackground()).getCreatedFromResId());

        Waiter.tap(result, "解析题目");
        // Robolectric only records the started intent, so QuestionAnalyzeActivity is built from it
        // here.
        Intent analyse = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionAnalyzeActivity.class.getName(), analyse.getComponent().getClassName());
        QuestionAnalyzeActivity analysis = Robolectric.buildActivity(QuestionAnalyzeActivity.class, analyse).setup().get();
        ViewPager first = analysis.findViewById(R.id.viewPager);
        Waiter.text(first, "A ");
        assertTrue(SearchTest.shown(first, "“应和”读yìng hè"));
        // The analysis shows the answers given: the second question's one choice of two.
        View second = page(first, 1);
        assertEquals("A ", ((TextView) second.findViewById(R.id.tv_userAnswer)).getText().toString());
    }

    @Test
    public void aPaperFromTheSearchIsAnalysedBeforehandThenTakenAndScored() {
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "试卷搜索");
        View search = Waiter.fragment(main, SearchPaperFragment.class).getView();
        // The first list is shown before the search (its reply would else replace the search's),
        // and its rows stay shown until the search's reply lays out its one paper.
        RecyclerView list = search.findViewById(R.id.lv_search_paper);
        Waiter.until("the first papers", () -> list.getChildCount() > 1);
        ((EditText) search.findViewById(R.id.et_input)).setText("2023");
        search.findViewById(R.id.right_tv).performClick();
        Waiter.until("the 2023 paper alone", () -> list.getChildCount() == 1);
        Waiter.tap(search, "2023年期末真题");
        View exam = Waiter.fragment(main, SimulateExamFragment.class).getView();

        Waiter.tap(exam, "查看解析");
        // The analysis can be seen before the paper is taken. The activity is built, checked,
        // backed out of and destroyed before the exam starts.
        ActivityController<QuestionAnalyzeActivity> analysis = Robolectric.buildActivity(QuestionAnalyzeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(SearchTest.shown(analysis.get().findViewById(R.id.viewPager), "“应和”读yìng hè"));
        analysis.get().onBackPressed();
        analysis.pause().stop().destroy();

        // This paper has two questions on pages 0 and 1, with the sheet on page 2. One of the two
        // scored right gives 50% and a score of 10.
        Waiter.tap(exam, "开始考试");
        ViewPager pager = exam.findViewById(R.id.main_viewpager);
        Waiter.tap(page(pager, 0), "酝酿（yùn niàng）");
        Waiter.tap(page(pager, 1), "处处闻啼鸟");
        Waiter.tap(page(pager, 2), "提交试卷");
        View result = Waiter.fragment(main, SimulateSubmitFinishFragment.class).getView();
        Waiter.text(result, "50%");
        assertEquals("2", ((TextView) result.findViewById(R.id.questionNum)).getText().toString());
        assertEquals("10", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void theExamRecordsListTheExamAndAQuestionShowsWhatWasAnswered() {
        ViewPager pager = startExam("共4大题，7小题");
        // Only one choice on the second question is given before submitting, and the result adds
        // no credits.
        Waiter.tap(page(pager, 1), "他做事总是一丝不苟。");
        Waiter.tap(page(pager, 6), "提交试卷");
        View result = Waiter.fragment(main, SimulateSubmitFinishFragment.class).getView();
        Waiter.text(result, "+0");
        // 完成 leads back to the explore tab, where the records list is opened.
        Waiter.tap(result, "完成");

        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "考试记录");
        View records = Waiter.fragment(main, SimulateRecordsExamListFragment.class).getView();
        Waiter.tap(records, "七年级语文模拟考试（一）");
        View questions = Waiter.fragment(main, SimulateRecordQuestionListFragment.class).getView();
        RecyclerView list = questions.findViewById(R.id.rv_records);
        Waiter.until("the exam's six questions", () -> SearchTest.rows(list) == 6);
        // Row 1 is the second question, the only one answered.
        list.getChildAt(1).performClick();

        View question = Waiter.fragment(main, SearchQuetionAnalyzeFragment.class).getView();
        // The answer given, and the right options marked.
        Waiter.text(question, "我的答案");
        assertEquals("A ", ((TextView) question.findViewById(R.id.tv_userAnswer)).getText().toString());
        assertTrue(Waiter.text(question, "C").isSelected());
        assertFalse(Waiter.text(question, "B").isSelected());
    }

    @Test
    public void theEssayEditorReturnsItsTextToTheWritingQuestion() {
        ViewPager pager = startExam("共4大题，7小题");
        // Page 5 is the writing question.
        View writing = page(pager, 5);
        Waiter.tap(writing, "在线编辑");
        // 在线编辑 starts EditThesisActivity. The test builds it, fills the topic and text, saves with
        // right_tv, and hands the result intent back to main.
        Intent edit = shadowOf(main).getNextStartedActivity();
        EditThesisActivity editor = Robolectric.buildActivity(EditThesisActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_topic)).setText("春天的故事");
        ((EditText) editor.findViewById(R.id.et_thesis)).setText("那年春天，我第一次种下了一棵树。");
        editor.findViewById(R.id.right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // The question counts as answered on the sheet, and the editor opens again with the text.
        View sheet = page(pager, 6);
        // Number 7 on the sheet is selected once the essay has text.
        assertTrue(Waiter.text(sheet, "7").isSelected());
        // A second tap starts a new editor whose intent carries the saved text, which shows in
        // et_thesis.
        Waiter.tap(writing, "在线编辑");
        EditThesisActivity again = Robolectric.buildActivity(EditThesisActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("那年春天，我第一次种下了一棵树。", ((EditText) again.findViewById(R.id.et_thesis)).getText().toString());
    }

    @Test
    public void theAnalysisOfAnExamQuestionStaysShutUntilItIsShared() {
        ViewPager pager = startExam("共4大题，7小题");
        View question = page(pager, 0);
        // isShown is false while answer_layout or any ancestor of it is not visible.
        assertFalse(question.findViewById(R.id.answer_layout).isShown());
        Waiter.tap(question, "分享");
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing WeChat alone, even after idling, leaves the analysis hidden.
        share.findViewById(R.id.tv_weixin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(question.findViewById(R.id.answer_layout).isShown());

        // Only once the share is reported done does the page show answer_layout with the analysis
        // text.
        ShareAction.reportLastShareDone();
        assertTrue(question.findViewById(R.id.answer_layout).isShown());
        assertTrue(SearchTest.shown(question, "“应和”读yìng hè"));
    }

    @Test
    public void onceEachMockPaperIsTakenTheAutomaticExamHasNoQuestionsLeft() {
        // Each mock paper is started and submitted at once from its last page, the answer sheet,
        // and both are finished in turn.
        for (String size : new String[] {"共4大题，7小题", "共2大题，4小题"}) {
            ViewPager pager = startExam(size);
            Waiter.tap(page(pager, pager.getAdapter().getCount() - 1), "提交试卷");
            Waiter.tap(Waiter.fragment(main, SimulateSubmitFinishFragment.class).getView(), "完成");
        }
        // A third request finds no paper left, and the fragment shows the server's 没有题了 toast.
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "模拟考试");
        Waiter.until("the server's answer", () -> "没有题了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
