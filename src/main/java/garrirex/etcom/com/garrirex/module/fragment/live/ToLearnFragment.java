/*
 * Lists MyCourseBean entries for the course id passed in the arguments, paged with pull-to-refresh
 * and load-more, and shows the same once-a-second countdown labels. initData registers a handler
 * under this class and asks the presenter for page 1. initUI sets or extends the adapter and, for
 * the first result or page 1, sends message 0. Message 0 starts a Timer whose task posts message 1
 * to handle every second. The title's second tab opens HaveLearnFragment for the same course, and
 * back returns to the fragment class held in TAG.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.common.adapter.ToLearnAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserToLearnPresenter;
import garrirex.etcom.com.garrirex.view.IUserToLearnView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description: 待学课程
 */
public class ToLearnFragment extends BaseFragment<IUserToLearnView, UserToLearnPresenter> implements IUserToLearnView, View.OnClickListener,
        OnCodeBack, XRefreshView.XRefreshViewListener {

    private XRefreshView mXRefresh;
    private RecyclerView mRecyclerView;
    private ToLearnAdapter mAdapter;
    private int page = 1;// 直播列表分页(默认显示第一页)
    private boolean isFirstLoadData = true;//是否首次加载数据
    /**
     * Course id read from the "parament" argument; it goes with every page request and is passed
     * on to HaveLearnFragment.
     */
    private int tId;
    /**
     * HaveLearnFragment, created on the first tap of the second title tab and reused on later
     * taps.
     */
    private BaseFragment fragment;
    private Handler mHandler;
    /**
     * Timer and task exist only while the ticker runs: message 0 creates them, and onPause and
     * clear set them to null.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Set in onPause, so the next onResume restarts the countdown ticker.
     */
    private boolean isFirst;
    /**
     * Entries the tick walks; initUI replaces it only for the first result or a page 1 result.
     */
    private List<MyCourseBean> myCourses;


    @Override
    public UserToLearnPresenter createPresenter() {
        return new UserToLearnPresenter(getContext());
    }

    @Override
    protected void initTitle() {
        // The title helper is kept so onClick can switch the highlighted tab with
        // selectWrongTopic.
        titleManageUtil = TitleManageUtil.getInstance(getActivity(),0).setLeftTitle("待学课程").setRightTitle("已学课程")
                .isShowWorkTitle().selectWork().setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE)
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.my_course_layout);

        mXRefresh = (XRefreshView) rootView.findViewById(R.id.mXrefresh);
        mXRefresh.setPullLoadEnable(true);// 设置是否加载更多

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        mActivity.setCodeBack(this);
        mXRefresh.setXRefreshViewListener(this);
    }

    @Override
    protected void initData() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        MessageHandlerList.addHandler(getClass(), mHandler);

        Bundle mBundle = getArguments();
        // Without arguments no tId is known, so nothing is requested.
        if (mBundle != null) {
            tId = mBundle.getInt("parament");
            getPresenter().stuCourse(page,tId);
        }
    }

    private void handle(Message msg) {
        switch (msg.what) {
            case 0:// 开始刷新页面
                // The null checks keep a single Timer, although message 0 arrives from both initUI
                // and onResume.
                if (task == null) {
                    task = new TimerTask() {

                        @Override
                        public void run() {
                            //发送消息
                            MessageHandlerList.sendMessage(ToLearnFragment.this.getClass(),1, null);
                        }
                    };
                }
                if (timer == null) {
                    timer = new Timer();
                    // First tick after 100 ms, then once per second.
                    timer.schedule(task, 100, 1000);// 一秒钟刷新一次
                }
                break;
            case 1:
                Log.e(getClass().getName(), "HANDLER_MSG_WHAT_1");
                // A tick that finds no rootView is skipped.
                if(rootView != null){
                    View view = rootView.getRootView();
                    if (myCourses != null && myCourses.size() > 0) {
                        for (int i = 0; i < myCourses.size(); i++) {
                            MyCourseBean courseBean = myCourses.get(i);
                            // Entries without a positive next-session time get no label update at
                            // all.
                            if(courseBean.getNextTm() > 0){
                                TextView nextTime = (TextView) view
                                        .findViewWithTag(courseBean.getcName()+i);// 根据tagId挨个匹配
                                if (nextTime != null) {
                                    StringBuilder sb = new StringBuilder();
                                    if(courseBean.getNextTm() - System.currentTimeMillis() <= 0){
                                        sb.append("正在上课");
                                        nextTime.setVisibility(View.VISIBLE);
                                    }else{
                                        //相差分钟数
                                        int minute = TimeUtils.getGap(courseBean.getNextTm(),System.currentTimeMillis());
                                        // Only a gap from 1 to 29 shows a countdown, built from
                                        // getFenMiao's result split on ':' into minutes and
                                        // seconds; any other gap hides the label.
                                        if(minute > 0 && minute < 30){
                                            String[] split = TimeUtils.getFenMiao(courseBean.getNextTm() - System.currentTimeMillis()).split(":");
                                            sb.append("距离上课时间剩");
                                            sb.append(split[0]).append("分");
                                            sb.append(split[1]).append("秒");
                                            nextTime.setVisibility(View.VISIBLE);
                                        }else{
                                            nextTime.setVisibility(View.GONE);
                                        }
                                    }
                                    // A hidden label gets an empty builder, so its old text is
                                    // cleared as well.
                                    nextTime.setText(sb);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_wrong_topic:// 已学课程
                if (titleManageUtil != null) {
                    titleManageUtil.selectWrongTopic();
                    // Created once and reused; it receives the same tId and this fragment's own
                    // TAG, not this class.
                    if (fragment == null) {
                        fragment = FragmentFactory.getFragment(HaveLearnFragment.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("parament",tId);
                        fragment.setArguments(mBundle);
                        fragment.TAG = TAG;
                    }
                    FragmentFactory.startFragment(mActivity,fragment);
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment class stored in TAG (MyLiveFragment sets itself there). It then
        // removes this fragment and HaveLearnFragment, whose arguments hold the course id just
        // shown.
        FragmentFactory.startFragment(mActivity,TAG);
        FragmentFactory.removeFragment(getClass());
        FragmentFactory.removeFragment(HaveLearnFragment.class);
    }

    @Override
    public void initUI(List<MyCourseBean> myCourseBeans) {
        stopRefresh();
        // The first result creates the adapter whatever the page is. After that, page 1 replaces
        // the entries and restarts the ticker, and later pages are appended without changing
        // myCourses.
        if (mAdapter == null) {
            myCourses = myCourseBeans;
            mAdapter = new ToLearnAdapter();
            mAdapter.setCourses(myCourseBeans);
            mRecyclerView.setAdapter(mAdapter);

            //发送开启定时任务
            MessageHandlerList.sendMessage(getClass(), 0, null);
        } else {
            if(page == 1){
                myCourses = myCourseBeans;
                mAdapter.setCourses(myCourseBeans);
                //发送开启定时任务
                MessageHandlerList.sendMessage(getClass(), 0, null);
            }else{
                mAdapter.addAll(myCourseBeans);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a pause; on the first resume the ticker is left to initUI.
        if (isFirst) {
            isFirst = false;
            MessageHandlerList.sendMessage(getClass(), 0, null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
        // The ticker is stopped on every pause. onResume sends message 0 to rebuild it.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (task != null) {
            task.cancel();
        }
        task = null;
    }

    public void stopRefresh() {
        // onRefresh sets isFirstLoadData and onLoadMore clears it, so this stops the indicator the
        // last request started.
        if (isFirstLoadData) {
            mXRefresh.stopRefresh();
        }else {
            mXRefresh.stopLoadMore();
        }
    }


    @Override
    public void onError() {
        // Undoes onLoadMore's increment, so the failed page is requested again next time; page 1
        // stays 1.
        if (page > 1) {
            page--;
        }
        stopRefresh();
    }


    @Override
    public void onRefresh() {
        isFirstLoadData = true;
        // Page 1 keeps the existing adapter and replaces its entries in initUI.
        page = 1;
        getPresenter().stuCourse(page, tId);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // When the inherited isLoadingMore flag is false, no request is made, so the load-more
        // indicator has to be stopped here.
        if (isLoadingMore) {
            isFirstLoadData = false;
            page = page + 1;
            getPresenter().stuCourse(page,tId);
        }else {
            ToastUtil.showShort(UIUtils.getmContext(),"暂无更多内容");
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void clear() {
        // Unregisters the handler before stopping the Timer, then also empties and drops myCourses
        // before BaseFragment's clear.
        MessageHandlerList.removeHandler(getClass());
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if(myCourses != null){
            myCourses.clear();
            myCourses = null;
        }
        super.clear();
    }
}
