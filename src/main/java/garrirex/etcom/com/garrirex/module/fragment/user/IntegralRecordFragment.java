/*
 * Shows a RecyclerView of points records, with paging driven by scrolling and a "more" dialog
 * opened from the title bar. initData feeds three blank TradeBean objects to setTrade. setTrade
 * creates the adapter on its first call, appends on later calls, and sets the inherited
 * isLoadingMore flag. The scroll listener calls LoadingMore, which clears that flag before asking
 * the presenter for the next page, so only one request runs until the next setTrade call sets the
 * flag again.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.RecycleViewDivider;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.RecordMoreDialog;
import garrirex.etcom.com.garrirex.module.Interface.LoadingListener;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.holder.IntegralRecordHolder;
import garrirex.etcom.com.garrirex.module.listener.EtScrollListener;
import garrirex.etcom.com.garrirex.presenter.UserIntegralRecordPresenter;
import garrirex.etcom.com.garrirex.view.IUserIntegralRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分收支明细
 */

public class IntegralRecordFragment extends BaseFragment<IUserIntegralRecordView, UserIntegralRecordPresenter>
        implements OnCodeBack, View.OnClickListener, OnRecyclerViewItemClickListener<TradeBean>, IUserIntegralRecordView, LoadingListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page index: starts at 1 and is incremented before each page request.
     */
    private int page = 1;
    /**
     * Created by showDialog; DismissDialog and clear read it.
     */
    private RecordMoreDialog dialog;
    private BaseRecyclerAdapter adapter;

    @Override
    protected void initTitle() {

        getMainActivity().isShowRadioGroup(View.GONE)
                .setTAG(getClass())
                .setCodeBack(this);

        // setTitle returns the configured title helper so the click listener can be attached in
        // the same chain.
        setTitle(getMainActivity())
                .initTitleClickListener(this);
    }

    public TitleManageUtil setTitle(MainActivity activity) {
        TitleManageUtil titleManageUtil = new TitleManageUtil(activity, 0);
        titleManageUtil.setMainTitleText(R.string.integral_subsidiary);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setRightImage(R.mipmap.more1);
        titleManageUtil.isShowRightImage(View.VISIBLE);

        return titleManageUtil;
    }

    @Override
    protected void initView() {

        rootView = UIUtils.inflate(R.layout.fragment_recycler);
        TAG = getMainActivity().getTAG();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Draws a separator line between rows in the default line color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mRecyclerView.getContext(), 0, 1, R.color.default_line_color));
    }

    @Override
    protected void initListener() {

        // The listener receives this fragment as the loading callback, so reaching the list's end
        // calls LoadingMore.
        mRecyclerView.addOnScrollListener(
                new EtScrollListener(mLinearLayoutManager, isLoadingMore, this)
        );
    }

    @Override
    protected void initData() {
        // Three blank beans fill the list on first display, before any presenter request.
        List<TradeBean> mData = new ArrayList<>();
        mData.add(new TradeBean());
        mData.add(new TradeBean());
        mData.add(new TradeBean());
        setTrade(mData);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_week:
                DismissDialog();
                break;
            case R.id.tv_one_month:
                DismissDialog();
                break;
            case R.id.tv_three_month:
                DismissDialog();
                break;
            case R.id.tv_cancel:
                DismissDialog();
                break;
            case R.id.right_img:

                showDialog(getMainActivity(), this);

                break;
        }
    }


    @Override
    public void onCodeBack() {

        FragmentFactory.startFragment(getMainActivity(), TAG);
        // Opens the fragment saved as TAG in initView, then removes this one from the factory.
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onItemClick(View mView, TradeBean data, int position) {

        // Every row opens the same exchange record screen; the tapped item and position are not
        // used.
        FragmentFactory.startFragment(getMainActivity(), ExchangeRecordFragment.class);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setTrade(List<TradeBean> mData) {

        if (mData != null) {
            if (adapter == null) {
                adapter = new BaseRecyclerAdapter<>(mData, R.layout.record_item, IntegralRecordHolder.class, this);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.addAll(mData);
            }
            // Allows the next LoadingMore call to fetch another page.
            isLoadingMore = true;
        }
    }

    @Override
    public void LoadingMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            page++;
            getPresenter().getTradeBean(page);
        }
    }

    public void showDialog(MainActivity mainActivity, View.OnClickListener listener) {

        dialog = new RecordMoreDialog(mainActivity);
        dialog.setCancelOnOkClickListener(listener);
        dialog.setThreeOnOkClickListener(listener);
        dialog.setTwoOnOkClickListener(listener);
        dialog.setOneOnOkClickListener(listener);
        dialog.show();
    }

    public void DismissDialog() {

        // This relies on showDialog having run first; it is called only from option clicks, which
        // come from the dialog itself.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public UserIntegralRecordPresenter createPresenter() {
        return new UserIntegralRecordPresenter(getContext());
    }

    @Override
    public void clear() {
        if (dialog != null) {
            dialog.setCancelOnOkClickListener(null);
            dialog.setThreeOnOkClickListener(null);
            dialog.setTwoOnOkClickListener(null);
            dialog.setOneOnOkClickListener(null);
            dialog = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        mLinearLayoutManager = null;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        super.clear();
    }
}
