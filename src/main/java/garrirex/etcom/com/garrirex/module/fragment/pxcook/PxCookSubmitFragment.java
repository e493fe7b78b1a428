/*
 * Lets a user write an essay title and body, pick an essay type, and send the essay through one of
 * several server requests. The submit buttons validate the fields and call submitComp or
 * submitCompTest. submitCompTest sets type to 1 while its request is pending; if a HttpError with
 * code 1 then reaches onMessageEvent, qryTestPrice runs and chooses between a pay prompt, a
 * free-use prompt or a direct submitArticle. Payment outcomes come back as messages to mHandler,
 * which initData registers in MessageHandlerList under this class and clear removes.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnTouch;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticleResult;
import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.bean.TestPriceBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.PayResult;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PayPromptDialog;
import garrirex.etcom.com.garrirex.common.view.popupwindow.CompositionStylePopWindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.PayPopwindow;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.listener.onCompositionStyleListener;
import garrirex.etcom.com.garrirex.presenter.UserPxcookSubmitPersenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookSubmit;

import java.util.HashMap;
import java.util.Map;

public class PxCookSubmitFragment extends BaseFragment<IUserPxCookSubmit, UserPxcookSubmitPersenter> implements IUserPxCookSubmit, OnCodeBack, View.OnClickListener, onCompositionStyleListener {
    private TextView tvStyle;
    private EditText etTopic;
    private EditText etThesis;
    /**
     * The popup shows this value as the current choice, and onStypeClick updates it, but requests
     * send the tvStyle text instead.
     */
    private String artType = "记叙文";
    private CompositionStylePopWindow mPopWindow;
    private PxCookInfo pxCookInfo;
    private View groupView;
    private PayPopwindow mPopwindow;
    /**
     * price and priceId are filled by qryTestPrice and read later by toPay, after the user
     * confirms the pay prompt.
     */
    private int price;
    private int priceId;
    /**
     * Starts at 0, is 1 only while a submitCompTest request is outstanding, and is -1 once that
     * request or the price query has been handled.
     */
    private int type;
    /**
     * Receives messages that MessageHandlerList routes to this class: what 0 submits directly,
     * what 1 carries a payment result map, and what 2 reports failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://真实的提交
                    // Submits with isFree 0, the same path a successful payment takes.
                    submitArticle(0);
                    break;
                case 1://支付宝支付结果
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, Object>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            submitArticle(0);
                            break;
                        case "8000":
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            break;
                        // 6004 ends like 8000, with no toast and no submit.
                        case "6004":
                            break;
                        case "5000":
                        // These three statuses show the result's own memo text instead of the
                        // generic failure message.
                        case "6001":
                        case "6002":
                            ToastUtil.showShort(UIUtils.getmContext(), payResult.getMemo());
                            break;
                        default:
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                            break;
                    }
                    break;
                case 2:
                    ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void initListener() {
        // Makes the activity call onCodeBack on this fragment, so back navigation runs the same
        // logic as the title's back arrow.
        mActivity.setCodeBack(this);
        tvStyle.setOnClickListener(this);
        rootView.findViewById(R.id.tv_paste).setOnClickListener(this);//粘贴
        rootView.findViewById(R.id.tv_emptying).setOnClickListener(this);//清空
        // Both submit buttons run the same validation in onClick but lead to different requests.
        rootView.findViewById(R.id.submitAssessment).setOnClickListener(this);//批阅
        rootView.findViewById(R.id.submit_comp).setOnClickListener(this);//批阅
    }

    /**
     * isFree is 1 when the user accepts a free use and 0 otherwise. The request map is built
     * before the field check, but an empty title, body or type ends the method with no request and
     * no message.
     */
    private void submitArticle(int isFree) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("isFree", isFree);
        // testId and timestamp read the clock separately, so they can differ by a few
        // milliseconds.
        map.put("testId", System.currentTimeMillis() + "Assessment");
        Map<String, Object> ob = new HashMap<>();
        if (StringUtil.isEmpty(etTopic.getText().toString()) || StringUtil.isEmpty(etThesis.getText().toString()) || StringUtil.isEmpty(tvStyle.getText().toString())) {
            return;
        }
        ob.put("title", etTopic.getText().toString());
        ob.put("content", etThesis.getText().toString());
        ob.put("artType", tvStyle.getText().toString());
        ob.put("authorId", SPTool.getInt("idUserNo", 0));
        map.put("article", ob);
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("timestamp", timestamp);
        // The sign is derived from this same timestamp string, so the two must stay paired.
        map.put("sign", StringUtil.getSign(timestamp));
        // A non-null result opens the article screen with the result under "object". Errors are
        // ignored here, while ProgressSubscriber shows the "正在测评" progress text.
        HttpMethods.getInstance().submitArticle(new ProgressSubscriber(new SubscriberOnNextListener<ArticleResult>() {
            @Override
            public void onNext(ArticleResult testPriceBean) {
                if (testPriceBean != null) {
                    Intent intent = AppIntent.getGetArticleActivity(mActivity);
                    intent.putExtra("object", testPriceBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mActivity, "正在测评"), map);
    }

    @Override
    protected void initView() {
        // rootView must be set before ButterKnife.bind, which attaches onTouch to et_thesis
        // through the generated binding class.
        rootView = UIUtils.inflate(R.layout.px_cook_submit_layout);
        groupView = rootView.findViewById(R.id.assessment_layout);
        tvStyle = (TextView) rootView.findViewById(R.id.tv_style);
        etTopic = (EditText) rootView.findViewById(R.id.et_topic);
        // Keeps the title to one line.
        etTopic.setSingleLine();
        etThesis = (EditText) rootView.findViewById(R.id.et_thesis);
        unbinder = ButterKnife.bind(this, rootView);

    }

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).setMainTitleText("作本编辑").setLeftImage(R.mipmap.back).isShowLeftImage(0).initTitleClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // pxCookInfo stays null without arguments, and then submitComp and submitCompTest
            // return without doing anything.
            pxCookInfo = (PxCookInfo) arguments.getSerializable("pxCookInfo");
        }
        // payInitial stays "2" while this fragment is active, and clear removes it.
        SPTool.saveString("payInitial", "2");
        // Registering under this class is what lets payment results reach mHandler.
        MessageHandlerList.addHandler(getClass(), mHandler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                // left_img is the title's back arrow, wired through initTitleClickListener(this).
                onCodeBack();
                break;
            case R.id.tv_style://作文类型
                // The popup is created once and reused, and setArtType before each show marks the
                // current choice.
                if (mPopWindow == null) {
                    mPopWindow = new CompositionStylePopWindow(mActivity);
                    mPopWindow.setClick(this);
                }
                mPopWindow.setArtType(artType);
                mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_paste://粘贴
                // Paste appends clipboard text to the current body and keeps only the first 2000
                // chars, so 1900 existing plus 300 pasted gives 2200, cut to 2000, and the last
                // 200 pasted chars are lost.
                String s = etThesis.getText().toString() + StringUtil.pasteData(UIUtils.getmContext());
                if (s.length() > 2000) {
                    ToastUtil.showShort(UIUtils.getmContext(), "最多输入2000个字符，您输入的字数已经超过了限制!");
                    s = s.substring(0, 2000);
                }
                etThesis.setText(s);
                // Moves the cursor to the end of the new text.
                etThesis.setSelection(s.length());
                break;
            case R.id.tv_emptying://清空
                etThesis.setText("");
                break;
            case R.id.submitAssessment:
                // Checks run in order body, title, length, and the first failure stops the others;
                // a 2001-char body is refused and 2000 passes. The type is not checked here.
                if (StringUtil.isEmpty(etThesis.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "请写作文");
                    break;
                }
                if (StringUtil.isEmpty(etTopic.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "请写标题");
                    break;
                }
                if (etThesis.getText().toString().length() > 2000) {
                    ToastUtil.showShort(UIUtils.getmContext(), "不得超过2000字!");
                    break;
                }
                submitCompTest();
                break;
            case R.id.submit_comp:
                if (StringUtil.isEmpty(etThesis.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "请写作文");
                    break;
                }
                if (StringUtil.isEmpty(etTopic.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "请写标题");
                    break;
                }
                if (etThesis.getText().toString().length() > 2000) {
                    ToastUtil.showShort(UIUtils.getmContext(), "不得超过2000字!");
                    break;
                }
                submitComp();
                break;
        }
    }

    /**
     * Sends the essay with compNo through compSubmit. The response counts as success only when it
     * is a String that parses to an int of 0 or more.
     */
    private void submitComp() {
        if (pxCookInfo == null)
            return;
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("compNo", pxCookInfo.getId_comp_no());
        map.put("timestamp", timestamp);
        map.put("sign", StringUtil.getSign(timestamp));
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("title", etTopic.getText().toString());
        map1.put("content", etThesis.getText().toString());
        map1.put("artType", tvStyle.getText().toString());
        map1.put("authorId", SPTool.getInt("idUserNo", 0));
        map.put("article", map1);
        HttpMethods.getInstance().compSubmit(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object testPriceBean) {
                int code = -1;
                try {
                    if (testPriceBean != null && testPriceBean instanceof String) {
                        // A non-numeric string throws NumberFormatException into the catch, and a
                        // null or non-String value leaves code at -1; in both cases nothing
                        // happens.
                        code = Integer.parseInt(String.valueOf(testPriceBean));
                    }
                    Log.e("code2", code + "");
                    if (code >= 0) {
                        if (pxCookInfo != null)
                            pxCookInfo.setSubmit(1);
                        PxCookSubmitFinishFragment pxCookFragment = new PxCookSubmitFinishFragment();
                        // The finish fragment receives this fragment's TAG.
                        pxCookFragment.TAG = TAG;
                        FragmentFactory.startFragment(mActivity, pxCookFragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        }, mActivity), map);
    }

    /**
     * testId and sign both come from one timestamp, with "comp" appended to form testId.
     */
    private void submitCompTest() {
        if (pxCookInfo == null)
            return;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String testId = timestamp + "comp";
        Map<String, Object> map = new HashMap<>();
        map.put("compNo", pxCookInfo.getId_comp_no());
        map.put("testId", testId);
        map.put("timestamp", timestamp);
        map.put("sign", StringUtil.getSign(timestamp));
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("title", etTopic.getText().toString());
        map1.put("content", etThesis.getText().toString());
        map1.put("artType", tvStyle.getText().toString());
        map1.put("authorId", SPTool.getInt("idUserNo", 0));
        map.put("article", map1);
        // type is set before the request starts, so a code-1 error event raised during it triggers
        // the price query.
        type = 1;
        HttpMethods.getInstance().compArtTest(new ProgressSubscriber(new SubscriberOnNextListener<ArticleResult>() {
            @Override
            public void onNext(ArticleResult articleResult) {
                // No result (code 1, the free trials used) keeps type, so onMessageEvent asks for
                // the price.
                if (articleResult != null) {
                    // Clearing type stops a later code-1 event from other requests from opening
                    // the price query.
                    type = -1;
                    // minusTimes runs only after a non-null result, and it is reached only after
                    // the pxCookInfo null check.
                    minusTimes();
                    Intent intent = AppIntent.getGetArticleActivity(mActivity);
                    intent.putExtra("object", articleResult);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing type on failure stops a later code-1 event from opening the price
                // query.
                type = -1;
                e.printStackTrace();
            }
        }, mActivity), map);
    }

    private void minusTimes() {
        Map<String, Object> map = new HashMap<>();
        map.put("compNo", pxCookInfo.getId_comp_no());
        // Both callbacks are empty, so the outcome of this request is not acted on here.
        HttpMethods.getInstance().compMinusTimes(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object testPriceBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, mActivity), map);
    }

    @Override
    public void onMessageEvent(HttpError event) {
        super.onMessageEvent(event);
        Log.e("onMessageEvent", event.getCode() + "");
        // Both conditions must hold. type is reset before the query, so a repeated code-1 event
        // starts only one query.
        if (event.getCode() == 1 && type == 1) {
            type = -1;
            qryTestPrice();
        }
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment registered under TAG, then removes this one.
        FragmentFactory.startFragment(mActivity, TAG);
        FragmentFactory.removeFragment(getClass());

    }

    @Override
    public void clear() {
        super.clear();
        SPTool.remove("payInitial");
        // The handler is removed from the list before it is nulled, so routed messages no longer
        // reach it.
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        mPopWindow = null;
        mPopwindow = null;
    }


    /*******************************************************************************
     * 在线支付
     ******************************************************************************/

    private void qryTestPrice() {
        // Only the login ticket is sent. Every path after this calls submitArticle, which sends no
        // compNo.
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().qryTestPrice(new ProgressSubscriber(new SubscriberOnNextListener<TestPriceBean>() {
            @Override
            public void onNext(TestPriceBean testPriceBean) {
                if (testPriceBean != null) {
                    // There are three cases: no free uses and canTest not 1 shows the pay prompt;
                    // freeTimes above 0 shows the free prompt, and confirming sends isFree 1; any
                    // other case submits with isFree 0, for example freeTimes 0 with canTest 1.
                    if (testPriceBean.getRemain().getFreeTimes() <= 0 && testPriceBean.getRemain().getCanTest() != 1) {//没有免费次数且不能测评时需支付
                        // Stored in fields because toPay reads them later, when the user confirms.
                        price = testPriceBean.getPriceInfo().getPrice();
                        priceId = testPriceBean.getPriceInfo().getPriceId();
                        new PayPromptDialog(mActivity, price, true, new PayPromptDialog.OnSureClickedLisener() {
                            @Override
                            public void onSureClick() {
                                toPay();
                            }

                            @Override
                            public void onNotClick() {
                            }
                        }).show();
                    } else if (testPriceBean.getRemain().getFreeTimes() > 0) {//有免费服务不验证购买
                        new PayPromptDialog(mActivity, testPriceBean.getRemain().getFreeTimes(), false, new PayPromptDialog.OnSureClickedLisener() {
                            @Override
                            public void onSureClick() {
                                submitArticle(1);
                            }

                            @Override
                            public void onNotClick() {

                            }
                        }).show();
                    } else {//可直接测评时
                        // submitArticle(0) is the direct path, taken when freeTimes is 0 or below
                        // and canTest is 1.
                        submitArticle(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mActivity), map);
    }

    private void toPay() {
        if (mPopwindow == null) {
            // The popup is created once and given this class, the same key that mHandler is
            // registered under in MessageHandlerList.
            mPopwindow = new PayPopwindow(mActivity, PxCookSubmitFragment.class);
        }
        // Price, priceId and pay type 3 are set again on every call, and the popup is shown at
        // groupView only if it is not already showing.
        mPopwindow.setPriceId(priceId);
        mPopwindow.setPrice(price);
        mPopwindow.setPayType(3);
        if (!mPopwindow.isShowing()) {
            mPopwindow.showAtLocation(groupView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onStypeClick(String type) {
        // Updates artType so the next popup marks this choice, and updates the label whose text is
        // sent with requests.
        artType = type;
        tvStyle.setText(type);
    }

    @Override
    public UserPxcookSubmitPersenter createPresenter() {
        // The presenter is built with the activity that the fragment holds.
        return new UserPxcookSubmitPersenter(mActivity);
    }

    @OnTouch(R.id.et_thesis)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.et_thesis) {
            // When the body can scroll, the parent is told not to intercept touches so the
            // EditText scrolls instead of its container, and the lock is released on ACTION_UP.
            if (canVerticalScroll(etThesis)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText handle the touch normally.
        return false;
    }

    //判断EditText中的文字是否可以滑动
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() -
                editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // scrollDifference is content height minus visible height. Zero means the text fits
        // exactly, and a negative value also returns false below, since scrollY is 0.
        if (scrollDifference == 0) {
            return false;
        }
        // With difference 300, scrollY 0 gives 0 < 299, so it returns true. With difference 1 and
        // scrollY 0, both tests fail and it returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
