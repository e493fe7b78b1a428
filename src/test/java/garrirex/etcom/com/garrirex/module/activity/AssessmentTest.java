/*
 * Drives the essay assessment end to end as a freshly logged-in user on the explore tab.
 * Robolectric does not launch started activities itself, so each step takes the intent the current
 * activity started and builds that activity by hand. The steps run in order: the editor, then the
 * confirmation dialog, then the result page. The two tests share one sequence of free uses. The
 * first uses one free test, and the second uses both before the paid prompt appears. The record
 * list on the explore tab is checked from both tests.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.fragment.explore.AssessmentRecordFragment;
import garrirex.etcom.com.garrirex.module.fragment.explore.ExploreMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The essay assessment of a new user against the stand-in, opened from the explore tab: the
 * editor's checks, the free tests, the result computed from the essay, the records, and the pay
 * window past the free tests, whose order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
    /**
     * Three lines split by newlines, with a doubled character in the middle line. The result page
     * reports its length as 59 characters, under the 300 it asks for.
     */
    private static final String ESSAY = "春天来了，小草从土里探出头来。\n我和妈妈在院子里种下了一棵小树，这是我们的的春天的故事。\n小树一天天长高，我也一天天长大。";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Logs in and switches to the explore tab. Each test gets its own new user, so the
        // free-test count starts afresh.
        main = Accounts.logInOnTab(null, R.id.home_tab_explore);
    }

    private AssessmentActivity openEditor() {
        // Taps the explore entry by its visible text. The editor is then built from the intent
        // that main started.
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "作文测评");
        return Robolectric.buildActivity(AssessmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Writes the essay, submits it and answers the prompt that follows: its message. */
    private String submit(AssessmentActivity editor) {
        ((EditText) editor.findViewById(R.id.et_topic)).setText("春天的故事");
        ((EditText) editor.findViewById(R.id.et_thesis)).setText(ESSAY);
        // The fields are filled before the tap. The earlier taps in the first test cover the cases
        // of an empty essay and a missing title.
        click(editor.findViewById(R.id.submitAssessment));
        // Waits for a showing dialog that has the message view, so a dialog of another layout
        // shown first is not taken for the prompt.
        Waiter.until("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String message = ((TextView) prompt.findViewById(R.id.tv_dialog_msg)).getText().toString();
        // The right-hand button is tapped after the message is read. The caller then sees what
        // happens after confirming.
        prompt.findViewById(R.id.tv_dialog_right).performClick();
        return message;
    }

    /** A click, then the main looper idled: the editor's buttons take one click a frame. */
    private static void click(View button) {
        button.performClick();
        // Without this idle, a second click in the same frame would be dropped by the editor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GetArticleActivity result(AssessmentActivity editor) {
        // peek leaves the intent in place, so the wait does not consume it. The
        // getNextStartedActivity call below then takes it.
        Waiter.until("the result", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(GetArticleActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(GetArticleActivity.class, shown).setup().get();
    }

    @Test
    public void anEssayIsCheckedAssessedFreeAndFoundAgainInTheRecords() {
        AssessmentActivity editor = openEditor();
        click(editor.findViewById(R.id.submitAssessment));
        // The first tap has neither field filled and is refused with a toast. After the essay
        // alone is set, the second tap is refused with a different toast for the missing title.
        assertEquals("请写作文", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_thesis)).setText(ESSAY);
        click(editor.findViewById(R.id.submitAssessment));
        assertEquals("请写标题", ShadowToast.getTextOfLatestToast());

        // A new user starts with two free tests, and the prompt says one of them will be used.
        assertEquals("您还有2次免费测评机会，本次测评将使用1次，是否继续？", submit(editor));
        View page = result(editor).getWindow().getDecorView();
        // Three paragraphs on the title but under 300 characters, with one doubled character.
        Waiter.text(page, "得分\n78");
        Waiter.text(page, "结构");
        Waiter.text(page, "全文59字，建议不少于300字");
        Waiter.text(page, "“的的”重复了");

        // Back on the explore tab, the stored record is opened by its title. It shows the same
        // score as the live result.
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "测评记录");
        Waiter.tap(Waiter.fragment(main, AssessmentRecordFragment.class).getView(), "春天的故事");
        GetArticleActivity again = Robolectric.buildActivity(GetArticleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Waiter.text(again.getWindow().getDecorView(), "得分\n78");
    }

    @Test
    public void pastTheFreeTestsThePayWindowsOrderStaysUnpaidAndNothingIsAssessed() {
        // Both free tests are used up first. result() also waits for each assessment to finish
        // before the next editor opens.
        for (int i = 0; i < 2; i++) {
            AssessmentActivity free = openEditor();
            submit(free);
            result(free);
        }
        AssessmentActivity editor = openEditor();
        // With no free tests left, the prompt asks for payment, and confirming opens the pay
        // popup.
        assertEquals("您的免费测评次数已用完，本次测评需支付5元，是否支付？", submit(editor));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("5.0元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        // The payment request fails. No result activity is started, so no assessment is made.
        pay.findViewById(R.id.tv_pay).performClick();
        Waiter.until("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());

        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "测评记录");
        View records = Waiter.fragment(main, AssessmentRecordFragment.class).getView();
        // The records still hold just the two free assessments. The unpaid third one adds no row,
        // and its editor stays open.
        Waiter.until("the two free assessments", () -> Waiter.texts(records).stream().filter("春天的故事"::equals).count() == 2);
        assertFalse(editor.isFinishing());
    }
}
