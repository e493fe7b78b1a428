/*
 * Confirmation screen for a points exchange. It shows the item count, points paid and points
 * remaining, all passed in as fragment arguments, together with the delivery address, contact and
 * phone from the cached address info. Back and submit both return to the fragment named by TAG and
 * remove this one. Submit also shows a success toast and makes no request of its own.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

public class ExchangeCommitFinishFragment extends BaseFragment implements OnCodeBack,
        View.OnClickListener,IUserBaseView {
    public ExchangeCommitFinishFragment() {
    }

    private TextView shop_count;
    private TextView pay_point;
    private TextView point_remain;
    private TextView address;
    private TextView contact;
    private TextView tel;
    private TextView submit;

    @Override
    protected void initTitle() {
        // Hides the radio group, registers this class through setTAG and makes this fragment the
        // activity's back handler, all in one chain.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("确认物品");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_commit);
        // TAG is read from the activity and is where onCodeBack returns to.
        TAG = getMainActivity().getTAG();
        shop_count = (TextView) rootView.findViewById(R.id.shop_count);
        pay_point = (TextView) rootView.findViewById(R.id.pay_point);
        point_remain = (TextView) rootView.findViewById(R.id.point_remain);
        address = (TextView) rootView.findViewById(R.id.address);
        contact = (TextView) rootView.findViewById(R.id.contact);
        tel = (TextView) rootView.findViewById(R.id.tel);
        submit = (TextView) rootView.findViewById(R.id.submit);
    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The arguments must be set: getArguments() returns null otherwise. A missing "count"
        // reads as 0, and missing "credit" or "remain" read as null.
        int count = getArguments().getInt("count");
        String credit = getArguments().getString("credit");
        String remain = getArguments().getString("remain");
        // Appending an empty string turns the int count into text.
        shop_count.setText(count + "");
        pay_point.setText(credit);
        point_remain.setText(remain);
        // The cached address info must be non-null here, because each of the three lines
        // dereferences it.
        address.setText("收件地址：" + DataCaChe.getmAddressInfo().getAddress());
        contact.setText("联系人：" + DataCaChe.getmAddressInfo().getName());
        tel.setText("联系电话：" + DataCaChe.getmAddressInfo().getTelephone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:// 点击返回事件
                onCodeBack();
                break;
            case R.id.submit:
                // Navigation runs first. The toast then uses the activity's static instance as its
                // context rather than this fragment, which onCodeBack has just removed.
                onCodeBack();
                Toast.makeText(MainActivity.getMainActivity(), "已经兑换成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ExchangeCommitFinishFragment.class);
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }
}
