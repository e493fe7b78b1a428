/*
 * Logs a new user in, opens the recorded courses on the courses tab, and checks the course list,
 * one course with its lessons, and a purchase that payment declines. setUp leaves
 * CoursesMainFragment showing, and openCourse waits for its two rows before tapping one, so both
 * tests reach ThematicInfoFragment the same way. The purchase runs OrderActivity by hand from the
 * intent MainActivity started and hands its result back; StubServer's orders are then read to see
 * what was stored.
 */
package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.CaptureActivity;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.OrderActivity;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recorded half of the courses tab (录播课), from MainActivity's courses tab against the
 * stand-in: the courses, one course with its lessons, and buying it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RecordedCoursesTest {
    private MainActivity main;
    /**
     * The new user's id, used to read that user's orders from StubServer.
     */
    private int userNo;

    @Before
    public void setUp() throws Exception {
        // A new account for each test, so the orders read for userNo are only those this test
        // made.
        userNo = Accounts.logInNewUser("secret1", null).getIdUserNo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_practice).performClick();
        Waiter.fragment(main, LiveMainFragment.class);
        // This switches the courses tab from live courses to the recorded ones.
        main.findViewById(R.id.tv_wrong_topic).performClick();
    }

    @Test
    public void theRecordedCoursesAreListed() {
        RecyclerView list = Waiter.fragment(main, CoursesMainFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the courses", () -> list.getChildCount() == 2);
        List<String> paid = Waiter.texts(list.getChildAt(0));
        assertTrue(paid.toString(), paid.contains("三年级数学同步精讲"));
        assertTrue(paid.toString(), paid.contains("更新至2课"));
        assertTrue(paid.toString(), paid.contains("￥49"));
        assertTrue(paid.toString(), paid.contains("68"));
        // The learner count is matched as 120 to 129 rather than one exact number.
        assertTrue(paid.toString(), paid.toString().matches(".*12\\d人正在学习.*"));
        assertTrue(Waiter.texts(list.getChildAt(1)).contains("英语自然拼读入门"));
    }

    @Test
    public void aCourseShowsItsLessonsAndBuyingItLeavesAnUnpaidOrder() throws Exception {
        ThematicInfoFragment course = openCourse(0);
        TextView buy = course.getView().findViewById(R.id.tv_buy);
        // The buy label is waited for first, as it fills in with the course reply; the price 49
        // shows as ¥ 49.0.
        Waiter.until("the course", () -> "¥ 49.0 购买".equals(buy.getText().toString()));
        assertEquals("本书共3节课", text(course, R.id.tv_totalCourses));
        // The buyer count is matched as 30 to 39.
        assertTrue(text(course, R.id.tv_buyCount).matches("已有3\\d人购买"));
        RecyclerView lessons = course.getView().findViewById(R.id.recyclerView);
        Waiter.until("the lessons", () -> lessons.getChildCount() == 3);
        List<String> first = Waiter.texts(lessons.getChildAt(0));
        assertTrue(first.toString(), first.contains("第1课 万以内的加法"));
        assertTrue(first.toString(), first.contains("未学"));
        assertTrue(first.toString(), first.contains("19:00"));
        assertTrue(first.toString(), first.contains("分享可延长试看"));
        assertTrue(Waiter.texts(lessons.getChildAt(2)).contains("持续更新中，敬请期待"));

        // A lesson of a course not bought asks for the book's QR code (which the stand-in refuses).
        lessons.getChildAt(0).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        Accounts.saveAddress("张三");
        buy.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric does not run started activities, so OrderActivity is built from the captured
        // intent and its result is handed back by hand below.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, forResult.intent).setup().get();
        Waiter.until("the address", () -> "收件人：张三".equals(((TextView) order.findViewById(R.id.tv_addressee)).getText().toString()));
        assertEquals("49.0", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        order.findViewById(R.id.tv_pay).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.pay_layout).performClick();
        // Idling the main looper runs whatever the first click posted before the popup's own pay
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_pay).performClick();
        Waiter.until("billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Orders.Order> orders = StubServer.shared().orders().of(userNo);
        // Billing declines, yet exactly one order is stored for this user, and it is unpaid.
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).isPaid());
        order.onBackPressed();
        // Feeding the order's result code back to MainActivity leaves the buy label still showing
        // the price, since nothing was paid.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(order).getResultCode(), null);
        assertEquals("¥ 49.0 购买", buy.getText().toString());

        // Left for another tab, not by its back arrow: the other course opens on its own page.
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class);
        main.findViewById(R.id.home_tab_practice).performClick();
        Waiter.fragment(main, LiveMainFragment.class);
        main.findViewById(R.id.tv_wrong_topic).performClick();
        ThematicInfoFragment other = openCourse(1);
        Waiter.until("the other course", () -> "本书共2节课".equals(text(other, R.id.tv_totalCourses)));
        // The second course is already bought, so its button reads 已购买 instead of a price.
        assertEquals("已购买", text(other, R.id.tv_buy));
    }

    /**
     * Waits for both course rows first, since getChildAt(row) returns null until the rows are laid
     * out, then returns the course screen the click opens.
     */
    private ThematicInfoFragment openCourse(int row) {
        RecyclerView list = Waiter.fragment(main, CoursesMainFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the courses", () -> list.getChildCount() == 2);
        list.getChildAt(row).performClick();
        return Waiter.fragment(main, ThematicInfoFragment.class);
    }

    private static String text(Fragment f, int id) {
        // Reads the current text of a TextView in the fragment's view without waiting, so callers
        // wait first where the text comes from a reply.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
