package garrirex.etcom.com.garrirex.common.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import garrirex.etcom.com.garrirex.bean.PayInfo;

import java.util.Map;

/**
 * Starts the payment of an order the server created (PayInfo): WeChat Pay, whose result comes
 * back through WXPayEntryActivity, or Alipay, whose result map is sent as message 1 to the
 * handler registered in MessageHandlerList for the calling screen's class.
 */
public class PayUtils {
    /**
     * 支付宝支付结果的消息
     */
    public static final int SDK_PAY_FLAG = 1;

    private PayInfo payInfo;

    public PayUtils(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 微信支付
     */
    public void wechatPay(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payInfo.getAppid());
        api.registerApp(payInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        if (!api.sendReq(req)) {
            ToastUtil.showShort(activity, "支付失败");
        }
    }

    /**
     * 支付宝支付；结果（Map）以消息 SDK_PAY_FLAG 发给 clzz 注册的 Handler
     */
    public void zhifubPay(final Activity activity, final Class clzz) {
        final String orderInfo = payInfo.getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                MessageHandlerList.sendMessage(clzz, SDK_PAY_FLAG, result);
            }
        }).start();
    }
}
