/*
 * Shows the detail page for one course topic that arrives as a serialized argument. initData fills
 * the title, seats, price, schedule and teacher views and asks the presenter for the topic detail,
 * whose reply in initUI sets the sign-up button and the outline list. Tapping the button opens the
 * order screen for paid courses, opens a free trial through the presenter, or shows a payment
 * popup for a paid trial. Payment outcomes come back through onActivityResult, through messages to
 * a Handler registered under this class, and through a server order query; each success path greys
 * the button and detaches its listener. initData and initUI use the views found in initView, so
 * initView must run before them.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PayResultBean;
import garrirex.etcom.com.garrirex.bean.TeacherInfo;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.bean.TopicDetailBean;
import garrirex.etcom.com.garrirex.common.adapter.OutlineSimpleAdapter;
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
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.popupwindow.PayPopwindow;
import garrirex.etcom.com.garrirex.common.widget.RoundBackgroundColorSpan;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserCourseInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserCourseInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's view, as the click listener for the title bar and the sign-up button,
 * and as the back handler registered in initTitle.
 */
public class CourseInfoFragment extends BaseFragment<IUserCourseInfoView, UserCourseInfoPresenter>
        implements IUserCourseInfoView, View.OnClickListener, OnCodeBack {
    private RecyclerView mRecyclerView;
    private TextView tvClassName;
    private TextView tvCourseTime;
    private TextView tvTchName;
    private TextView tvPrice;
    private TextView tvCCount;
    private TextView tvPriceSum;
    private TextView tvSignUp;
    private TextView rest_status;
    private ImageView ivCourseFeatures;
    private ImageView ivTchIcon;
    private PayPopwindow mPopwindow;
    private TextView tv_dctPrice;
    /**
     * Static, so every instance of this class shares it and it keeps the last topic stored by
     * initData; the text, click and detail code all read the topic from here.
     */
    public static TopicBean mTopicBean;
    private Handler handler;
    /**
     * Result codes from the order screen (request code 1) that onActivityResult treats as a
     * completed purchase.
     */
    private int PAY_SUCCESS = 162;
    private int PAY_WX_SUCCESS = 163;

    @Override
    public UserCourseInfoPresenter createPresenter() {
        return new UserCourseInfoPresenter(getContext());
    }

    @Override
    protected void initTitle() {
        // Title clicks go to onClick, where the left back image is handled as R.id.left_img.
        titleManageUtil = TitleManageUtil.getInstance(getActivity(),0)
                .setMainTitleText("课程详情")
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(View.VISIBLE)
                .initTitleClickListener(this);

        // Registers this class as the activity's current tag and this fragment as its back
        // handler, so back navigation reaches onCodeBack.
        getMainActivity().setTAG(getClass()).setCodeBack(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.course_info_layout);

        // onCodeBack later passes this TAG to FragmentFactory.startFragment, so it names the
        // fragment that back navigation returns to.
        TAG = getMainActivity().getTAG();


        tvClassName = (TextView) rootView.findViewById(R.id.tv_outlineName);
        tvCourseTime = (TextView) rootView.findViewById(R.id.tv_courseTime);
        tvTchName = (TextView) rootView.findViewById(R.id.tv_tchName);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvCCount = (TextView) rootView.findViewById(R.id.tv_cCount);
        tvPriceSum = (TextView) rootView.findViewById(R.id.tv_priceSum);
        tvSignUp = (TextView) rootView.findViewById(R.id.tv_signUp);
        rest_status = (TextView) rootView.findViewById(R.id.rest_status);
        ivCourseFeatures = (ImageView) rootView.findViewById(R.id.iv_courseFeatures);
        ivTchIcon = (ImageView) rootView.findViewById(R.id.iv_tchIcon);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        tv_dctPrice = ((TextView) rootView.findViewById(R.id.tv_dctPrice));
        // ORs the strike-through bit into the existing paint flags rather than replacing them, so
        // the original price set in initData shows crossed out.
        tv_dctPrice.getPaint().setFlags(tv_dctPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        // Stores "4" under payInitial; clear() removes the same key.
        SPTool.saveString("payInitial", "4");
        //支付宝
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        orderQuery();
                        break;
                    case 1:
                        // msg.obj must be a Map<String, String>; the cast is unchecked, so any
                        // other payload fails inside PayResult or later, not here.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // "9000" marks the course signed up locally. "8000" and "6004" fall
                        // through to orderQuery for server confirmation. "5000", "6001" and "6002"
                        // show the memo from the result. Any other status shows a generic failure.
                        switch (resultStatus) {
                            case "9000":
                                // The view may not exist yet when a message arrives, so the button
                                // is only changed if it exists.
                                if (tvSignUp != null) {
                                    tvSignUp.setText("已报名");
                                    tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
                                    tvSignUp.setOnClickListener(null);
                                }
                                break;
                            case "8000"://支付结果确认中
                            case "6004":
                                orderQuery();  //有待确认
                                break;
                            case "5000":
                            case "6001": //操作已经取消
                            case "6002"://网络连接出错

                                ToastUtil.showShort(UIUtils.getmContext(), payResult.getMemo());
                                break;
                            default://支付宝失败
                                ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                                break;
                        }
                        break;
                    case 2://支付失败
                        ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                        break;
                    default:
                        break;
                }
            }
        };
        MessageHandlerList.addHandler(getClass(), handler);
    }

    //获取支付的状态
    private void orderQuery() {
        Map<String, Object> map = new HashMap<>();
        if (StringUtil.isEmpty(SPTool.getString("sLoginTicket", ""))) {
            map.put("userAccount", SPTool.getString("loingName", ""));
        } else {
            map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        }
        map.put("payType", SPTool.getInt("payType", 2));
        map.put("appType", 2);
        map.put("orderId", SPTool.getString("orderId", ""));

        // The timestamp is read once so that the value sent and the value signed match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("timestamp", timestamp);
        map.put("sign", StringUtil.getSign(timestamp));
        HttpMethods.getInstance().orderQuery(new ProgressSubscriber<PayResultBean>(new SubscriberOnNextListener<PayResultBean>() {
            @Override
            public void onNext(PayResultBean resultBean) {
                switch (resultBean.getFlag()) {
                    case 1:
                        if (tvSignUp != null) {
                            tvSignUp.setText("已报名");
                            tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
                            tvSignUp.setOnClickListener(null);
                        }
                        break;
                    default:
                        ToastUtil.showShort(mActivity, "由于第三方支付延迟，请稍后在我的订单中查询状态");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(mActivity, "由于第三方支付延迟，请稍后在我的订单中查询状态");
            }
        }, mActivity), map);
    }

    @Override
    protected void initData() {
        // Without arguments mTopicBean keeps whatever a previous instance stored, because the
        // field is static.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mTopicBean = (TopicBean) mBundle.getSerializable("parament");
        }
        // The detail request goes out before the views are filled; its reply arrives in initUI.
        getPresenter().topicDetail(mTopicBean.gettId());
        SpannableString sb ;
        // Example: tag "New", name "Java" gives "New Java"; indexOf returns 0 because the string
        // begins with the tag, and end is 3, so both spans cover only the tag.
        if (StringUtil.isNotEmpty(mTopicBean.getTag())){
            String str=mTopicBean.getTag()+" "+ mTopicBean.gettName();
            sb = new SpannableString(str);
            int start = str.indexOf(mTopicBean.getTag());
            int end = start + mTopicBean.getTag().length();
            Integer color = UIUtils.getColor(R.color.theme_bg_12);
            sb.setSpan(new RoundBackgroundColorSpan(color, Color.WHITE), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(color), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            String str=mTopicBean.gettName();
            sb = new SpannableString(str);
        }
        tvClassName.setText(sb);
        // canSign 1 with pRemain 5 shows "剩余5个名额"; pRemain 0 or less shows full; any other canSign
        // shows closed. initUI applies the same rules to the button.
        if (mTopicBean.getCanSign() == 1) {
            if (mTopicBean.getpRemain() > 0) {
                rest_status.setText(String.format("剩余%s个名额", String.valueOf(mTopicBean.getpRemain())));
            } else {
                rest_status.setText("已报满");
            }
        } else {
            rest_status.setText("已截止");
        }

        int count = mTopicBean.getcCount();
        String cCount = "共" + count + "讲";
        tvCCount.setText(cCount);
        // Example: dctPrice 99 gives "￥99" with start 1 and end 3, so only the digits get the 20
        // dip size. The true flag means dip units. The same spannable is shown in both price
        // views.
        String price = "￥" + mTopicBean.getDctPrice();
        int start = price.indexOf(String.valueOf(mTopicBean.getDctPrice()));
        int end = start + String.valueOf(mTopicBean.getDctPrice()).length();
        SpannableString sb1 = new SpannableString(price);
        sb1.setSpan(new AbsoluteSizeSpan(20, true), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sb1);
        tvPriceSum.setText(sb1);
        // The original price is written only when it differs from the discounted price; otherwise
        // tv_dctPrice keeps its layout text.
        if (mTopicBean.getDctPrice() != mTopicBean.getPrice()) {
            tv_dctPrice.setText("￥" + mTopicBean.getPrice());
        }
        StringBuilder courseTime = new StringBuilder();
        // Builds "startDt-endDt startTm-endTm", with one space between the date range and the time
        // range.
        courseTime.append(mTopicBean.getStartDt() + "-" + mTopicBean.getEndDt() + " ");
        courseTime.append(mTopicBean.getStartTm() + "-" + mTopicBean.getEndTm());
        tvCourseTime.setText(courseTime);
        TeacherInfo tchInfo = mTopicBean.getTchInfo();
        if (tchInfo != null) {
            // The icon is loaded as a circle only for URLs starting with "http"; otherwise the
            // layout's image stays.
            if (StringUtil.isNotEmpty(tchInfo.getIconUrl()) && tchInfo.getIconUrl().startsWith("http")) {
                GlideUtil.setCircleImage(UIUtils.getmContext(),tchInfo.getIconUrl(),ivTchIcon);
            }
            if (StringUtil.isNotEmpty(tchInfo.getName())) {
                tvTchName.setText(tchInfo.getName());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_signUp:
                // The order screen starts with request code 1 and payType 4, and onActivityResult
                // checks that same request code.
                if (mTopicBean.getIsExp() == 0) {// 收费课程
                    Intent orderActivity = AppIntent.getOrderActivity(getContext());
                    orderActivity.putExtra("parament", mTopicBean);
                    orderActivity.putExtra("payType", 4);
                    startActivityForResult(orderActivity,1);
                } else { //试听课程
                    // A trial with a discounted price of 0 skips payment and opens the class
                    // through the presenter.
                    if (mTopicBean.getDctPrice() == 0) {
                        getPresenter().expOpenClass(mTopicBean.gettId(), mTopicBean.getDctPrice(),mTopicBean.getPriceId());
                    } else {
                        // The popup is built once and reused; it receives this class, the same key
                        // the handler was registered under. Its price, ids and payType 7 are
                        // refreshed on every click, and it is shown only when not already showing.
                        if (mPopwindow == null) {
                            mPopwindow = new PayPopwindow(mActivity,getClass());
                        }
                        mPopwindow.setPriceId(mTopicBean.getPriceId());
                        mPopwindow.setPrice(mTopicBean.getDctPrice());
                        mPopwindow.setTId(mTopicBean.gettId());
                        mPopwindow.setBId(mTopicBean.getBkId());
                        mPopwindow.setPayType(7);
                        if (!mPopwindow.isShowing()) {
                            mPopwindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                        }
                    }
                }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Any other request code or result code leaves the button as it is.
        if (requestCode==1&&(PAY_SUCCESS ==resultCode||PAY_WX_SUCCESS ==resultCode)){
            if (tvSignUp != null) {
                tvSignUp.setText("已购买");
                tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
                tvSignUp.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void initUI(TopicDetailBean topicBean) {
        // isBuy of 0 or less means not bought. The click listener is attached only when sign-up is
        // open and seats remain, so the full, closed and bought states leave the button without
        // one.
        if (topicBean.getIsBuy() <= 0) {// 0未购买 1已购买
            if (mTopicBean.getCanSign() == 1){
                if (mTopicBean.getpRemain() > 0){
                    tvSignUp.setText(mTopicBean.getIsExp() == 0 ? "立即报名" : "报名试听");
                    tvSignUp.setOnClickListener(this);
                    tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_32));
                }else {
                    tvSignUp.setText("已报满");
                    tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
                }
            }else {
                tvSignUp.setText("已截止");
                tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
            }
        } else {
            tvSignUp.setText("已购买");
            tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
        }


        // A fresh adapter is built for each reply and filled with the topic's course list.
        OutlineSimpleAdapter mAdapter = new OutlineSimpleAdapter();
        mAdapter.setmDatas(topicBean.getCourses());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void signSuccess(Object object) {
        // code stays -1 unless the object is a String. A String that is not a number makes
        // parseInt throw NumberFormatException. Any non-negative code, such as "0", marks the
        // course signed up.
        int code = -1;
        if (object !=null&&object instanceof String){
            code = Integer.parseInt(String.valueOf(object));
        }
        Log.e("code2",code+"");
        if (code >= 0) {
            tvSignUp.setText("已报名");
            tvSignUp.setBackgroundColor(UIUtils.getColor(R.color.theme_bg_19));
            tvSignUp.setOnClickListener(null);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Removes the payInitial key set in initListener.
        SPTool.remove("payInitial");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handler registered under this class key in initListener.
        MessageHandlerList.removeHandler(getClass());

    }

    @Override
    public void onCodeBack() {
        // Shows the fragment named by TAG first, then removes this one from FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }
}
