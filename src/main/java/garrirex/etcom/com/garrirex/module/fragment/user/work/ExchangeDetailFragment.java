/*
 * Lists the exchange records for one trade, chosen by the "trade_id" and "buss_type" arguments.
 * initData asks the presenter for the first page, and the presenter answers through setContent,
 * which fills the ListView. Back, either from the title image or from the main activity, returns
 * to the fragment named by TAG and removes this one.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.work;

import android.view.View;
import android.widget.ListView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ExchangeBean;
import garrirex.etcom.com.garrirex.common.adapter.ExchangeAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.UserExchangeDetailPresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeDetailView;

import java.util.List;

public class ExchangeDetailFragment extends BaseFragment<IUserExchangeDetailView, UserExchangeDetailPresenter> implements OnCodeBack,View.OnClickListener,IUserExchangeDetailView {

    private ListView lv_exchange;

    private ExchangeAdapter adapter;

    /**
     * Page index sent to the presenter; nothing in this class changes it, so only page 1 is
     * requested.
     */
    private int page = 1;

    @Override
    protected void initTitle() {
        // Registers this fragment as the activity's back callback and records this class as the
        // current tag.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("兑换记录");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }
    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_exchange_detail);
        TAG = getMainActivity().getTAG();

        lv_exchange = (ListView) rootView.findViewById(R.id.lv_exchange);

    }
    @Override
    protected void initListener() {

    }
    @Override
    protected void initData() {
        // getArguments() must be non-null, so the fragment has to be started with a bundle; a
        // missing key gives null, which is passed on to the presenter unchanged.
        String trade_id = getArguments().getString("trade_id");
        String buss_type = getArguments().getString("buss_type");
        getPresenter().getContent(trade_id,page,buss_type);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }
    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(ExchangeDetailFragment.class);
    }

    @Override
    public void setContent(List<ExchangeBean> beanList) {

        // Each call builds a new adapter, so a later result replaces the shown records rather than
        // adding to them.
        adapter = new ExchangeAdapter(MainActivity.getMainActivity(),beanList);
        lv_exchange.setAdapter(adapter);

    }
    @Override
    public UserExchangeDetailPresenter createPresenter() {
        return new UserExchangeDetailPresenter(getContext());
    }
}
