/*
 * Exercises the points-record screen. The user earns points in two exams and spends 3 on a
 * redemption made directly over HTTP, and only then is MainActivity built, so the record's first
 * load already sees all of it. The test checks that the three entries appear with the latest on
 * top, and that the income and spending tabs filter them. It also checks that choosing a
 * three-month period from the popup keeps the single spending. Tapping that spending opens the
 * redemption detail with its product, count and points.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BuyProductsBean;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.work.ExchangeDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points record: what the user earned and spent, by tab and period; a redemption opens what it bought. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailFragmentTest {

    @Test
    public void theRecordListsEarningsAndSpendingAndARedemptionsProducts() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // Each array describes one answered question, starting with its id. The first exam is the
        // one that later appears as +2 in the record.
        Accounts.takeExam(803, new Object[] {3001, "2", "A"}, new Object[] {3002, "2", "B"});
        Accounts.takeExam(804, new Object[] {3003, "3", "A", "C"});
        redeemANotebook();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_record).performClick();
        IntegralDetailFragment record = Waiter.fragment(main, IntegralDetailFragment.class);
        RecyclerView rows = record.getView().findViewById(R.id.listView);
        // Three rows are expected: the two exams and the redemption.
        Waiter.until("the record", () -> rows.getChildCount() == 3);
        // The redemption came last, so it is on top with -3.
        assertTrue(Waiter.texts(rows.getChildAt(0)).containsAll(Arrays.asList("积分兑换商品", "-3")));
        assertTrue(Waiter.texts(rows.getChildAt(2)).containsAll(Arrays.asList("第一单元测试", "+2")));

        record.getView().findViewById(R.id.income_integral).performClick();
        // The test also waits until no layout is pending, so the text check cannot read views left
        // over from the unfiltered list.
        Waiter.until("the income", () -> rows.getChildCount() == 2 && !rows.isLayoutRequested());
        // Both exams remain under income, but only one reads +2, so the second exam earned a
        // different amount.
        assertTrue(Waiter.texts(rows).toString(), Collections.frequency(Waiter.texts(rows), "+2") == 1);
        record.getView().findViewById(R.id.spending_integral).performClick();
        Waiter.until("the spending", () -> rows.getChildCount() == 1 && !rows.isLayoutRequested());

        // Three months of it: the same one spending.
        main.findViewById(R.id.right_img).performClick();
        // The period menu is a PopupWindow, and the application shadow returns the latest popup
        // shown.
        View periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing a period triggers a new request, so the click runs inside afterReply.
        Waiter.afterReply(() -> periods.findViewById(R.id.tv_three_month).performClick());
        Waiter.until("the spending again", () -> rows.getChildCount() == 1 && !rows.isLayoutRequested());
        // Tapping the single spending row opens ExchangeDetailFragment for that redemption.
        rows.getChildAt(0).performClick();
        View bought = Waiter.fragment(main, ExchangeDetailFragment.class).getView();
        Waiter.showing(bought, "笔记本");
        List<String> shown = Waiter.texts(bought);
        // The detail repeats what redeemANotebook sent: a count of 1 and 3 points.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("数量： 1", "积分： 3")));
    }

    /** Redeems one notebook of the points shop, as ExchangeListFragment does it. */
    private static void redeemANotebook() {
        // A single product line with id 701, quantity 1 and 3 credits, all stored as strings.
        Map<String, Object> product = new HashMap<>();
        product.put("p_id", "701");
        product.put("saled", "1");
        product.put("credit", "3");
        Map<String, String> to = new HashMap<>();
        to.put("address", "人民路1号");
        to.put("phone", "13900000000");
        to.put("contact", "张三");
        Map<String, Object> map = new HashMap<>();
        // The login ticket kept in SPTool identifies the buyer to the server.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The order totals agree with the single product line: one item for 3 points.
        map.put("count", 1);
        map.put("credits", 3);
        map.put("addinfo", to);
        map.put("products", Collections.singletonList(product));
        // The Waiter serves as the callback for buyProduct. await returns the reply's bean, whose
        // credit must echo the 3 points spent.
        Waiter<BuyProductsBean> w = new Waiter<>();
        HttpMethods.getInstance().buyProduct(w, map);
        assertEquals("3", w.await().getCredit());
    }
}
