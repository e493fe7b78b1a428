/*
 * Drives the writing-competition screens end to end under Robolectric against the shared
 * StubServer. setUp logs in a fresh user, builds MainActivity and switches to the explore tab;
 * each test then reaches PxCookActivity through the explore banner or a records row. Some helpers
 * tap through the UI (openCompetitions, fillSignUpForm, refresh). Others call HttpMethods directly
 * (signUp, submit, competition) to put server state in place or read it back without the screens.
 * Because loads are asynchronous, every check that depends on a network answer goes through
 * Waiter.until or Waiter.fragment, which poll until the view or fragment appears.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompInfo;
import garrirex.etcom.com.garrirex.bean.PayInfo;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.view.popupwindow.UserSignInfo;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.activity.GetArticleActivity;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.PxCookActivity;
import garrirex.etcom.com.garrirex.module.fragment.explore.ExploreMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.PlaybackFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;
import garrirex.stub.server.Orders;
import garrirex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The writing competitions, as the explore tab's banner opens them in PxCookActivity (and the
 * explore and me tabs' records rows), against the stand-in: the list and a brochure, signing up,
 * trial grading and submitting an essay, the ranking, the winners and my records. The screen is
 * tall enough for the three competitions' rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CompetitionsTest {
    /**
     * Names of the three competitions the stub server lists. Rows are looked up by these names,
     * not by position. SPRING is the one with compNo 1, which signUp(1, ...) and submit(1, ...)
     * target.
     */
    private static final String SPRING = "春天的故事";
    private static final String PAID = "我的家乡";
    private static final String FINISHED = "难忘的一天";
    /** 3 paragraphs, 6 sentences, 54 characters and a title: 10 + 3 + 15 + 12 + 10. */
    private static final String ESSAY = "春天来了，柳树发芽了。小草绿了，花儿开了。\n我和爸爸去郊外踏青。我们看到了很多美丽的风景。\n春天真美！我爱春天。";
    /**
     * The score the stub server gives ESSAY, as GetArticleActivity shows it after a trial.
     */
    private static final String ESSAY_GRADE = "50";

    private MainActivity main;
    /**
     * The logged-in user's number, used to read that user's orders from the stub billing.
     */
    private int userNo;

    @Before
    public void setUp() throws Exception {
        // A new user for every test, so order counts, sign-ups and free trials start empty;
        // aPaidSignUp's check for exactly one order depends on this.
        userNo = Accounts.logInNewUser("secret1", null).getIdUserNo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching tabs here makes ExploreMainFragment exist, which openCompetitions and the
        // records test look up.
        main.findViewById(R.id.home_tab_explore).performClick();
    }

    @Test
    public void theListShowsEachCompetitionsStateAndABrochure() throws Exception {
        PxCookActivity px = openCompetitions();
        assertEquals("征文活动", title(px));
        TextView open = button(px, SPRING, R.id.to_sign);
        assertEquals("去报名", open.getText().toString());
        assertTrue(open.isSelected());
        assertTrue(texts(px, SPRING).toString(), texts(px, SPRING).toString().contains("截止报名, 火热报名中"));
        assertEquals("去报名", button(px, PAID, R.id.to_sign).getText().toString());
        TextView finished = button(px, FINISHED, R.id.to_sign);
        assertEquals("获奖名单", finished.getText().toString());
        assertTrue(texts(px, FINISHED).toString().contains("报名已截止"));

        // Tapping the cover image, not the button, opens the brochure; the title bar then shows
        // the competition's name.
        row(px, SPRING).findViewById(R.id.iv_img).performClick();
        View info = Waiter.fragment(px, CompInfoFragment.class).getView();
        assertEquals(SPRING, title(px));
        assertTrue(((TextView) info.findViewById(R.id.stu_count)).getText().toString().matches("\\d+人已报名"));
        TextView toSkip = info.findViewById(R.id.to_skip);
        assertEquals("立即报名", toSkip.getText().toString());
        assertTrue(toSkip.isSelected());
        // fileUrl resolves the path to the address the stub server serves it from, so this checks
        // the brochure HTML came from the server.
        assertEquals(fileUrl("files/comp/bill_1.html"),
                shadowOf((WebView) info.findViewById(R.id.handout_content)).getLastLoadedUrl());
        // The brochure's sign-up button leads to the same form the list's button opens.
        toSkip.performClick();
        Waiter.fragment(px, PxCookSignFragment.class);
        assertEquals("征文报名", title(px));
    }

    @Test
    public void aPaidSignUpMakesAnUnpaidOrderAndWaitsForBilling() throws Exception {
        PxCookActivity px = openCompetitions();
        // PAID is a paid competition; its form shows the price 20 before any payment.
        button(px, PAID, R.id.to_sign).performClick();
        View form = Waiter.fragment(px, PxCookSignFragment.class).getView();
        assertEquals("您现在报名的是我的家乡征文活动", text(form, R.id.title_name));
        assertEquals("¥ 20", text(form, R.id.tutorial_price));
        // Each field is required, in the form's order.
        form.findViewById(R.id.to_sign).performClick();
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The picker confirms its first choice, which is why the grade field then reads the first
        // grade offered.
        fillSignUpForm(form, "陈同学");
        assertEquals("初一", text(form, R.id.et_grade));

        // The second press passes validation and opens the pay popup, whose price is the same 20
        // shown as 20.0.
        form.findViewById(R.id.to_sign).performClick();
        View pay = latestPopup().getContentView();
        assertEquals("20.0元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.pay_layout).performClick();
        // Idling lets the payment-method click take effect before tv_pay is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_pay).performClick();
        // Billing answers with a cancel, but the sign-up has already created an order on the
        // server, and it is unpaid.
        Waiter.until("billing's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        List<Orders.Order> orders = StubServer.shared().orders().of(userNo);
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).isPaid());

        px.findViewById(R.id.left_img).performClick();
        // After going back and refreshing, the button still offers sign-up, because only a paid
        // order counts.
        refresh(px);
        assertEquals("去报名", button(px, PAID, R.id.to_sign).getText().toString());
        // Billing reports the payment (only a test does that here): the user is signed up.
        StubServer.shared().orders().markPaid(orders.get(0).getOrderId());
        refresh(px);
        assertEquals("去投稿", button(px, PAID, R.id.to_sign).getText().toString());
    }

    @Test
    public void anEntrantTrialGradesTheEssayThenSubmitsIt() throws Exception {
        // Signs up for compNo 1 (SPRING) at grade 3 and marks the order paid, so SPRING's row
        // offers the editor.
        signUp(1, 3, "吴同学");
        PxCookActivity px = openCompetitions();
        button(px, SPRING, R.id.to_sign).performClick();
        View editor = Waiter.fragment(px, PxCookSubmitFragment.class).getView();
        assertEquals("作本编辑", title(px));
        // An empty text, then an empty title, is refused before anything is sent.
        editor.findViewById(R.id.submit_comp).performClick();
        assertEquals("请写作文", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_thesis)).setText(ESSAY);
        editor.findViewById(R.id.submitAssessment).performClick();
        assertEquals("请写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_topic)).setText("春游");

        // Two free trials, each graded from the essay and counted down by the stand-in.
        Intent result = null;
        for (int left = 1; left >= 0; left--) {
            editor.findViewById(R.id.submitAssessment).performClick();
            result = nextStarted(px);
            assertEquals(GetArticleActivity.class.getName(), result.getComponent().getClassName());
            String expectLeft = String.valueOf(left);
            Waiter.until("the trial counted", () -> expectLeft.equals(competition(SPRING).getN_free_test_times()));
        }
        // The last trial's intent is built into a real activity to read the score it displays.
        GetArticleActivity graded = Robolectric.buildActivity(GetArticleActivity.class, result).setup().get();
        assertEquals("得分\n" + ESSAY_GRADE, text(graded.getWindow().getDecorView(), R.id.comment_rrate));
        // Past the free trials the stand-in answers code 1 and grades nothing, and the app asks
        // for the essay assessment's price: its two free tests, then its pay prompt.
        for (int free = 2; free >= 1; free--) {
            // The prompt counts down 2 then 1 and is accepted with 使用; each accepted trial still
            // opens the grading screen.
            editor.findViewById(R.id.submitAssessment).performClick();
            Waiter.answer("您还有" + free + "次免费测评机会，本次测评将使用1次，是否继续？", "使用");
            assertEquals(GetArticleActivity.class.getName(), nextStarted(px).getComponent().getClassName());
        }
        // With both free tests used, accepting the pay prompt opens a 5-yuan pay popup.
        editor.findViewById(R.id.submitAssessment).performClick();
        Waiter.answer("您的免费测评次数已用完，本次测评需支付5元，是否支付？", "去支付");
        View pay = latestPopup().getContentView();
        assertEquals("5.0元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        Orders billing = StubServer.shared().orders();
        // The user already has the paid sign-up order from signUp, so the assessment's order is
        // the second one, at index 1, and it stays unpaid.
        Waiter.until("the assessment's order", () -> billing.of(userNo).size() == 2);
        assertFalse(billing.of(userNo).get(1).isPaid());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no grading screen was started, since the assessment is not paid.
        assertNull(shadowOf(px).getNextStartedActivity());

        // Both text and title are now set, so submitting passes and the finish page appears; back
        // on the list SPRING then offers the ranking.
        editor.findViewById(R.id.submit_comp).performClick();
        View done = Waiter.fragment(px, PxCookSubmitFinishFragment.class).getView();
        assertEquals("请耐心等待评比结果", text(done, R.id.tv_describe));
        done.findViewById(R.id.tv_finish).performClick();
        Waiter.fragment(px, PxCookMainFragment.class);
        assertEquals("参考排名", button(px, SPRING, R.id.to_sign).getText().toString());
    }

    @Test
    public void theRankingPlacesTheEssayByItsGrade() throws Exception {
        signUp(1, 3, "郑同学");
        // Submitting over HTTP puts the essay on the server without going through the editor.
        submit(1, "春游", ESSAY);
        PxCookActivity px = openCompetitions();
        TextView toRank = button(px, SPRING, R.id.to_sign);
        assertEquals("参考排名", toRank.getText().toString());
        toRank.performClick();
        View page = Waiter.fragment(px, CompRankFragment.class).getView();
        assertEquals(SPRING + "排名", title(px));
        RecyclerView ranks = page.findViewById(R.id.rank_recycle);
        // More than three children means the header row plus at least the two seeded essays and
        // this user's.
        Waiter.until("the ranking", () -> ranks.getAdapter() != null && ranks.getChildCount() > 3);
        // Child 0 is a header with this user's own entry for grade 3; the ranked rows start at
        // child 1.
        View head = ranks.getChildAt(0);
        assertEquals("全国参考排名(三年级)", text(head, R.id.tv_rank));
        assertEquals("郑同学", text(head, R.id.my_name));
        // Best grade first: the seeded essays (67 and 27) around this one (50).
        int mine = -1;
        // Rank numbers must run 1, 2, 3 in row order. The loop also finds this user's row, whose
        // index must equal the rank the header reports.
        for (int i = 1; i < ranks.getChildCount(); i++) {
            assertEquals(String.valueOf(i), text(ranks.getChildAt(i), R.id.my_rank));
            if ("郑同学".equals(text(ranks.getChildAt(i), R.id.my_name))) {
                mine = i;
            }
        }
        assertEquals("林小雨", text(ranks.getChildAt(1), R.id.my_name));
        assertEquals("王小明", text(ranks.getChildAt(ranks.getChildCount() - 1), R.id.my_name));
        assertEquals(String.valueOf(mine), text(head, R.id.my_rank));

        // The top row's detail link opens that essay; its title and student line come from the
        // server, hence the wait.
        ranks.getChildAt(1).findViewById(R.id.skip_info).performClick();
        View detail = Waiter.fragment(px, CompRecordInfoFragment.class).getView();
        Waiter.until("the essay", () -> "春天来了".equals(text(detail, R.id.comp_title)));
        assertEquals("林小雨 | 实验小学 | 三年级2班", text(detail, R.id.student_info));

        // Sharing the ranking: the share stand-in reports start (the panel closes), then cancel.
        px.findViewById(R.id.left_img).performClick();
        Waiter.fragment(px, CompRankFragment.class).getView().findViewById(R.id.tv_share).performClick();
        PopupWindow share = latestPopup();
        share.getContentView().findViewById(R.id.tv_weixin).performClick();
        Waiter.until("the share's start", () -> !share.isShowing());
    }

    @Test
    public void aFinishedCompetitionShowsItsWinners() {
        PxCookActivity px = openCompetitions();
        // A finished competition's button opens the winners page, whose image loads
        // asynchronously.
        button(px, FINISHED, R.id.to_sign).performClick();
        View page = Waiter.fragment(px, CompWinnersFragment.class).getView();
        assertEquals(FINISHED + "获奖名单", title(px));
        ImageView winners = page.findViewById(R.id.winner_pic);
        Waiter.until("the winners' image", () -> winners.getDrawable() != null);
    }

    @Test
    public void myRecordsListTheCompetitionsSignedUpFor() throws Exception {
        ExploreMainFragment explore = Waiter.fragment(main, ExploreMainFragment.class);
        // The explore tab's records row starts PxCookActivity; the intent is rebuilt into a real
        // activity because Robolectric only records it.
        explore.getView().findViewById(R.id.px_cook_record).performClick();
        PxCookActivity none = Robolectric.buildActivity(PxCookActivity.class, nextStarted(main)).setup().get();
        View empty = Waiter.fragment(none, PxCookRecordFragment.class).getView().findViewById(R.id.not_layout);
        // With no sign-ups yet the records page shows its empty layout once the server has
        // answered.
        Waiter.until("the empty records", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("征文记录", title(none));

        signUp(1, 3, "冯同学");
        // A second tap records a new intent; nextStarted consumes intents in order, so this
        // returns the new one.
        explore.getView().findViewById(R.id.px_cook_record).performClick();
        PxCookActivity px = Robolectric.buildActivity(PxCookActivity.class, nextStarted(main)).setup().get();
        RecyclerView records = Waiter.fragment(px, PxCookRecordFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the records", () -> records.getChildCount() == 1);
        assertEquals(SPRING, text(records.getChildAt(0), R.id.comp_name));
        TextView toSubmit = records.getChildAt(0).findViewById(R.id.time_status);
        assertEquals("去投稿", toSubmit.getText().toString());
        // The record of an unsubmitted competition offers the editor, in the selected style the
        // list uses for open actions.
        assertTrue(toSubmit.isSelected());

        // The me tab's row lists them with their sample video.
        main.findViewById(R.id.home_tab_me).performClick();
        // From the me tab the records open as a fragment inside MainActivity, not as a new
        // activity.
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_comp).performClick();
        RecyclerView mine = Waiter.fragment(main, PxCookRecordFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("my records", () -> mine.getChildCount() == 1);
        assertTrue(text(mine.getChildAt(0), R.id.comp_status).matches("已有\\d+人投稿 火热投稿中"));
        mine.getChildAt(0).findViewById(R.id.play_video).performClick();
        View video = Waiter.fragment(main, PlaybackFragment.class).getView();
        assertEquals(SPRING, title(main));
        // The sample video's URI must be the file the stub server serves for competition 1.
        assertEquals(fileUrl("files/comp/sample_1.mp4"),
                shadowOf((VideoView) video.findViewById(R.id.vv_playback)).getVideoURIString());
    }

    // ---- helpers ----

    /** A tap on the explore tab's banner, which shows the competitions' covers, opens them. */
    private PxCookActivity openCompetitions() {
        // The banner's first child holds the cover pages, which appear only after the server's
        // list has arrived.
        ViewGroup banner = Waiter.fragment(main, ExploreMainFragment.class).getView().findViewById(R.id.banner);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        Waiter.until("the banner's covers", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // Robolectric records but does not start the activity, so it is built from the recorded
        // intent.
        PxCookActivity px = Robolectric.buildActivity(PxCookActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = Waiter.fragment(px, PxCookMainFragment.class).getView().findViewById(R.id.recyclerView);
        // Waiting for exactly three laid-out rows matters because row() searches only the
        // RecyclerView's current children.
        Waiter.until("the competitions", () -> list.getChildCount() == 3);
        return px;
    }

    private static Intent nextStarted(FragmentActivity activity) {
        // A one-element array lets the lambda store the intent it polled. getNextStartedActivity
        // removes the intent it returns, so each call yields the next started activity.
        Intent[] next = new Intent[1];
        Waiter.until("an activity started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Pulls the list down and waits for the new page. */
    private static void refresh(PxCookActivity px) {
        XRefreshView refresh = Waiter.fragment(px, PxCookMainFragment.class).getView().findViewById(R.id.refreshlayout);
        // startRefresh triggers the same reload as a pull-down; isRefreshing turns false when the
        // new page has been handled.
        refresh.startRefresh();
        Waiter.until("the refresh", () -> !refresh.isRefreshing());
    }

    private static View row(PxCookActivity px, String name) {
        // A row matches when any of its texts equals the name; absent rows fail the test rather
        // than returning null.
        RecyclerView list = Waiter.fragment(px, PxCookMainFragment.class).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Waiter.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> texts(PxCookActivity px, String name) {
        return Waiter.texts(row(px, name));
    }

    private static TextView button(PxCookActivity px, String name, int id) {
        return row(px, name).findViewById(id);
    }

    /** Fills the sign-up form and picks the competition's first grade in the grade picker. */
    private static void fillSignUpForm(View form, String name) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_school)).setText("第一小学");
        ((EditText) form.findViewById(R.id.et_class)).setText("4班");
        ((EditText) form.findViewById(R.id.et_tel)).setText("13900000000");
        ((EditText) form.findViewById(R.id.et_location)).setText("人民路1号");
        // The grade field opens a picker popup; confirming without scrolling accepts its default
        // first entry.
        form.findViewById(R.id.et_grade).performClick();
        latestPopup().getContentView().findViewById(R.id.confirm_button).performClick();
    }

    /** Signs up as the pay window does it (PayPopwindow, pay type 6); billing reports the order paid. */
    private static void signUp(int compNo, int grade, String name) throws IOException {
        // Builds the request the app's pay window sends: the student's details with the given
        // grade, the competition, a timestamp and a signature computed from that timestamp.
        Map<String, Object> map = new HashMap<>();
        map.put("userInfo", new UserSignInfo(name, "第一小学", grade, "4班", "13900000000", "人民路1号"));
        map.put("compInfo", new CompInfo(String.valueOf(compNo), "0"));
        map.put("payType", 2);
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("timestamp", timestamp);
        map.put("sign", StringUtil.getSign(timestamp));
        Waiter<PayInfo> w = new Waiter<>();
        // The Waiter acts as the call's observer; await blocks until the PayInfo arrives.
        HttpMethods.getInstance().com_sign_up(w, map);
        // Marking the order paid is what turns the sign-up into an entry.
        StubServer.shared().orders().markPaid(w.await().getOrderId());
    }

    /** Submits an essay as PxCookSubmitFragment does it. */
    private static void submit(int compNo, String title, String content) {
        Map<String, Object> article = new HashMap<>();
        article.put("title", title);
        article.put("content", content);
        article.put("artType", "记叙文");
        // The author is the logged-in user whose number login stored in SPTool under idUserNo.
        article.put("authorId", SPTool.getInt("idUserNo", 0));
        Map<String, Object> map = new HashMap<>();
        map.put("compNo", compNo);
        map.put("article", article);
        Waiter<Object> w = new Waiter<>();
        HttpMethods.getInstance().compSubmit(w, map);
        // The server answers "0" for an accepted essay.
        assertEquals("0", w.await());
    }

    /** The competition as the stand-in now lists it for this user. */
    private static PxCookInfo competition(String name) {
        // Only page 1 is fetched, which holds all three competitions; n_free_test_times in the
        // result is per user.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        Waiter<List<PxCookInfo>> w = new Waiter<>();
        HttpMethods.getInstance().comp_list(w, map);
        for (PxCookInfo info : w.await()) {
            if (name.equals(info.getCh_name())) {
                return info;
            }
        }
        throw new AssertionError("no competition " + name);
    }

    private static PopupWindow latestPopup() {
        // Reads the most recent popup the app has shown anywhere, so callers open the popup
        // immediately before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String fileUrl(String name) throws IOException {
        return StubServer.shared().fileUrl(name);
    }

    private static String title(FragmentActivity activity) {
        // content_tv is the title bar text in both PxCookActivity and MainActivity.
        return ((TextView) activity.findViewById(R.id.content_tv)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
