/*
 * A full-screen popup where the user picks one of two payment options and places or pays an order.
 * The caller sets the needed state through the setters before the user taps tv_pay. onViewClicked
 * then builds a request map for the current payType and calls the matching HttpMethods endpoint
 * through a ProgressSubscriber tied to mActivity. On a non-null response it stores the order id
 * and chosen option in SPTool, hands the PayInfo to PayUtils and closes the popup. The selected
 * flags of ivWechat and ivZhifub together hold the payment choice, and exactly one of them is
 * selected at any time.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompInfo;
import garrirex.etcom.com.garrirex.bean.PayInfo;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.bean.TrainDetailBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.PayUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择支付方式 popwindow
 */

public class PayPopwindow extends PopupWindow{
    /**
     * Bound by ButterKnife.bind in the constructor, so these views can be used only after that
     * call.
     */
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_zhifub)
    ImageView ivZhifub;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Chooses the endpoint and request shape in onViewClicked. The handled values are 1, 3, 4, 5,
     * 6, 7 and 8, and for any other value tapping tv_pay does nothing.
     */
    private int payType; // 决定下单时调用的接口
    private int tId;    // 课程id
    /**
     * Sent as "price" by cases 1, 3, 4 and 7. It is written by setPrice, setmDetail and
     * setmTopicBean, and whichever of these runs last wins.
     */
    private double price;   // 课程的价格
    private int priceId;    // 课程的价格具体id
    private final DisplayParams displayParams;  // 屏幕信息
    private Activity mActivity;
    /**
     * Passed only to zhifubPay, never to wechatPay.
     */
    private Class mClzz;
    /**
     * Read only by case 6, after setSignParams has filled it.
     */
    private UserSignInfo signInfo;
    private CompInfo compInfo;
    /**
     * Used only by cases 5 and 8, which pay an order that already exists instead of creating one.
     */
    private String orderId;
    /**
     * Sent only by cases 1 and 4.
     */
    private int addrId; // 收货地址Id
    /**
     * Sent under the key "bkId" by cases 1, 4 and 7.
     */
    private int bId;    // 购买课程属于的课包id

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSignParams(UserSignInfo signInfo, CompInfo compInfo) {
        this.signInfo = signInfo;
        this.compInfo = compInfo;
    }

    /**
     * Also updates the label. For example, 99 is stored as the double 99.0 and is shown as
     * "99.0元".
     */
    public void setPrice(double price) {
        this.price = price;
        tvPrice.setText(price + "元");
    }

    public void setBId(int bId) {
        this.bId = bId;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    /**
     * The example numbers: with heightPixels 1920 and an anchor whose visible bottom is 200, the
     * height becomes 1720. Below API 24 the full-screen height set in the constructor is kept.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // 7.0+：高度取锚点下方剩余的屏幕高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface onPayListener {
        public void toPay(int type);
    }

    /**
     * Builds the popup at full screen size from displayParams.
     */
    public PayPopwindow(Activity context, Class clzz) {
        super(context);
        this.mActivity = context;
        this.mClzz = clzz;
        displayParams = DisplayParams.getInstance(mActivity);
        View v = LayoutInflater.from(context).inflate(R.layout.pay_item_pop, null);
        setContentView(v);
        // Must run before any bound view is touched, including ivWechat a few lines below.
        ButterKnife.bind(this, v);
        setWidth(displayParams.screenWidth);
        setHeight(displayParams.screenHeight);
        // Focusable lets the popup take key events, so the back key can close it.
        setFocusable(true);
        // A non-null background lets the window close on outside touches on older platform
        // versions. Transparent keeps the layout's own drawing visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // Preselects the ivWechat option, so the request sends payType 2 unless the user switches.
        ivWechat.setSelected(true);
    }

    /**
     * Takes the discounted price and its price id. The label here gets no unit suffix.
     */
    public void setmDetail(TrainDetailBean mDetail) {
        this.price = mDetail.getDctPrice();
        this.priceId = mDetail.getPriceId();
        tvPrice.setText(mDetail.getDctPrice() + "");
    }

    /**
     * Same as setmDetail but from a TopicBean, and the label gets the "元" suffix.
     */
    public void setmTopicBean(TopicBean mTopicBean) {
        this.price = mTopicBean.getDctPrice();
        this.priceId = mTopicBean.getPriceId();
        tvPrice.setText(mTopicBean.getDctPrice() + "元");
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    /**
     * Handles cancel, the two option rows and the pay button.
     */
    @OnClick({R.id.tv_pay, R.id.wechat_layout, R.id.pay_layout, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.wechat_layout:
                // A tap on the row that is already selected changes nothing, so exactly one option
                // stays selected.
                if (!ivWechat.isSelected()) {
                    ivWechat.setSelected(true);
                    ivZhifub.setSelected(false);
                }
                break;
            case R.id.pay_layout:
                if (!ivZhifub.isSelected()) {
                    ivZhifub.setSelected(true);
                    ivWechat.setSelected(false);
                }
                break;
            case R.id.tv_pay:
                Map map = new HashMap();
                Map orderinfo = new HashMap();
                // One timestamp string is sent as "timestamp" and is also the input of
                // StringUtil.getSign, so both fields in a request come from the same value.
                String timeMillis = String.valueOf(System.currentTimeMillis());
                switch (payType) {
                    case 1:     // 普通系类课
                        // The option is encoded as 2 when ivWechat is selected and 1 otherwise.
                        // This same encoding is saved to SPTool on success.
                        map.put("payType", ivWechat.isSelected()? 2 : 1);
                        orderinfo.put("tId", tId);
                        orderinfo.put("price", price);
                        orderinfo.put("priceId", priceId);
                        orderinfo.put("count", 1);
                        orderinfo.put("bkId", bId);
                        orderinfo.put("addrId", addrId);   // 收货地址

                        map.put("timestamp", timeMillis);
                        map.put("sign", StringUtil.getSign(timeMillis));
                        map.put("orderInfo", orderinfo);

                        // ProgressSubscriber gets mActivity as its context. onNext receives the
                        // order built by the server.
                        HttpMethods.getInstance().buyBook(new ProgressSubscriber<PayInfo>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                if (payInfo != null) {
                                    // Saves the returned order id and the chosen option under the
                                    // keys "orderId" and "payType".
                                    SPTool.saveString("orderId", payInfo.getOrderId());
                                    SPTool.saveInt("payType", ivWechat.isSelected() ? 2 : 1);
                                    PayUtils payUtil = new PayUtils(payInfo);
                                    if (ivWechat.isSelected()) {
                                        payUtil.wechatPay(mActivity);
                                    } else {
                                        payUtil.zhifubPay(mActivity, mClzz);
                                    }
                                    // Closes only if still showing, since the user may have closed
                                    // the popup while the request was running.
                                    if (isShowing()){
                                        dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Failures are only printed, and the popup stays open so the user
                                // can tap pay again.
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                    // Builds a separate inner map holding only priceId and price, with no tId,
                    // count, bkId or addrId.
                    case 3:     // 普通专题
                        map.put("payType", ivWechat.isSelected()? 2 : 1);
                        Map orderinfo3 = new HashMap();
                        orderinfo3.put("priceId", priceId);
                        orderinfo3.put("price", price);
                        map.put("orderinfo", orderinfo3);

                        map.put("timestamp", timeMillis);
                        map.put("sign", StringUtil.getSign(timeMillis));

                        HttpMethods.getInstance().buyArticle(new ProgressSubscriber<>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                // Saves the payType field itself here instead of the 2/1 option
                                // encoding. The popup also closes before payment starts.
                                SPTool.saveString("orderId", payInfo.getOrderId());
                                SPTool.saveInt("payType", payType);
                                PayUtils payUtil = new PayUtils(payInfo);
                                if (isShowing()) {
                                    dismiss();
                                }
                                if (ivWechat.isSelected()) {
                                    payUtil.wechatPay(mActivity);
                                } else {
                                    payUtil.zhifubPay(mActivity, mClzz);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                    // Sends the same order fields as case 1, but to buyOutline.
                    case 4:     // 线下课
                        map.put("payType", ivWechat.isSelected()? 2 : 1);
                        orderinfo.put("tId", tId);
                        orderinfo.put("price", price);
                        orderinfo.put("priceId", priceId);
                        orderinfo.put("bkId", bId);
                        orderinfo.put("count", 1);
                        orderinfo.put("addrId", addrId);

                        map.put("timestamp", timeMillis);
                        map.put("sign", StringUtil.getSign(timeMillis));
                        map.put("orderInfo", orderinfo);

                        HttpMethods.getInstance().buyOutline(new ProgressSubscriber<PayInfo>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                if (payInfo != null) {
                                    SPTool.saveString("orderId", payInfo.getOrderId());
                                    SPTool.saveInt("payType", ivWechat.isSelected() ? 2 : 1);
                                    PayUtils payUtil = new PayUtils(payInfo);
                                    if (ivWechat.isSelected()) {
                                        payUtil.wechatPay(mActivity);
                                    } else {
                                        payUtil.zhifubPay(mActivity, mClzz);
                                    }
                                    if (isShowing()){
                                        dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                    // Sends only orderId and the option, with no timestamp or sign. setOrderId
                    // must have been called first.
                    case 5: // 未支付订单中的继续支付
                        map.put("orderId", orderId);
                        map.put("payType", ivWechat.isSelected()? 2 : 1);
                        HttpMethods.getInstance().pay_order(new ProgressSubscriber<PayInfo>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                if (payInfo != null) {
                                    SPTool.saveString("orderId", payInfo.getOrderId());
                                    SPTool.saveInt("payType", ivWechat.isSelected() ? 2 : 1);
                                    PayUtils payUtil = new PayUtils(payInfo);
                                    if (ivWechat.isSelected()) {
                                        payUtil.wechatPay(mActivity);
                                    } else {
                                        payUtil.zhifubPay(mActivity, mClzz);
                                    }
                                    if (isShowing()){
                                        dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                    case 6: // 报名考试
                        // Sends the UserSignInfo and CompInfo objects given to setSignParams as
                        // they are.
                        map.put("userInfo", signInfo);
                        map.put("compInfo", compInfo);
                        map.put("payType", ivWechat.isSelected()? 2 : 1);
                        map.put("timestamp", timeMillis);
                        map.put("sign", StringUtil.getSign(timeMillis));

                        HttpMethods.getInstance().com_sign_up(new ProgressSubscriber<PayInfo>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                if (payInfo != null) {
                                    SPTool.saveString("orderId", payInfo.getOrderId());
                                    SPTool.saveInt("payType", ivWechat.isSelected() ? 2 : 1);
                                    PayUtils payUtil = new PayUtils(payInfo);
                                    if (ivWechat.isSelected()) {
                                        payUtil.wechatPay(mActivity);
                                    } else {
                                        payUtil.zhifubPay(mActivity, mClzz);
                                    }
                                    if (isShowing()){
                                        dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                    case 7: // 体验课直接购买
                        // Adds payClient 0, and omits addrId from the order info.
                        map.put("payClient", 0);
                        map.put("payType",ivWechat.isSelected()?2:1);
                        orderinfo.put("tId", tId);
                        orderinfo.put("price", price);
                        orderinfo.put("priceId", priceId);
                        orderinfo.put("bkId", bId);
                        orderinfo.put("count", 1);
                        map.put("orderInfo", orderinfo);
                        map.put("timestamp", timeMillis);
                        map.put("sign", StringUtil.getSign(timeMillis));

                        HttpMethods.getInstance().uni_buy_exp_class(new ProgressSubscriber<PayInfo>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                if (payInfo != null) {
                                    SPTool.saveString("orderId", payInfo.getOrderId());
                                    SPTool.saveInt("payType", ivWechat.isSelected() ? 2 : 1);
                                    PayUtils payUtil = new PayUtils(payInfo);
                                    if (ivWechat.isSelected()) {
                                        payUtil.wechatPay(mActivity);
                                    } else {
                                        payUtil.zhifubPay(mActivity, mClzz);
                                    }
                                    if (isShowing()){
                                        dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                    // Works like case 5, but calls pay_exp_order.
                    case 8: // 去支付体验课订单
                        map.put("orderId", orderId);
                        map.put("payType", ivWechat.isSelected()? 2 : 1);
                        HttpMethods.getInstance().pay_exp_order(new ProgressSubscriber<PayInfo>(new SubscriberOnNextListener<PayInfo>() {
                            @Override
                            public void onNext(PayInfo payInfo) {
                                if (payInfo != null) {
                                    SPTool.saveString("orderId", payInfo.getOrderId());
                                    SPTool.saveInt("payType", ivWechat.isSelected() ? 2 : 1);
                                    PayUtils payUtil = new PayUtils(payInfo);
                                    if (ivWechat.isSelected()) {
                                        payUtil.wechatPay(mActivity);
                                    } else {
                                        payUtil.zhifubPay(mActivity, mClzz);
                                    }
                                    if (isShowing()){
                                        dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, mActivity), map);
                        break;
                }
                break;
        }
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    /**
     * Needed before the pay tap when payType is 5 or 8.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
