/*
 * Walks the gates of the lesson 春 on the learning tab. lessonGates opens the first lecture's gate
 * list. The tests then choose a gate, answer its questions in LearnWorkFragment, submit through
 * Waiter's prompts and read PracticeConfirmResultFragment. Scores and credit come from the shared
 * StubServer, and one test also checks the earned credit by querying the user's info through
 * HttpMethods. The review of a scored gate opens TopicParsingActivity, built from the recorded
 * intent. The search test reaches a book's lessons through SearchLearningFragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.fragment.classification.PxCookFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PxCookListFragment;
import garrirex.etcom.com.garrirex.module.fragment.practice.PracticeConfirmResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gates of a lesson, against the stand-in: picking one, doing it and submitting it, its
 * result (scored by the stand-in), the next gate, and the review of a submitted gate.
 */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Accounts.logInOnTab("2101", R.id.home_tab_learning);
    }

    @Test
    public void aLessonsGatesShowTheirSizeDifficultyAndCreditAndAnEmptyOneSaysSo() {
        View gates = lessonGates();
        Waiter.text(gates, "春·修辞");
        Waiter.text(gates, "共2题");
        Waiter.text(gates, "最高可得10");
        // The next-gate button counts finished gates out of the lesson's three.
        Waiter.text(gates, "下一关（已完成0/3关）");
        Waiter.tap(gates, "春·拓展");
        // An empty gate shows a toast and stays on the list.
        assertEquals("暂无题目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmittedGateIsScoredAgainstTheStandardAnswersEarnsItsCreditAndLeadsToTheNext() {
        Waiter.tap(lessonGates(), "下一关（已完成0/3关）");
        View work = Waiter.fragment(main, LearnWorkFragment.class).getView();
        TextView number = work.findViewById(R.id.tv_serial_number);
        // Only the first of the two questions is answered before moving on, so the submit below
        // finds one left.
        Waiter.tap(work, "春风");
        Waiter.tap(work, "下一题");
        // Asked with a question left, the prompt says so; asked again once both are done, it
        // only asks to confirm.
        Waiter.tap(work, "提交");
        // The first prompt warns of an unanswered question; cancelling keeps the user in the gate.
        Waiter.answer("题目没有完成是否确认提交?", "取消");
        // Tapping the progress label jumps to the first unanswered question, which shows as serial
        // number 2.
        Waiter.tap(work, "已完成1/2");
        Waiter.until("the first question not done", () -> "2".equals(number.getText().toString()));
        Waiter.tap(work, "老舍");
        Waiter.text(work, "已完成2/2");
        Waiter.tap(work, "提交");
        Waiter.confirm("是否确认提交作业?");

        View result = Waiter.fragment(main, PracticeConfirmResultFragment.class).getView();
        // One of two answers right gives 50%, and the credit earned is +5 of the gate's 10.
        Waiter.text(result, "50%");
        Waiter.text(result, "+5");

        // Continue opens the next gate's first question.
        Waiter.tap(result, "继续");
        Waiter.text(Waiter.fragment(main, LearnWorkFragment.class).getView(), "“春天像小姑娘”用了什么修辞？");
        main.onBackPressed();
        View gates = Waiter.fragment(main, LearnDetailsFragment.class).getView();
        // The list is reloaded on return and shows one finished gate scored 50.
        Waiter.text(gates, "下一关（已完成1/3关）");
        Waiter.text(gates, "得分 50");

        // The user's info (which the me tab shows from the next start) holds the points earned.
        Map<String, String> ticket = new HashMap<>();
        // The login ticket saved in preferences is the request's only parameter.
        ticket.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The Waiter is passed to getUserInfo to receive the reply, and await returns the UserInfo
        // it got.
        Waiter<UserInfo> info = new Waiter<>();
        HttpMethods.getInstance().getUserInfo(info, ticket);
        // A credit of 5 matches the +5 shown on the result page.
        assertEquals(5, info.await().getCredit());
    }

    @Test
    public void aSubmittedGateIsReviewedWithTheStandardAnswerTheUsersAnswerAndTheAnalysis() {
        Waiter.tap(lessonGates(), "春·修辞");
        View work = Waiter.fragment(main, LearnWorkFragment.class).getView();
        // A single answer is picked and submitted; the list later shows this gate scored 0.
        Waiter.tap(work, "排比");
        Waiter.tap(work, "提交");
        Waiter.confirm("是否确认提交作业?");
        Waiter.tap(Waiter.fragment(main, PracticeConfirmResultFragment.class).getView(), "完成");

        // The gates are reloaded on resume: the row opens the review once it shows the gate scored.
        View gates = Waiter.fragment(main, LearnDetailsFragment.class).getView();
        Waiter.text(gates, "得分 0");
        Waiter.tap(gates, "春·修辞");
        // A scored gate's row starts TopicParsingActivity instead of the work screen, with
        // Constants.ISLEARN set to true.
        Intent review = shadowOf(main).getNextStartedActivity();
        assertTrue(review.getBooleanExtra(Constants.ISLEARN, false));
        View page = Robolectric.buildActivity(TopicParsingActivity.class, review).setup().get().getWindow().getDecorView();
        Waiter.text(page, "“春天像小姑娘”用了什么修辞？");
        Waiter.text(page, "A ");
        Waiter.text(page, "B");
        Waiter.text(page, "把春天比作小姑娘，是比喻。");
    }

    @Test
    public void aBookFoundBySearchListsItsLessonsWithTheirGates() {
        Waiter.fragment(main, LearningMainFragment.class).getView().findViewById(R.id.lv_classics).performClick();
        Waiter.tap(Waiter.fragment(main, RecordFragment.class).getView(), "搜索");
        View search = Waiter.fragment(main, SearchLearningFragment.class).getView();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("鲁");
        // onEditorAction with IME_ACTION_SEARCH runs the field's search action as the keyboard's
        // search key would, since setText alone does not search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waiter.tap(search, "朝花夕拾");
        // The found book opens in PassedGatesFragment, which lists its lessons with their gates;
        // tapping a gate opens its first question.
        View book = Waiter.fragment(main, PassedGatesFragment.class).getView();
        Waiter.text(book, "从百草园到三味书屋");
        Waiter.text(book, "三味书屋");
        Waiter.text(book, "藤野先生");
        Waiter.tap(book, "百草园");
        Waiter.text(Waiter.fragment(main, LearnWorkFragment.class).getView(), "百草园里“长吟”的是什么？");
    }


    /** The gates of 春, from its first lecture's "开始闯关". */
    private View lessonGates() {
        // Opens 春 from the home card and then its lecture, and waits for the title so the gate
        // button belongs to the loaded page.
        Waiter.tap(Waiter.fragment(main, LearningMainFragment.class).getView(), "春");
        Waiter.tap(Waiter.fragment(main, PxCookListFragment.class).getView(), "《春》讲义");
        View page = Waiter.fragment(main, PxCookFragment.class).getView();
        Waiter.text(page, "《春》讲义");
        // tv_began_recruit opens the gate list, which is returned once its first gate has loaded.
        page.findViewById(R.id.tv_began_recruit).performClick();
        View gates = Waiter.fragment(main, LearnDetailsFragment.class).getView();
        Waiter.text(gates, "春·字词");
        return gates;
    }
}
