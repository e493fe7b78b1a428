package garrirex.etcom.com.garrirex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.OrderActivity;
import garrirex.etcom.com.garrirex.module.activity.PayResultActivity;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answers, delivered to the app's wxapi activities as the WeChat app sends them (the
 * SDK's checksum over the message, the result in the SDK's bundle form): a cancelled payment, and
 * a paid one that only this test delivers, reach the order screen that payInitial names (none:
 * the order screen); the share callback opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultsReachTheOrderScreen() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // As the orders list opens an unpaid order.
        Intent open = AppIntent.getOrderActivity(RuntimeEnvironment.getApplication());
        open.putExtra("isLoad", true);
        open.putExtra("orderId", "WX20261201");
        open.putExtra("payType", 5);
        open.putExtra("orderName", "初一数学专题");
        open.putExtra("parament", new TopicBean());
        Activity order = Robolectric.buildActivity(OrderActivity.class, open).setup().get();

        assertTrue(deliver(PayResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        Waiter.until("the failure", () -> ShadowToast.showedToast("支付失败"));
        assertFalse(order.isFinishing());

        assertTrue(deliver(PayResp.ErrCode.ERR_OK).isFinishing());
        Waiter.until("the order screen closing", order::isFinishing);
        assertEquals(0xa3, shadowOf(order).getResultCode());
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !PayResultActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("the pay result screen was not opened", next != null);
    }

    @Test
    public void shareCallbackOpensAndCloses() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /** A WeChat pay result with the code, as the WeChat app starts WXPayEntryActivity with it. */
    private static Activity deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx20261201";
        Bundle result = new Bundle();
        resp.toBundle(result);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String content = "weixin://sendresp?appid=";
        int sdkVersion = 0x27000D00;
        Intent fromWeChat = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity").putExtras(result);
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        fromWeChat.putExtra("_mmessage_content", content);
        fromWeChat.putExtra("_mmessage_sdkVersion", sdkVersion);
        fromWeChat.putExtra("_mmessage_appPackage", "com.tencent.mm");
        fromWeChat.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
    }
}
