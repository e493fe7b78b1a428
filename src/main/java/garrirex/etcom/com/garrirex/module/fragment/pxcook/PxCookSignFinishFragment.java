/*
 * Shows the outcome of a sign-up payment from its arguments: "payResult" chooses the result text,
 * and "pxCookInfo" supplies the price and description. Only payResult 1 shows the success text,
 * while 2 also replaces the description with a delay message. initUI is empty, so the screen is
 * filled only from the arguments in initData. Back and the finish button both lead to onCodeBack,
 * which starts the fragment in TAG and removes this fragment and PxCookSignFragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PayResultBean;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserPayResultPresenter;
import garrirex.etcom.com.garrirex.view.IUserPayResultView;

public class PxCookSignFinishFragment extends BaseFragment<IUserPayResultView, UserPayResultPresenter> implements OnCodeBack, View.OnClickListener, IUserPayResultView {
    private TextView tv_result;
    private TextView tv_describe;
    /**
     * Defaults to 0 when the arguments are missing or lack the key, and 0 shows the failure text.
     */
    private int payResult;
    private TextView tv_price;
    private PxCookInfo pxCookInfo;

    @Override
    public UserPayResultPresenter createPresenter() {
        return new UserPayResultPresenter(mActivity,this);
    }

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).isShowLeftImage(0)
                .setLeftImage(R.mipmap.back)
                .setMainTitleText("支付结果")
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.px_cook_sign_finish_layout);
        tv_result = rootView.findViewById(R.id.tv_result);
        tv_describe = rootView.findViewById(R.id.tv_describe);
        tv_price = rootView.findViewById(R.id.tv_price);
    }

    @Override
    protected void initListener() {
        mActivity.setCodeBack(this);
        rootView.findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            pxCookInfo = (PxCookInfo) bundle.getSerializable("pxCookInfo");
            payResult = bundle.getInt("payResult",0);
        }
        if (payResult==1) {
            // The selected state is set on success and cleared otherwise, so the view can render
            // the two outcomes differently.
            tv_result.setSelected(true);
            tv_result.setText("报名成功");
        }else {
            tv_result.setSelected(false);
            tv_result.setText("报名失败");
        }
        // Without a pxCookInfo argument, the price and description keep their layout values.
        if (pxCookInfo!=null) {
            // For example, a price of 9.9 is shown as "¥ 9.9".
            tv_price.setText(String.format("¥ %s",pxCookInfo.getN_price()));
            // For payResult 2 the result line still shows the failure text, while the description
            // switches to the delay message instead of the item name.
            if (payResult!=2) {
                tv_describe.setText(pxCookInfo.getCh_name());
            } else {
                tv_describe.setText("由于第三方支付延迟，\n请稍后在我的订单中查询状态");
            }
        }
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment class in TAG, and also drops PxCookSignFragment from
        // FragmentFactory along with this one.
        FragmentFactory.startFragment(mActivity, TAG);
        FragmentFactory.removeFragment(getClass());
        FragmentFactory.removeFragment(PxCookSignFragment.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
            // The back image and the finish button share the same exit path.
            case R.id.tv_finish:
                onCodeBack();
                break;
        }
    }

    @Override
    public void initUI(PayResultBean mPayResult) {

    }
}
