/*
 * Lets the user type an essay title and body, choose a genre, and submit it for scoring.
 * Submitting validates the input, then qryTestPrice asks the server for remaining free uses and
 * the price; the answer leads to a free submit, a direct submit, or a payment prompt that opens
 * PayPopwindow. Payment outcomes arrive as messages on mHandler, which is registered in
 * MessageHandlerList under this class in onCreate and removed in onDestroy; a reported success
 * calls submitArticle(0). A successful submission opens the result screen with the ArticleResult
 * and closes this one. The "payInitial" preference is set on creation and removed in
 * onBackPressed.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticleResult;
import garrirex.etcom.com.garrirex.bean.PayInfo;
import garrirex.etcom.com.garrirex.bean.TestPriceBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.PayResult;
import garrirex.etcom.com.garrirex.common.util.PayUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PayPromptDialog;
import garrirex.etcom.com.garrirex.common.view.popupwindow.CompositionStylePopWindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.PayPopwindow;
import garrirex.etcom.com.garrirex.module.listener.onCompositionStyleListener;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 作文评测页面
 */
public class AssessmentActivity extends BaseActivity implements IUserBaseView, View.OnClickListener, onCompositionStyleListener {

    @BindView(R.id.et_topic)
    EditText etTopic;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.et_thesis)
    EditText etThesis;
    @BindView(R.id.assessment_layout)
    View groupView;
    /**
     * Current genre; passed to the style popup so it can show the selection, and updated by
     * onStypeClick.
     */
    private String artType = "记叙文";    //作文类型
    /**
     * price and priceId are filled by qryTestPrice only when payment is required, and later read
     * by toPay and assessmentPay.
     */
    private int price;    //价格
    /**
     * Style chooser popup, created on first use and reused; not to be confused with mPopwindow
     * below, the payment popup, which is likewise lazy and reused.
     */
    private CompositionStylePopWindow mPopWindow;
    private PayPopwindow mPopwindow;
    private int priceId;
    //调用微信付款后，调用微信的消息处理
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //微信支付成功后调用
                case 0:
                    submitArticle(0);
                    break;
                //阿里支付宝回调信息
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" submits the essay as paid; "8000" and "6004" are left silent;
                    // any other status shows a payment-failed toast.
                    switch (resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                        case "9000":
                            submitArticle(0);
                            break;
                        case "8000":
                        case "6004":
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            break;
                        default:
                            ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                            break;
                    }
                    break;
                //微信支付失败回调处理
                case 2:
                    ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                    break;
            }
        }
    };

    @Override
    protected void scrollHeader(int mOffset) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a negative app status, setup stops before the layout is set, so no views are bound
        // and the handler is never registered.
        if (Constants.APP_STATUS < 0) {
            return;
        }
        setContentView(R.layout.assessment_layout);
        ButterKnife.bind(this);
        // Flag stored while this screen is open; onBackPressed removes it, including after a
        // successful submission.
        SPTool.saveString("payInitial", "1");
        // Registered under this class so payment code can post results here; onDestroy removes the
        // same key.
        MessageHandlerList.addHandler(getClass(), mHandler);
        etTopic.setSingleLine();
        initTitle();
        initData();
    }

    /**
     * 初始化标题
     */
    protected void initTitle() {
        // Title clicks are routed to onClick, where the left image acts as back.
        TitleManageUtil.getInstance(this, 0)
                .setMainTitleText("作文编辑")
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0)
                .initTitleClickListener(this);
    }

    /**
     * 加载作文资料
     */
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the flag set in onCreate before finishing, so every exit through here drops it.
        SPTool.remove("payInitial");
        finish();
    }

    /**
     * 操作提交动作
     *
     * @param view 被挂载按钮
     */
    @OnClick({R.id.tv_style, R.id.tv_paste, R.id.tv_emptying, R.id.submitAssessment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_style:
                //类型选择
                if (mPopWindow == null) {
                    mPopWindow = new CompositionStylePopWindow(AssessmentActivity.this);
                    mPopWindow.setClick(this);
                }
                // Passed on every opening, not just the first, so the reused popup reflects a
                // changed genre.
                mPopWindow.setArtType(artType);
                mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_paste:
                //粘贴文字
                String pasteData = etThesis.getText().toString() + StringUtil.pasteData(UIUtils.getmContext());
                if (pasteData.length() > 2000) {
                    ToastUtil.showShort(UIUtils.getmContext(), "最多输入2000个字符，您输入的字数已经超过了限制!");
                    pasteData = pasteData.substring(0, 2000);
                }
                etThesis.setText(pasteData);
                // Moves the cursor to the end of the new text.
                etThesis.setSelection(pasteData.length());
                break;
            case R.id.tv_emptying:
                //清空内容
                etThesis.setText("");
                break;
            case R.id.submitAssessment:
                //提交评测
                if (StringUtil.isEmpty(etThesis.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "请写作文");
                    return;
                } else if (StringUtil.isEmpty(etTopic.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "请写标题");
                    return;
                } else if (etThesis.getText().toString().length() > 2000) {
                    ToastUtil.showShort(UIUtils.getmContext(), "不得超过2000字!");
                    return;
                }
                qryTestPrice();
                break;
        }
    }

    /**
     * 查询评测的价格
     */
    private void qryTestPrice() {
        Map<String, String> requestMap = new HashMap<>();
        // Login ticket from preferences, sent as an empty string when none is stored.
        requestMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().qryTestPrice(new ProgressSubscriber<>(new SubscriberOnNextListener<TestPriceBean>() {
            @Override
            public void onNext(TestPriceBean testPriceBean) {
                // A null response does nothing, and onError below is empty, so a failed query
                // leaves the screen unchanged.
                if (testPriceBean != null) {
                    // No free uses and canTest not 1 means pay: show the price prompt, whose
                    // confirm opens payment. Free uses left shows their count, and confirm submits
                    // with isFree 1. Otherwise, for example freeTimes 0 with canTest 1, the essay
                    // is submitted at once with isFree 0 and no payment.
                    if (testPriceBean.getRemain().getFreeTimes() <= 0 && testPriceBean.getRemain().getCanTest() != 1) {
                        price = testPriceBean.getPriceInfo().getPrice();
                        priceId = testPriceBean.getPriceInfo().getPriceId();
                        PayPromptDialog payPromptDialog = new PayPromptDialog(AssessmentActivity.this, price, true, new PayPromptDialog.OnSureClickedLisener() {
                            @Override
                            public void onSureClick() {
                                toPay();
                            }

                            @Override
                            public void onNotClick() {

                            }
                        });
                        payPromptDialog.show();
                    } else if (testPriceBean.getRemain().getFreeTimes() > 0) {
                        PayPromptDialog payPromptDialog = new PayPromptDialog(AssessmentActivity.this, testPriceBean.getRemain().getFreeTimes(), false, new PayPromptDialog.OnSureClickedLisener() {
                            @Override
                            public void onSureClick() {
                                submitArticle(1);
                            }

                            @Override
                            public void onNotClick() {

                            }
                        });
                        payPromptDialog.show();
                    } else {
                        submitArticle(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, this), requestMap);
    }


    /**
     * 提交评测
     *
     * @param isFree 是否是免费提交的 1：免费  0：收费
     */
    private void submitArticle(int isFree) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        requestMap.put("isFree", isFree);
        // Test id is the current millisecond time followed by the word "Assessment".
        requestMap.put("testId", String.valueOf(System.currentTimeMillis()) + "Assessment");
        Map<String, Object> article = new HashMap<>();
        // If title, body or genre label is empty, nothing is sent and no message is shown; the
        // genre comes from the label text, which onStypeClick keeps in step with artType.
        if (!StringUtil.isEmpty(etTopic.getText().toString()) && !StringUtil.isEmpty(etThesis.getText().toString()) && !StringUtil.isEmpty(tvStyle.getText().toString())) {
            article.put("title", etTopic.getText().toString());
            article.put("content", etThesis.getText().toString());
            article.put("artType", tvStyle.getText().toString());
            // Author id from the "idUserNo" preference, 0 when absent.
            article.put("authorId", SPTool.getInt("idUserNo", 0));
            requestMap.put("article", article);
            // The sign is computed from the same timestamp string that is sent, so both must use
            // mTimestamp.
            String mTimestamp = String.valueOf(System.currentTimeMillis());
            requestMap.put("timestamp", mTimestamp);
            requestMap.put("sign", StringUtil.getSign(mTimestamp));
            HttpMethods.getInstance().submitArticle(new ProgressSubscriber<>(new SubscriberOnNextListener<ArticleResult>() {
                @Override
                public void onNext(ArticleResult mArticleResult) {
                    if (mArticleResult != null) {
                        // The result is passed as the "object" extra; onBackPressed then removes
                        // the flag and finishes this screen.
                        Intent intent = AppIntent.getGetArticleActivity(AssessmentActivity.this);
                        intent.putExtra("object", mArticleResult);
                        startActivity(intent);
                        onBackPressed();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            }, AssessmentActivity.this, "正在测评"), requestMap);

        }
    }

    /**
     * 跳转支付
     */
    private void toPay() {
        if (mPopwindow == null) {
            // Built once with this class; priceId, price and pay type 3 are set again on every
            // call, so a new price query takes effect.
            mPopwindow = new PayPopwindow(this, AssessmentActivity.class);
        }
        mPopwindow.setPriceId(priceId);
        mPopwindow.setPrice(price);
        mPopwindow.setPayType(3);
        // Shown only when not already visible, so repeated confirms do not stack popups.
        if (!mPopwindow.isShowing()) {
            mPopwindow.showAtLocation(groupView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * 提交订单购买
     *
     * @param payType 大于1为微信支付，否则为支付宝
     */
    private void assessmentPay(final int payType) {
        // Builds the order request: pay type, an "orderinfo" map with priceId and price, and a
        // timestamp with its matching sign.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("payType", payType);
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("priceId", priceId);
        infoMap.put("price", price);
        requestMap.put("orderinfo", infoMap);
        String mTimestamp = String.valueOf(System.currentTimeMillis());
        requestMap.put("timestamp", mTimestamp);
        requestMap.put("sign", StringUtil.getSign(mTimestamp));
        HttpMethods.getInstance().buyArticle(new ProgressSubscriber<>(new SubscriberOnNextListener<PayInfo>() {
            @Override
            public void onNext(PayInfo payInfo) {
                // Order id and pay type are stored before the payment app is launched, and the
                // popup is dismissed first.
                SPTool.saveString("orderId", payInfo.getOrderId());
                SPTool.saveInt("payType", payType);
                PayUtils payUtil = new PayUtils(payInfo);
                if (mPopwindow != null && mPopwindow.isShowing()) {
                    mPopwindow.dismiss();
                }
                // payType greater than 1 goes to WeChat, for example 2; otherwise, for example 1,
                // Alipay is used with this class passed along.
                if (payType > 1) {
                    payUtil.wechatPay(AssessmentActivity.this);
                } else {
                    payUtil.zhifubPay(AssessmentActivity.this, AssessmentActivity.this.getClass());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, AssessmentActivity.this), requestMap);

    }

    @Override
    public void onStypeClick(String type) {
        // Updates both the field and the label; the label text is what submitArticle sends.
        artType = type;
        tvStyle.setText(type);
    }

    @OnTouch(R.id.et_thesis)
    public boolean onTouch(View view, MotionEvent event) {
        // While the body can scroll, the parent is told not to intercept so the text scrolls
        // instead; on ACTION_UP interception is allowed again. Returning false lets the EditText
        // still handle the event.
        if (view.getId() == R.id.et_thesis) {
            if (canVerticalScroll(etThesis)) {
                //通知父控件不要拦截事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                //触摸完二话不说踢皮球，让父控件重新拦截事件
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // The difference is content height minus visible height; zero means the text fits exactly,
        // and a negative value means it is shorter than the box.
        if(scrollDifference == 0) {
            return false;
        }

        // True when already scrolled down or not yet at the bottom. Example: content 1000 and
        // visible 400 give 600, so scrollY 0 gives 0 < 599, true; content 300 gives -100, so
        // scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the field is nulled, so the shared list no longer holds this handler
        // once the screen is gone.
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        mPopWindow = null;
        mPopwindow = null;
        super.onDestroy();
    }
}
