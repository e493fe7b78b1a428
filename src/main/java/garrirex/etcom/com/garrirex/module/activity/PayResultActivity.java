/*
 * Shows the outcome of a payment. It either asks UserPayResultPresenter for the order state or,
 * when the stored payType is at most 1, draws success straight from the static OrderUtils name and
 * price. The "payType" value in SPTool controls this choice and also what onBackPressed does, and
 * initUI removes that key.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PayResultBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.OrderUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.fragment.live.CourseInfoFragment;
import garrirex.etcom.com.garrirex.presenter.UserPayResultPresenter;
import garrirex.etcom.com.garrirex.view.IUserPayResultView;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity implements IUserPayResultView, View.OnClickListener {


    @BindView(R.id.result_icon)
    TextView resultIcon;
    @BindView(R.id.tv_result_text)
    TextView tvResultText;
    @BindView(R.id.tv_error_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindColor(R.color.theme_bg_12)
    int succeedColor;
    @BindDrawable(R.mipmap.succeed_2x)
    Drawable succeedDrawable;
    @BindDrawable(R.mipmap.failed_2x)
    Drawable errorDrawable;
    UserPayResultPresenter resultPresenter = new UserPayResultPresenter(this, this);
    private PayResultBean mPayResult;

    protected void initTitle() {
        TitleManageUtil.getInstance(this, 0).setMainTitleText("支付结果")
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0)
                .initTitleClickListener(this);
        setCodeBack(null);
    }

    @Override
    protected void scrollHeader(int scrollY) {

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
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        initTitle();
        // A missing "payType" key reads as the default 2, which takes the server query path.
        if (SPTool.getInt("payType", 2) > 1) {
            initData();
        } else {
            setUI();
        }
    }

    protected void initData() {
        resultPresenter.orderQuery();
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void initUI(PayResultBean mPayResult) {
        this.mPayResult = mPayResult;
        // The order keys are removed before the flag is checked, so the query is not repeated on a
        // later visit. After this, onBackPressed sees the default 2 and only finishes.
        SPTool.remove("orderId");
        SPTool.remove("payType");
        // Only a flag of 1 is shown as success. Any other value shows the failure icon and text
        // but leaves tvResultText and tvBottom unchanged.
        if (mPayResult.getFlag() == 1) {
            setUI();
        } else {
            resultIcon.setVisibility(View.VISIBLE);
            errorDrawable.setBounds(0, 0, errorDrawable.getMinimumWidth(), errorDrawable.getMinimumHeight());
            resultIcon.setCompoundDrawables(null, errorDrawable, null, null);
            resultIcon.setText("支付失败");
            tvButton.setText("确定");
        }
    }

    private void setUI() {
        resultIcon.setVisibility(View.VISIBLE);
        // The span runs from index 1 to the end, so it styles the amount but not the currency
        // sign. For example, a price of 25.5 gives "¥25.5", and the span covers characters 1 to 5.
        String price = "¥" + OrderUtils.price;
        SpannableString spannableString = StringUtil.SpannableTextViewString(this,
                R.color.title_default_text, 1, price.length(), price, UIUtils.px2dip(48));
        tvBottom.setText(spannableString);
        tvResultText.setText(OrderUtils.name);
        // 调整图片大小
        succeedDrawable.setBounds(0, 0, succeedDrawable.getMinimumWidth(), succeedDrawable.getMinimumHeight());
        resultIcon.setCompoundDrawables(null, succeedDrawable, null, null);
        tvButton.setText("确定");
        resultIcon.setText("支付成功");
        resultIcon.setTextColor(succeedColor);
    }


    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Both branches finish. When payType is 1 or less, message 0 is also posted to OrderActivity
     * and CourseInfoFragment, which makes OrderActivity store its success flags and close itself.
     */
    @Override
    public void onBackPressed() {
        if (SPTool.getInt("payType", 2) > 1) {
            finish();
        } else {
            finish();
            MessageHandlerList.sendMessage(OrderActivity.class, 0, "");
            MessageHandlerList.sendMessage(CourseInfoFragment.class, 0, "");
        }
    }
    
}
