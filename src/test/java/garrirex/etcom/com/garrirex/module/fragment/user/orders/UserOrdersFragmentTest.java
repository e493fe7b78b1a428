/*
 * Before each test a new user logs in and buys an essay assessment through HttpMethods, so the
 * user has exactly one unpaid order. Each test then drives MainActivity under Robolectric to that
 * order. openOrders is the shared route to the orders list and waits for its single row; payOrder
 * then taps the row's pay button and builds OrderActivity from the intent that tap starts. It
 * reads main, which openOrders sets, so openOrders must run first. One test pays through both
 * channels and checks StubServer; the other saves a delivery address through SaveAddrActivity,
 * with a first detail line the form refuses.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.orders;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.PayInfo;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.OrderActivity;
import garrirex.etcom.com.garrirex.module.activity.SaveAddrActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;
import garrirex.stub.server.Orders;
import garrirex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: the orders other jobs made, paid again from the order screen, where billing (WeChat
 * without its app, the Alipay stand-in) leaves them unpaid; the delivery address chosen there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserOrdersFragmentTest {
    /**
     * Kept so the first test can look up the order on StubServer by this user's getIdUserNo.
     */
    private LoginUserInfo user;
    /**
     * payOrder compares the started intent's orderId extra with this, and the first test marks
     * this order paid.
     */
    private String orderId;
    /**
     * Set by openOrders; payOrder reads the started activities from its shadow.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A new account per test keeps the orders list down to the one order bought below, which
        // is what openOrders waits for.
        user = Accounts.logInNewUser("secret1", null);
        // An essay assessment bought past the free tests, and left unpaid.
        Map<String, Object> info = new HashMap<>();
        info.put("priceId", 901);
        // payOrder later reads this price back as 5.0 on the order screen, and the first test
        // reads it as ¥5.00 in the row.
        info.put("price", 5);
        Map<String, Object> map = new HashMap<>();
        // Ties the purchase to the user just logged in, through the ticket that SPTool holds.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("payType", 2);
        map.put("orderinfo", info);
        Waiter<PayInfo> w = new Waiter<>();
        HttpMethods.getInstance().buyArticle(w, map);
        // The Waiter is buyArticle's callback, and await hands back the PayInfo it received.
        orderId = w.await().getOrderId();
    }

    private RecyclerView openOrders() {
        // setup() takes the activity through create, start and resume, so its tabs are laid out
        // before the click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_orders).performClick();
        RecyclerView rows = Waiter.fragment(main, UserOrdersFragment.class).getView().findViewById(R.id.recyclerView);
        // Exactly one row is needed, so any other order on this account would make this wait fail.
        Waiter.until("the orders", () -> rows.getChildCount() == 1);
        return rows;
    }

    /** The order screen the row's 去支付 opens, with the order's details shown. */
    private OrderActivity payOrder(RecyclerView rows) {
        rows.getChildAt(0).findViewById(R.id.tv_go_pay).performClick();
        // Robolectric only records the started intent, so OrderActivity is built from it by hand
        // on the next lines.
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(orderId, pay.getStringExtra("orderId"));
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, pay).setup().get();
        // The price is checked only after the name appears, so it is read once the order's details
        // are filled in.
        Waiter.showing(order.findViewById(R.id.tv_bookName), "作文测评");
        assertEquals("5.0", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        return order;
    }

    @Test
    public void anUnpaidOrderIsPaidAgainAndStaysUnpaid() throws Exception {
        // Saved before the order screen opens, so the address is already shown on that screen.
        Accounts.saveAddress("张三");
        RecyclerView rows = openOrders();
        List<String> row = Waiter.texts(rows.getChildAt(0));
        // The row's texts are the failure message, so a mismatch shows everything that was
        // displayed.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("作文测评", "¥5.00", "未支付", "去支付")));
        OrderActivity order = payOrder(rows);
        Waiter.showing(order.findViewById(R.id.addressLayout), "收件人：张三");

        // WeChat, chosen first, finds no WeChat app; Alipay's stand-in answers cancelled.
        for (int channel : new int[] {R.id.wechat_layout, R.id.pay_layout}) {
            // Without this reset, the second round's wait would pass at once on the first round's
            // failure toast.
            ShadowToast.reset();
            click(order.findViewById(R.id.tv_pay));
            // The latest popup is the payment-channel window that the click above opened; its own
            // tv_pay confirms the channel.
            View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            click(window.findViewById(channel));
            click(window.findViewById(R.id.tv_pay));
            Waiter.until("billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        List<Orders.Order> orders = StubServer.shared().orders().of(user.getIdUserNo());
        assertEquals(1, orders.size());
        // After two failed payments the order is still unpaid, and no second order was made.
        assertFalse(orders.get(0).isPaid());

        // Only billing's own report (a test's call here) pays it: the list then says so.
        StubServer.shared().orders().markPaid(orderId);
        order.onBackPressed();
        // Leaves the orders list for UserMainFragment, so the list is opened again from scratch
        // below.
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_orders).performClick();
        RecyclerView again = Waiter.fragment(main, UserOrdersFragment.class).getView().findViewById(R.id.recyclerView);
        // Both conditions are checked together, so a row showing before the paid state is loaded
        // does not pass the wait.
        Waiter.until("the orders again", () -> again.getChildCount() == 1 && Waiter.texts(again).contains("支付成功"));
        // A paid row no longer offers payment.
        assertFalse(Waiter.texts(again).contains("去支付"));
    }

    /** A click, then the main looper idled: ButterKnife takes the next click only after that. */
    private static void click(View v) {
        v.performClick();
        // Idling runs the posted work the click queued before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDeliveryAddressIsChosenOnTheOrderAndATooShortOneRefused() {
        OrderActivity order = payOrder(openOrders());
        click(order.findViewById(R.id.address));
        SaveAddrActivity form = Robolectric.buildActivity(SaveAddrActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // The area window is closed with its complete button and no choice made, so its first
        // entry is kept; that is the area that begins the address at the end.
        click(form.findViewById(R.id.area_layout));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_complete).performClick();
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("人民路");
        // The detail line here is 3 characters, below the 5 that the toast asks for.
        click(form.findViewById(R.id.tv_save));
        assertEquals("请填写详细地址，不少于5个字", ShadowToast.getTextOfLatestToast());
        // A refused form stays open, so the user can correct the field.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_address)).setText("人民路100号");
        // At 6 characters the detail line passes, and the form saves and finishes.
        click(form.findViewById(R.id.tv_save));
        Waiter.until("the address saved", form::isFinishing);
        Waiter.showing(order.findViewById(R.id.addressLayout), "收件人：李四");
        // The address shown is the default area followed directly by the detail line, with no
        // separator.
        assertTrue(Waiter.texts(order.findViewById(R.id.addressLayout)).contains("收货地址：北京市北京市东城区人民路100号"));
    }
}
