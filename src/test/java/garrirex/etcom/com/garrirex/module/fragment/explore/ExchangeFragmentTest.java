package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points shop: a product redeemed with the points the user earned, which the server takes and
 * the dashboard counts; the same again with too few points left is refused with the server's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest {

    @Test
    public void redeemingSpendsTheEarnedPointsAndTooFewAreRefused() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // Two simulated exams, two questions right in each: 4 points.
        for (int i = 0; i < 2; i++) {
            Accounts.takeExam(803, new Object[] {3001, "2", "A"}, new Object[] {3002, "2", "B"});
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_explore).performClick();
        int exchangedBefore = exchanged(main);
        Waiter.fragment(main, ExploreMainFragment.class).getView().findViewById(R.id.ll_exchange).performClick();
        View shop = Waiter.fragment(main, ExchangeFragment.class).getView();
        GridView products = shop.findViewById(R.id.gv_change);
        Waiter.until("the products", () -> products.getChildCount() == 3);
        // Each product: its price, what is left and the number sold.
        assertEquals("3", Waiter.texts(products.getChildAt(0)).get(0));

        // The notebook (3 points) into the cart, the cart, its address, and redeem.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int layers = decor.getChildCount();
        products.getChildAt(0).findViewById(R.id.add_point).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waiter.until("the cart's count", () -> "1".equals(((TextView) shop.findViewById(R.id.select_count)).getText().toString()));
        // The flying icon's layer is gone once it has landed.
        Waiter.until("the icon's layer removed", () -> decor.getChildCount() == layers);
        shop.findViewById(R.id.selected).performClick();
        View cart = Waiter.fragment(main, ExchangeListFragment.class).getView();
        Waiter.showing(cart, "所需积分：3");
        cart.findViewById(R.id.info_layout).performClick();
        View address = Waiter.fragment(main, ExchangeEditAddressFragment.class).getView();
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_tel)).setText("13900000000");
        ((EditText) address.findViewById(R.id.et_address)).setText("北京市东城区人民路1号");
        address.findViewById(R.id.submit).performClick();
        cart = Waiter.fragment(main, ExchangeListFragment.class).getView();
        cart.findViewById(R.id.submit).performClick();
        View done = Waiter.fragment(main, ExchangeCommitFinishFragment.class).getView();
        assertEquals("3", ((TextView) done.findViewById(R.id.pay_point)).getText().toString());
        assertEquals("1", ((TextView) done.findViewById(R.id.point_remain)).getText().toString());

        // The cart still holds the notebook: 3 points more than the 1 left.
        done.findViewById(R.id.submit).performClick();
        View again = Waiter.fragment(main, ExchangeListFragment.class).getView();
        Waiter.afterReply(() -> again.findViewById(R.id.submit).performClick());
        assertEquals("积分不足，兑换需要3积分", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.showing(Waiter.fragment(main, UserMainFragment.class).getView(), "1");

        // On the next start the dashboard counts this user among those who redeemed.
        Accounts.newAppStart();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.findViewById(R.id.home_tab_explore).performClick();
        assertEquals(exchangedBefore + 1, exchanged(next));
    }

    /** The dashboard's "N人已兑换", once shown. */
    static int exchanged(MainActivity main) {
        TextView count = Waiter.fragment(main, ExploreMainFragment.class).getView().findViewById(R.id.tv_people_num);
        Waiter.until("the exchanged count", () -> count.getText().toString().matches("\\d+人已兑换"));
        return Integer.parseInt(count.getText().toString().replace("人已兑换", ""));
    }
}
