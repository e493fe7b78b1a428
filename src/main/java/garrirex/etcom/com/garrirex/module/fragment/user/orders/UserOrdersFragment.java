/*
 * Lists the user's orders page by page and keeps each order's pay state in step with its payment
 * deadline. initData creates a Handler and a polling thread, then asks the presenter for page 1.
 * initUI receives each page, creates or extends the adapter, starts the thread with the first page
 * and uses the page size to decide whether more pages may follow. Scrolling shows a "shown/total"
 * counter and requests the next page near the end of the list. The polling thread changes canPay
 * on the adapter's order beans and only signals the Handler, which refreshes the adapter; clear
 * stops the loop through isEnd.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.orders;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.bean.request.OrderBean;
import garrirex.etcom.com.garrirex.common.adapter.OrdersAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserOrdersPersenter;
import garrirex.etcom.com.garrirex.view.IUserOrdersView;

import java.util.List;

/**
 * @ClassName: UserOrdersFragment
 * @Description: 我的订单
 */
public class UserOrdersFragment extends BaseFragment<IUserOrdersView, UserOrdersPersenter> implements IUserOrdersView, View.OnClickListener, OnCodeBack,
        OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    private LinearLayoutManager mLinearLayoutManager;
    private OrdersAdapter mOrdersAdapter;
    private int mLastVisiblePosition;//最后一个显示的列表项索引数
    private int mTotalCount;//查询订单记录总数
    private Handler handler;
    private Thread thread;
    /**
     * Volatile so the polling thread sees clear() setting it; the loop checks it once per pass.
     */
    private volatile boolean isEnd;
    /**
     * Set by the polling thread when any order's canPay was written during the current pass.
     */
    private boolean isUpData;
    private TopicBean topicBean;
    /**
     * Page number last requested; starts at 1 and only LoadingMore increases it.
     */
    private int pageNu = 1;
    /**
     * 选中需要更新的position
     */
    private int position = -1;

    @Override
    public UserOrdersPersenter createPresenter() {
        return new UserOrdersPersenter(getContext());
    }

    @Override
    protected void initTitle() {
        TitleManageUtil.getInstance(getMainActivity(), 0).setMainTitleText(R.string.my_order)
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(View.VISIBLE)
                .setRightText("联系客服")
                .isShowRightText(View.VISIBLE)
                .initTitleClickListener(this);
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.fragment_recycler_view);
        ButterKnife.bind(this, rootView);
        mLinearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the user returns from the payment screen, updates the row that was tapped; -1
        // means no row was tapped.
        if (position >= 0 && mOrdersAdapter != null) {
            mOrdersAdapter.setOrderStatus(position);
        }
    }

    @Override
    protected void initListener() {
        //监听显示条目是否变化
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The counter shows only while scrolling and is hidden once the list comes
                        // to rest.
                        tvTotalCount.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                tvTotalCount.setVisibility(View.VISIBLE);
                // E.g. a last visible index of 9 with 35 orders in total shows "10/35条记录".
                tvTotalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
                final int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                final int itemCount = mLinearLayoutManager.getItemCount();
                // Requests the next page when fewer than 2 items remain from the last visible one;
                // e.g. with 20 items only index 19 triggers (20 − 19 = 1).
                if (isLoadingMore && (itemCount - lastVisibleItemPosition) < 2) {
                    LoadingMore();
                }
            }
        });
    }

    private void LoadingMore() {
        // The flag is cleared before the request so further scroll events don't ask for the same
        // page again; initUI sets it again when the page arrives.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNu++;
            getPresenter().querOders(pageNu);
        }
    }

    @Override
    protected void initData() {
        // Any message, whatever its what value, makes the adapter refresh.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mOrdersAdapter != null)
                    mOrdersAdapter.notifyData();
            }
        };
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs one pass per second until isEnd is set; an exception in a pass is printed
                // and the loop keeps going.
                while (!isEnd) {
                    try {
                        sleep(1000);
                        isUpData = false;
                        for (OrderBean orderBean : mOrdersAdapter.getOrderBeans()) {
                            // Deadlines are tracked only for unpaid orders of type 1 or 4.
                            if (StringUtil.isEqual(orderBean.getPayFlag(), "未支付") &&
                                    (orderBean.getOrderType() == 4 || orderBean.getOrderType() == 1)) {
                                // Past the deadline a payable order is switched off once (1 to 0).
                                // Before the deadline canPay is set to 1 and flagged on every
                                // pass, so while any such order is still open a refresh is sent
                                // each second.
                                if (System.currentTimeMillis() >= orderBean.getEndPayDate() && orderBean.getCanPay() == 1) {
                                    orderBean.setCanPay(0);
                                    isUpData = true;
                                } else if (System.currentTimeMillis() < orderBean.getEndPayDate()) {
                                    orderBean.setCanPay(1);
                                    isUpData = true;
                                }
                            }
                        }
                        if (isUpData) {
                            Log.e("isUpData", isUpData + "");
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Requests the first page; the results come back through initUI.
        getPresenter().querOders(pageNu);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.right_tv:
                //跳转联系客服
                FragmentFactory.startFragment(getMainActivity(), ContactUsFragment.class);
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void initUI(List<OrderBean> orderBeans) {
        // The total shown in the counter is taken from DataCaChe.
        mTotalCount = DataCaChe.getTotalCnt();
        tvTotalCount.setVisibility(View.VISIBLE);
        tvTotalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
        // The first page creates the adapter with this fragment as its item click listener; later
        // pages are appended.
        if (mOrdersAdapter == null) {
            mOrdersAdapter = new OrdersAdapter(getContext(), this);
            mRecyclerView.setAdapter(mOrdersAdapter);
            mOrdersAdapter.setOrderBeans(orderBeans);
        } else {
            mOrdersAdapter.addOrderBeans(orderBeans);
        }
        // 分页加载时线程已在运行，只启动一次
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
        // A page of 10 or more means another page may exist; e.g. a page of 7 stops further
        // loading.
        isLoadingMore = orderBeans.size() >= 10;
    }

    @Override
    public void onItemClick(View mView, Object data, int position) {
        OrderBean topicBean = (OrderBean) data;
        // Only payable orders open the payment screen; taps on any other order do nothing.
        if (topicBean != null && topicBean.getCanPay() == 1) {
            Intent intent = AppIntent.getOrderActivity(getContext());
            intent.putExtra("isLoad", true);
            intent.putExtra("orderId", topicBean.getOrderId());
            // payType is 8 when isExp is 1 and 5 otherwise.
            if (topicBean.getIsExp() == 1) {
                intent.putExtra("payType", 8);
            } else {
                intent.putExtra("payType", 5);
            }
            intent.putExtra("orderName", topicBean.getOrderName());
            this.topicBean = new TopicBean();
            this.topicBean.setDctPrice(topicBean.getPrice());
            this.topicBean.setPicUrl(topicBean.getImgUrl());
            this.topicBean.setPayFlag(topicBean.getPayFlag());
            // The TopicBean's pay type carries the order's canPay value and travels to the payment
            // screen as "parament".
            this.topicBean.setPayType(topicBean.getCanPay());
            intent.putExtra("parament", this.topicBean);
            startActivity(intent);
            // Remembered so that onResume can update this row.
            this.position = position;
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The polling loop ends the next time it checks the flag; the handler and thread
        // references are dropped and the scroll listeners are removed.
        isEnd = true;
        if (handler != null) {
            handler = null;
        }
        if (thread != null) {
            thread = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
        }
    }
}
