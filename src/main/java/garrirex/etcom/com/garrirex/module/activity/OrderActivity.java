/*
 * Builds the order confirmation screen and starts payment for a topic or a training course.
 * initData reads the Intent, then either asks UserOrderPresenter for the order detail or fills the
 * page at once, and setOrderInfo copies the name and price into static OrderUtils fields that
 * PayResultActivity reads later. The shipping address arrives through initAddr or through message
 * 3, and the pay button opens a PayPopwindow only once an address object exists. Payment outcomes
 * come back as messages to mHandler, which onCreate registers in MessageHandlerList under this
 * class; handleMsg then closes the popup, stores flags in SPTool and finishes the screen.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.bean.TrainDetailBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.OrderUtils;
import garrirex.etcom.com.garrirex.common.util.PayResult;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.popupwindow.PayPopwindow;
import garrirex.etcom.com.garrirex.common.widget.RoundBackgroundColorSpan;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;
import garrirex.etcom.com.garrirex.presenter.UserOrderPresenter;
import garrirex.etcom.com.garrirex.view.IUserOrderView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 下单
 */
public class OrderActivity extends BaseActivity implements IUserOrderView, View.OnClickListener {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.address)
    TextView defoutAddr;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_bookName)
    TextView tvBookName;
    @BindView(R.id.tv_bookPrice)
    TextView tvBookPrice;
    @BindView(R.id.tv_bookCount)
    TextView tvBookCount;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_addressee)
    TextView tvAddressee;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.addressLayout)
    View addressLayout;
    /**
     * Built when the field is initialised, with this activity as both context and view, so its
     * callbacks (initAddr, initBean) land on this instance.
     */
    private UserOrderPresenter mOrderPresenter = new UserOrderPresenter(this, this);
    private PayPopwindow mPopwindow;
    /**
     * A null value means no address is known yet, and the pay button then only shows a toast.
     * Message 3 can set it back to null.
     */
    private OrderAddrBean mOrderAddr;
    private TopicBean mTopicBean;
    private String orderId;
    /**
     * Read from the Intent with a default of 0. It decides whether an address is needed, which
     * fixed order name setOrderInfo uses, and what the popup is told.
     */
    private int payType;
    /**
     * Filled by initUI() from ThematicInfoFragment.mDetailBean only when no TopicBean was passed.
     * The pay path uses it as the fallback source of ids.
     */
    private TrainDetailBean mDetail;
    private ArrayList<OtheCourse> mCourses;
    private Unbinder bind;
    private String orderName;


    protected void initTitle() {
        TitleManageUtil.getInstance(this, 0)
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0).setMainTitleText("提交订单")
                .initTitleClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_layout);
        bind = ButterKnife.bind(this);
        // Writes an empty value under "payInitial" before anything else runs.
        SPTool.saveString("payInitial", "");
        // Registration must happen here, before payment starts, so that senders such as
        // PayResultActivity.onBackPressed can reach mHandler through
        // MessageHandlerList.sendMessage(OrderActivity.class, ...).
        MessageHandlerList.addHandler(getClass(), mHandler);
        initTitle();
        initData();
    }


    @Override
    protected void scrollHeader(int scrollY) {

    }


    @Override
    protected void setupAdapter() {
    }

    protected void initData() {
        Intent intent = getIntent();
        // Stays false when there is no Intent, so the page is then built locally from whatever
        // beans are already available.
        boolean isLoad = false;
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            isLoad = intent.getBooleanExtra("isLoad", false);
            mTopicBean = (TopicBean) intent.getSerializableExtra("parament");
            payType = intent.getIntExtra("payType", 0);
            orderName = intent.getStringExtra("orderName");
        }
        // For these two payType values the placeholder is hidden and an empty OrderAddrBean is
        // stored instead of querying an address. This makes mOrderAddr non-null, so the pay button
        // works without a real address.
        if (payType == 7 || payType == 8) {
            defoutAddr.setVisibility(View.GONE);
            mOrderAddr = new OrderAddrBean();
        } else {
            mOrderPresenter.qryAddr();
        }
        // When isLoad is true the page is filled later by the presenter's callbacks; otherwise
        // initUI() builds it straight away.
        if (isLoad) {
            mOrderPresenter.qryOrderDetail(orderId);
        } else {
            initUI();
        }
    }

    /**
     * Sets the static OrderUtils.name and OrderUtils.price, which PayResultActivity.setUI reads.
     * Types 1 and 4 get a fixed name, and any other type uses the "orderName" extra, which may be
     * null.
     */
    private void setOrderInfo(double price) {
        switch (payType) {
            case 1:
                OrderUtils.name = "青禾教育图书商店";
                break;

            case 4:
                OrderUtils.name = "青禾直播课程";
                break;

            default:
                OrderUtils.name = orderName;
                break;

        }
        OrderUtils.price = price;
    }

    @Override
    protected void initValues() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.address, R.id.tv_pay, R.id.addressLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The popup is built and configured only on the first click. Later order changes are
            // not passed to an existing popup; the address is set again on every click.
            case R.id.tv_pay:
                // Nothing happens until one of the two beans exists, because the popup below takes
                // its ids from one of them.
                if (mTopicBean == null && mDetail == null) {
                    break;
                }
                if (mOrderAddr != null) {
                    if (mPopwindow == null) {
                        mPopwindow = new PayPopwindow(this, OrderActivity.class);
                        mPopwindow.setPayType(payType);
                        mPopwindow.setOrderId(orderId);
                        if (mTopicBean == null) {
                            mPopwindow.setTId(mDetail.gettId());
                            mPopwindow.setBId(mDetail.getBkId());
                            mPopwindow.setmDetail(mDetail);
                        } else {
                            mPopwindow.setTId(mTopicBean.gettId());
                            mPopwindow.setBId(mTopicBean.getBkId());
                            mPopwindow.setmTopicBean(mTopicBean);
                        }
                    }
                    mPopwindow.setAddrId(mOrderAddr.getAddrId());
                    if (!mPopwindow.isShowing()) {
                        mPopwindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }
                } else {
                    ToastUtil.showShort(this, "请填写收货地址");
                }
                break;
            case R.id.addressLayout:
            case R.id.address:
                // Opens the address editor and passes the current address, which may be null. A
                // chosen address comes back through message 3 to the handler.
                Intent intent = AppIntent.getSaveAddrActivity(this);
                intent.putExtra("object", mOrderAddr);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initAddr(OrderAddrBean orderAddr) {
        // Called by the presenter with the queried address. It hides the placeholder and shows the
        // detail layout, checking visibility first so no needless change is made.
        mOrderAddr = orderAddr;
        if (defoutAddr.getVisibility() == View.VISIBLE) {
            defoutAddr.setVisibility(View.GONE);
        }
        if (addressLayout.getVisibility() == View.GONE) {
            addressLayout.setVisibility(View.VISIBLE);
        }
        tvAddressee.setText("收件人：" + orderAddr.getName());
        // The "+ \"\"" turns the mobile value into a String before it is set as text.
        tvMobile.setText(orderAddr.getMobile() + "");
        String address = "收货地址：" + orderAddr.getAreaName() + orderAddr.getAddress();
        tvAddress.setText(address);
    }

    @Override
    public void initBean(TopicBean bean) {
        // Keeps an existing TopicBean, such as one from the Intent extra, and copies only the ids,
        // price id and name into it. If no bean existed, the incoming one is adopted and the
        // copies write the same values back.
        if (mTopicBean == null) {
            mTopicBean = bean;
        }
        mTopicBean.setBkId(bean.getBkId());
        mTopicBean.setPriceId(bean.getPriceId());
        mTopicBean.settId(bean.gettId());
        mTopicBean.settName(bean.gettName());
        initUI(mTopicBean.getDctPrice(), mTopicBean.getPicUrl(), mTopicBean.gettName());
    }

    private void initUI() {
        // Falls back to the shared training detail. If it is null or has no courses, the price,
        // name and image stay unset and OrderUtils is not updated.
        if (mTopicBean == null) {
            mDetail = ThematicInfoFragment.mDetailBean;
            if (mDetail != null) {
                mCourses = mDetail.getCourses();
                if (mCourses != null && mCourses.size() > 0) {
                    OtheCourse otheCourse = mCourses.get(0);
                    GlideUtil.setImageView(this, otheCourse.getPicUrl(), ivIcon);
                    initUI(mDetail.getDctPrice(), otheCourse.getPicUrl(), otheCourse.getCName());
                }
            }
        } else {
            tvLogo.setCompoundDrawables(null, null, null, null);
            tvLogo.setText("配套免费教材");
            // The tag is styled as a coloured badge in front of the name. For example, tag "AB"
            // and name "X" give "AB X"; indexOf returns 0 and end is 2, so both spans cover only
            // "AB".
            String text = mTopicBean.getTag() + " " + mTopicBean.gettName();
            int start = text.indexOf(mTopicBean.getTag());
            int end = start + mTopicBean.getTag().length();
            SpannableString sb = new SpannableString(text);
            Integer textColor = UIUtils.getColor(R.color.theme_bg_12);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(textColor,
                    -1);
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            initUI(mTopicBean.getDctPrice(), mTopicBean.getPicUrl(), sb);
        }
        tvBookCount.setText("x1");
    }

    /**
     * Every display path ends here. setOrderInfo runs first so that OrderUtils always holds the
     * same price that is shown. The price is printed as a raw double, for example 30.0.
     */
    private void initUI(double price, String picUrl, CharSequence payName) {
        setOrderInfo(price);
        tvPrice.setText(price + "");
        tvBookPrice.setText(price + "");
        tvBookName.setText(payName);
        //加载图片
        GlideUtil.setImageView(this, picUrl, ivIcon);
    }


    /**
     * Handler
     */
    private int PAY_SUCCESS = 0x000000a2;
    private int PAY_WX_SUCCESS = 0x000000a3;
    /**
     * The default Handler constructor binds to the looper of the thread that creates the activity,
     * so handleMsg runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }

    };

    private void handleMsg(Message msg) {
        switch (msg.what) {
            // Success signal sent by PayResultActivity.onBackPressed. It stores the pay flags only
            // for topic orders, closes the popup and finishes with PAY_WX_SUCCESS.
            case 0:
                if (mTopicBean != null) {
                    SPTool.saveInt("can_pay", 0);
                    SPTool.saveString("pay_flag", "支付成功");
                }
                //判断是否有下单和支付页面,有则关闭
                if (mPopwindow != null && mPopwindow.isShowing()) {
                    mPopwindow.dismiss();
                }
                setResult(PAY_WX_SUCCESS);
                onBackPressed();
                break;
            case 1:
                // msg.obj must be a Map, which PayResult wraps. The popup is dismissed before the
                // status is checked, so it closes whatever the outcome.
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map) msg.obj);
                //判断是否有下单和支付页面,有则关闭
                if (mPopwindow != null && mPopwindow.isShowing()) {
                    mPopwindow.dismiss();
                }
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                switch (resultStatus) {
                    // Only "9000" counts as success. It finishes this screen and then starts
                    // PayResultActivity, which shows the OrderUtils name and price set earlier.
                    // "8000" and "6004" just close the screen, and any other status shows a
                    // failure toast and keeps the page open.
                    case "9000":
                        if (mTopicBean != null) {
                            SPTool.saveInt("can_pay", 0);
                            SPTool.saveString("pay_flag", "支付成功");
                        }
                        setResult(PAY_SUCCESS);
                        onBackPressed();
                        startActivity(AppIntent.getPayResultActivity(this));
                        break;
                    case "8000":
                    case "6004":
                        onBackPressed();
                        break;
                    default:
                        ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                        break;
                }
                break;
            case 2:
                ToastUtil.showShort(UIUtils.getmContext(), "支付失败");
                break;
            case 3:
                // The address from the editor replaces the current one without a null check first.
                // A null object clears mOrderAddr and leaves the address views as they were.
                mOrderAddr = (OrderAddrBean) msg.obj;
                if (mOrderAddr != null) {
                    tvAddress.setText("收货地址：" + mOrderAddr.getAreaName() + mOrderAddr.getAddress());
                    tvAddressee.setText("收件人：" + mOrderAddr.getName());
                    tvMobile.setText(mOrderAddr.getMobile());
                    defoutAddr.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        if (bind != null) {
            bind.unbind();
        }
        bind = null;
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        mPopwindow = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers a finish that did not go through onBackPressed. The null checks keep the cleanup
        // from running twice, since a ButterKnife Unbinder rejects a second unbind.
        if (mHandler != null) {
            MessageHandlerList.removeHandler(getClass());
            mHandler = null;
        }
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        super.onDestroy();
    }
}
