/*
 * Shows a user's points transactions as a list with three tabs (all, income, spending) and a
 * time-range popup opened from the title bar. Network loads go through the presenter's
 * getAllData(page, flag, duration), and results come back into setContent. Switching tabs reads
 * the presenter's cached lists instead of sending a new request. The fields flag, duration and
 * page are shared by the tab clicks, the popup, pull-to-refresh and load-more, so each later
 * request keeps the current tab and range.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.work.ExchangeDetailFragment;
import garrirex.etcom.com.garrirex.module.holder.RecordHolder;
import garrirex.etcom.com.garrirex.presenter.UserIntegralDetailPresenter;
import garrirex.etcom.com.garrirex.view.IUserIntegralDetailView;

import java.util.List;

/**
 * 积分收支明细
 */

public class IntegralDetailFragment extends BaseFragment<IUserIntegralDetailView, UserIntegralDetailPresenter>
        implements OnCodeBack, View.OnClickListener, IUserIntegralDetailView, OnRecyclerViewItemClickListener, XRefreshView.XRefreshViewListener {

    /**
     * The three tab containers; their clicks go to onClick, which sets flag and swaps the shown
     * list.
     */
    private PercentLinearLayout all_integral, income_integral, spending_integral;
    private ImageView iv_all_integral, iv_income_integral, iv_spending_integral;
    private TextView tv_spending_integral, tv_income_integral, tv_all_integral;
    private RecyclerView listView;
    /**
     * One-based page index: reset to 1 by refresh or a range change, incremented by onLoadMore.
     */
    private int page = 1;
    /**
     * Which popup option is chosen (1 week, 2 month, 3 three months), used to preselect it the
     * next time the popup is built.
     */
    private int time = 1;
    private PopupWindow mPopupWindow = null;
    private RelativeLayout not_layout;
    private XRefreshView refresh;
    private BaseRecyclerAdapter adapter;
    private List<TradeBean> trades;
    private boolean isRefresh;
    /**
     * Current tab (1 all, 2 income, 3 spending), passed to the presenter so refresh, paging and
     * range changes request the same category.
     */
    private int flag = 1;
    /**
     * Range label sent with refresh and load-more requests; each popup option overwrites it.
     */
    private String duration = "一周内";

    @Override
    protected void initTitle() {

        // Hides the activity's radio group, records this class as the current tag and registers
        // this fragment as the back handler, so back presses reach onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE)
                .setTAG(getClass())
                .setCodeBack(this);

        // The right-hand image opens the range popup through onClick's right_img case.
        titleManageUtil = new TitleManageUtil(getActivity(), 0);
        titleManageUtil.setMainTitleText(R.string.integral_subsidiary);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setRightImage(R.mipmap.share);
        titleManageUtil.isShowRightImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {

        rootView = UIUtils.inflate(R.layout.fragment_integral_detail);
        // The tag read here is the fragment that onCodeBack later returns to.
        TAG = getMainActivity().getTAG();
        all_integral = (PercentLinearLayout) rootView.findViewById(R.id.all_integral);
        income_integral = (PercentLinearLayout) rootView.findViewById(R.id.income_integral);
        spending_integral = (PercentLinearLayout) rootView.findViewById(R.id.spending_integral);
        iv_all_integral = (ImageView) rootView.findViewById(R.id.iv_all_integral);
        iv_income_integral = (ImageView) rootView.findViewById(R.id.iv_income_integral);
        iv_spending_integral = (ImageView) rootView.findViewById(R.id.iv_spending_integral);
        tv_spending_integral = (TextView) rootView.findViewById(R.id.tv_spending_integral);
        tv_income_integral = (TextView) rootView.findViewById(R.id.tv_income_integral);
        tv_all_integral = (TextView) rootView.findViewById(R.id.tv_all_integral);
        listView = (RecyclerView) rootView.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        // The all tab starts highlighted, matching the initial flag of 1.
        iv_all_integral.setSelected(true);
        tv_all_integral.setSelected(true);
        not_layout = (RelativeLayout) rootView.findViewById(R.id.not_layout);
        refresh = (XRefreshView) rootView.findViewById(R.id.refresh);


    }

    @Override
    protected void initListener() {

        all_integral.setOnClickListener(this);
        income_integral.setOnClickListener(this);
        spending_integral.setOnClickListener(this);
        refresh.setXRefreshViewListener(this);
    }

    @Override
    protected void initData() {

        // The first load asks for page 1 of the all category with no duration.
        getPresenter().getAllData(page, 1, null);
    }


    /**
     * Each tab case clears every highlight, marks its own views, stores flag and shows the
     * presenter's cached list for that category. For example, tapping income sets flag to 2 and
     * shows getIncomes().
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.right_img:
                showPop(v);
                break;
            case R.id.all_integral:
                setSelected();
                iv_all_integral.setSelected(true);
                tv_all_integral.setSelected(true);
                flag = 1;
                setContent(getPresenter().getAllComes());
                break;
            case R.id.income_integral:
                setSelected();
                iv_income_integral.setSelected(true);
                tv_income_integral.setSelected(true);
                flag = 2;
                setContent(getPresenter().getIncomes());
                break;
            case R.id.spending_integral:
                setSelected();
                iv_spending_integral.setSelected(true);
                tv_spending_integral.setSelected(true);
                flag = 3;
                setContent(getPresenter().getOutcomes());
                break;
        }
    }

    /**
     * Clears all six tab views so that exactly one tab is highlighted after the caller marks its
     * own.
     */
    private void setSelected() {
        iv_all_integral.setSelected(false);
        iv_income_integral.setSelected(false);
        iv_spending_integral.setSelected(false);
        tv_all_integral.setSelected(false);
        tv_income_integral.setSelected(false);
        tv_spending_integral.setSelected(false);
    }

    @Override
    public void onCodeBack() {
        // Opens the fragment named by the tag captured in initView, then drops this fragment from
        // the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(IntegralDetailFragment.class);
    }

    @Override
    public void setContent(Object o) {
        if (o != null) {
            // Unchecked cast: the presenter must pass a List of TradeBean here.
            List<TradeBean> tradeBeens = (List<TradeBean>) o;
            if (tradeBeens.size() > 0) {
                not_layout.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    adapter = new BaseRecyclerAdapter<>(tradeBeens, R.layout.item_record, RecordHolder.class, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setmDatas(tradeBeens);
                }

            } else {
                not_layout.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
            }
            // Runs for both the empty and non-empty cases, so the spinners end even when a page
            // comes back empty.
            stopFresh();
        }
    }

    /**
     * Stops only the indicator that a user gesture started (isRefresh from onRefresh, the
     * inherited isLoadingMore from onLoadMore), then clears both flags for the next gesture.
     */
    private void stopFresh() {
        if (isRefresh)
            refresh.stopRefresh();
        if (isLoadingMore)
            refresh.stopLoadMore();
        isRefresh = false;
        isLoadingMore = false;

    }


    private TextView oneWeek, oneMonth, threeMonth, cancel;

    /**
     * Builds a new full-width popup on every call and anchors it to the bottom of the screen. The
     * option fields below are reassigned each time, so later code always sees the newest popup's
     * views.
     */
    public void showPop(View view) {

        WindowManager manager = (WindowManager) MainActivity.getMainActivity().getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        Display defaultDisplay = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        View menuView = MainActivity.getMainActivity().getLayoutInflater().inflate(R.layout.pop_record_more, null);
        mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        oneWeek = (TextView) menuView.findViewById(R.id.tv_week);
        oneMonth = (TextView) menuView.findViewById(R.id.tv_one_month);
        threeMonth = (TextView) menuView.findViewById(R.id.tv_three_month);
        cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        // Highlights the option saved in time, so reopening the popup shows the current range.
        oneWeek.setSelected(time == 1);
        oneMonth.setSelected(time == 2);
        threeMonth.setSelected(time == 3);

        oneWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the option that is already selected does nothing, which avoids a
                // duplicate request. Otherwise it moves the highlight, stores the range, resets
                // page to 1 and reloads with the current tab's flag. The popup stays open.
                if (!oneWeek.isSelected()) {
                    notSelect();
                    oneWeek.setSelected(true);
                    duration = "一周内";
                    page = 1;
                    getPresenter().getAllData(page, flag, "一周内");
                    time = 1;
                }

            }
        });

        oneMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!oneMonth.isSelected()) {
                    notSelect();
                    oneMonth.setSelected(true);
                    duration = "一月内";
                    page = 1;
                    getPresenter().getAllData(page, flag, "一月内");
                    time = 2;
                }
            }
        });

        threeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!threeMonth.isSelected()) {
                    notSelect();
                    threeMonth.setSelected(true);
                    duration = "三月内";
                    page = 1;
                    getPresenter().getAllData(page, flag, "三月内");
                    time = 3;
                }
            }
        });

        // Cancel only closes the popup; it does not change the range or reload.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Clears all three range highlights before the tapped option marks itself.
     */
    private void notSelect() {
        oneWeek.setSelected(false);
        oneMonth.setSelected(false);
        threeMonth.setSelected(false);
    }


    @Override
    public UserIntegralDetailPresenter createPresenter() {
        return new UserIntegralDetailPresenter(getContext());
    }

    @Override
    public void clear() {
        if (all_integral != null) {
            all_integral.setOnClickListener(null);
        }
        if (income_integral != null) {
            income_integral.setOnClickListener(null);
        }
        if (spending_integral != null) {
            spending_integral.setOnClickListener(null);
        }
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (cancel != null) {
            cancel.setOnClickListener(null);
        }
        if (oneMonth != null) {
            oneMonth.setOnClickListener(null);
        }
        if (oneWeek != null) {
            oneWeek.setOnClickListener(null);
        }
        if (threeMonth != null) {
            threeMonth.setOnClickListener(null);
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        mPopupWindow = null;
        super.clear();
    }

    @Override
    public void onItemClick(View mView, Object o, int position) {

        TradeBean bean = (TradeBean) o;
        Bundle bundle = new Bundle();
        bundle.putString("trade_id", bean.getTrade_id() + "");
        bundle.putString("buss_type", bean.getBuss_type() + "");
        BaseFragment fragment = FragmentFactory.getFragment(ExchangeDetailFragment.class);
        fragment.setArguments(bundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getPresenter().getAllData(page, flag, duration);
    }


    @Override
    public void onRefresh(boolean isPullDown) {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadingMore = true;
        page++;
        getPresenter().getAllData(page, flag, duration);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
