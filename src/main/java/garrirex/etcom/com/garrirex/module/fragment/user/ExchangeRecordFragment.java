/*
 * Shows a screen titled "兑换记录" with a vertical RecyclerView whose rows use the exchange_item
 * layout and ExchangeHolder. initData gives the adapter a list of four empty strings and no
 * handler. initTitle registers this fragment with the activity and wires the title bar's click
 * listener. Any click it receives goes to onCodeBack, which restarts the fragment named by TAG and
 * removes this one.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.holder.ExchangeHolder;
import garrirex.etcom.com.garrirex.presenter.UserExchangeRecordPresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * ${兑换记录}
 */
@SuppressWarnings("unchecked")
public class ExchangeRecordFragment extends BaseFragment<IUserExchangeRecordView, UserExchangeRecordPresenter>
        implements OnCodeBack, View.OnClickListener, IUserExchangeRecordView {

    private RecyclerView mRecyclerView;

    @Override
    protected void initTitle() {
        getMainActivity()
                .setTAG(getClass())
                .setCodeBack(this);
        initTitle(getMainActivity())
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_exchange);
        // Read from the activity here; onCodeBack uses it to know which fragment to restart.
        TAG = getMainActivity().getTAG();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(list, R.layout.exchange_item, ExchangeHolder.class, null);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        // getClass() removes whatever runtime class this instance has.
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onClick(View view) {
        // Every click, whatever its view, is handled as back, because the title bar is the only
        // place this fragment registers the listener.
        onCodeBack();
    }

    /**
     * Builds the title with the back arrow shown and returns it so the caller can chain
     * initTitleClickListener; the result is not kept in titleManageUtil.
     */
    public TitleManageUtil initTitle(MainActivity activity) {
        TitleManageUtil util = new TitleManageUtil(activity, 0);
        util.setMainTitleText("兑换记录");
        util.setLeftImage(R.mipmap.back);
        util.isShowLeftImage(View.VISIBLE);
        return util;
    }

    @Override
    public UserExchangeRecordPresenter createPresenter() {
        return new UserExchangeRecordPresenter(getContext());
    }

    @Override
    public void clear() {
        // The null check lets clear run twice, or before initView, without failing.
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        super.clear();
    }
}
