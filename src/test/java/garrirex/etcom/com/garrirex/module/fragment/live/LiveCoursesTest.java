/*
 * Exercises the live courses reached by clicking MainActivity's home_tab_practice. The path runs
 * through LiveMainFragment's categories, LiveCourseFragment's topics for a category, and
 * CourseInfoFragment's details with its sign-up button, then the OrderActivity and pay popup that
 * buying opens. setUp logs in a fresh user and keeps its number, so the server's orders for that
 * user can be read. openTopic and openTopicOfShownCategory pick a category row and a topic row and
 * return the sign-up TextView once the details have arrived; tests read the state from that
 * button's text. Payments started in the app end in a failure or cancel toast here, and the bought
 * topic is seen only after the test marks the order paid on StubServer.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.activity.OrderActivity;
import garrirex.stub.server.Orders;
import garrirex.stub.server.StubServer;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live half of the courses tab, from MainActivity's courses tab against the stand-in: the
 * open-class categories under the banner, a category's topics, a topic's detail and signing up.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursesTest {
    private MainActivity main;
    /**
     * The new user's number, used to read that user's orders from the shared StubServer.
     */
    private int userNo;

    @Before
    public void setUp() throws Exception {
        // A new user for each test keeps the single-order counts below to this test's own orders.
        userNo = Accounts.logInNewUser("secret1", null).getIdUserNo();
        // MainActivity is built after the login, then the home_tab_practice tab is clicked to show
        // LiveMainFragment.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_practice).performClick();
    }

    @Test
    public void categoriesShowUnderTheBannerWithTheNextSession() {
        LiveMainFragment live = Waiter.fragment(main, LiveMainFragment.class);
        RecyclerView list = live.getView().findViewById(R.id.recyclerView);
        Waiter.until("the categories", () -> list.getChildCount() == 2);
        List<String> first = Waiter.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("数学 小学奥数思维"));
        assertTrue(first.toString(), first.contains("本专题共有3期课程可选"));
        assertTrue(first.toString(), first.contains("￥0起"));
        // The sign-up count is matched only to its tens, 6x, because other tests on the same
        // server add sign-ups.
        assertTrue(first.toString(), first.toString().matches(".*已报6\\d人.*"));
        // The next session of all (the paid trial's, in two days) is written on each row.
        Waiter.until("the next session", () -> Waiter.texts(list.getChildAt(1)).toString().contains("18:30-19:30有课"));
        Banner banner = live.getView().findViewById(R.id.banner);
        Waiter.until("the banner", () -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);
    }

    @Test
    public void aCategoryListsItsTopicsPageByPage() {
        RecyclerView categories = Waiter.fragment(main, LiveMainFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the categories", () -> categories.getChildCount() == 2);
        // Row 0 is the 小学奥数思维 category, and its title appears in the activity's content_tv.
        categories.getChildAt(0).performClick();

        LiveCourseFragment topics = Waiter.fragment(main, LiveCourseFragment.class);
        RecyclerView list = topics.getView().findViewById(R.id.recyclerView);
        // The three topics: row 0 is paid at 199.0, row 1 a free trial and row 2 a paid trial at
        // 9.9.
        Waiter.until("the topics", () -> list.getChildCount() == 3);
        assertEquals("小学奥数思维", ((TextView) main.findViewById(R.id.content_tv)).getText().toString());
        List<String> paid = Waiter.texts(list.getChildAt(0));
        assertTrue(paid.toString(), paid.contains("提高 三年级奥数提高班"));
        assertTrue(paid.toString(), paid.contains("共2讲"));
        assertTrue(paid.toString(), paid.contains("￥199.0"));
        assertTrue(paid.toString(), paid.contains("￥299.0"));
        // The places left: the shared stand-in counts the other tests' buyers too.
        assertTrue(paid.toString(), paid.toString().matches(".*剩余1\\d个名额.*"));
        assertTrue(paid.toString(), paid.contains("王老师"));

        // The next page is past the end: the three topics stay, none twice.
        XRefreshView refresh = topics.getView().findViewById(R.id.mXrefresh);
        // isLoadingMore turns false once page 2's reply is handled. The count then still being 3
        // shows that an empty page adds nothing and repeats no rows.
        refresh.startLoadMore();
        Waiter.until("page 2", () -> !refresh.isLoadingMore());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aFreeTrialIsTakenAndThenShowsAsBought() {
        // Row 1 of the first category is the free trial.
        TextView signUp = openTopic(0, 1);
        Waiter.until("the sign-up button", () -> "报名试听".equals(signUp.getText().toString()));
        RecyclerView outline = Waiter.fragment(main, CourseInfoFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the outline", () -> outline.getChildCount() == 4);
        // Outline row 0 is the header, and rows 1 to 3 are the three lessons.
        assertEquals("[课程大纲(共3次课)]", Waiter.texts(outline.getChildAt(0)).toString());
        assertTrue(Waiter.texts(outline.getChildAt(3)).contains("第3讲 数独入门"));

        // A free trial is signed up without any order; the button changes to 已报名 on the reply.
        signUp.performClick();
        Waiter.until("the sign-up", () -> "已报名".equals(signUp.getText().toString()));
        // Seen again, the server has it as the user's.
        main.findViewById(R.id.left_img).performClick();
        TextView again = openTopicOfShownCategory(1);
        Waiter.until("the bought state", () -> "已购买".equals(again.getText().toString()));
    }

    @Test
    public void buyingATopicLeavesAnUnpaidOrderUntilBillingReportsThePayment() throws Exception {
        // The saved address fills the order page's addressee, as checked below.
        Accounts.saveAddress("张三");
        TextView signUp = openTopic(0, 0);
        Waiter.until("the sign-up button", () -> "立即报名".equals(signUp.getText().toString()));
        signUp.performClick();
        // Signing up for a paid topic starts OrderActivity for a result, which Robolectric only
        // records.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OrderActivity.class.getName(), forResult.intent.getComponent().getClassName());

        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, forResult.intent).setup().get();
        TextView addressee = order.findViewById(R.id.tv_addressee);
        Waiter.until("the address", () -> "收件人：张三".equals(addressee.getText().toString()));
        assertEquals("199.0", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        order.findViewById(R.id.tv_pay).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Billing answers with a failure toast, yet the order already exists for the user, unpaid.
        payWithAlipay(pay);
        Waiter.until("billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        List<Orders.Order> orders = StubServer.shared().orders().of(userNo);
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).isPaid());
        // Backs out of the order page and passes its result code to main, as the framework would;
        // the button keeps 立即报名.
        order.onBackPressed();
        shadowOf(main).receiveResult(forResult.intent, shadowOf(order).getResultCode(), null);
        assertEquals("立即报名", signUp.getText().toString());

        // Billing reports the payment (only a test does that here): the topic is the user's.
        StubServer.shared().orders().markPaid(orders.get(0).getOrderId());
        main.findViewById(R.id.left_img).performClick();
        TextView again = openTopicOfShownCategory(0);
        Waiter.until("the bought state", () -> "已购买".equals(again.getText().toString()));
    }

    @Test
    public void aPaidTrialOrderIsMadeAtTheShownPriceAndStaysUnpaid() throws Exception {
        // Row 2, the paid trial, reads 报名试听 like the free one, but a click opens the pay popup
        // directly, priced 9.9元, with no OrderActivity.
        TextView signUp = openTopic(0, 2);
        Waiter.until("the sign-up button", () -> "报名试听".equals(signUp.getText().toString()));
        signUp.performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("9.9元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        payWithAlipay(pay);
        // This time billing answers with a cancel toast. The order is still made and left unpaid,
        // and the button keeps its text.
        Waiter.until("billing's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        List<Orders.Order> orders = StubServer.shared().orders().of(userNo);
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).isPaid());
        assertEquals("报名试听", signUp.getText().toString());
    }

    /** Alipay in the pay window (ButterKnife's clicks take one a frame). */
    private static void payWithAlipay(View pay) {
        // pay_layout selects Alipay, and the idle lets that click land before tv_pay takes its
        // own.
        pay.findViewById(R.id.pay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_pay).performClick();
    }

    /** The sign-up button of a topic: the category's row, then the topic's row. */
    private TextView openTopic(int category, int topic) {
        RecyclerView categories = Waiter.fragment(main, LiveMainFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the categories", () -> categories.getChildCount() == 2);
        categories.getChildAt(category).performClick();
        return openTopicOfShownCategory(topic);
    }

    private TextView openTopicOfShownCategory(int topic) {
        RecyclerView topics = Waiter.fragment(main, LiveCourseFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until the requested row index is laid out, so getChildAt(topic) is not null.
        Waiter.until("the topics", () -> topics.getChildCount() > topic);
        topics.getChildAt(topic).performClick();
        // The button reads 立即报名 before the topic's details arrive; its outline comes with them.
        View info = Waiter.fragment(main, CourseInfoFragment.class).getView();
        RecyclerView outline = info.findViewById(R.id.recyclerView);
        Waiter.until("the topic's details", () -> outline.getChildCount() > 0);
        return info.findViewById(R.id.tv_signUp);
    }
}
