/*
 * Shows a paged course list with pull-to-refresh and load-more, and keeps a per-row countdown to
 * each course's next session updating once a second. The presenter's stuCourse(page) answers
 * through initUI or onError. After every load, initUI sends message 0 to the handler registered
 * under this class in MessageHandlerList. Message 0 starts a Timer whose task posts message 1 each
 * second, and handleMsg then rewrites each visible row's label. onPause stops the Timer, onResume
 * restarts it after a pause, clear unregisters the handler, and tapping a row opens
 * ToLearnFragment for that course.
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
import garrirex.etcom.com.garrirex.bean.TitleStatus;
import garrirex.etcom.com.garrirex.common.adapter.MyCourseAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.presenter.UserMyLivePresenter;
import garrirex.etcom.com.garrirex.view.IUserMyLiveView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 我的直播
 */
public class MyLiveFragment  extends BaseFragment<IUserMyLiveView, UserMyLivePresenter> implements IUserMyLiveView, OnCodeBack, View.OnClickListener,
        XRefreshView.XRefreshViewListener, OnRecyclerViewItemClickListener<MyCourseBean> {

    private XRefreshView mXRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Rows of the current list that the once-a-second tick walks; initUI replaces it with each
     * page 1 result.
     */
    private List<MyCourseBean> mCourses;
    private MyCourseAdapter mAdapter;
    private int page = 1;// 直播列表分页(默认显示第一页)
    /**
     * onRefresh sets it and onLoadMore clears it, and stopRefresh uses it to pick which
     * XRefreshView indicator to stop.
     */
    private boolean isFirstLoadData = true;//是否首次加载数据
    /**
     * Timer and task are created together by message 0 and set back to null in onPause and clear,
     * so a non-null timer means the ticker is running.
     */
    private Handler mHandler;
    private Timer timer;
    private TimerTask task;
    /**
     * Starts false, so the first onResume does nothing and initUI starts the ticker; onPause sets
     * it so the next onResume sends message 0 again.
     */
    private boolean isFirst; // 首次进入
    private View not_layout;
    private TextView tvContent;

    @Override
    public UserMyLivePresenter createPresenter() {
        return new UserMyLivePresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        TitleManageUtil.getInstance(mActivity,0)
                .setMainTitleText("我的课程")
                .setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE).initTitleClickListener(this);
        mActivity.setCodeBack(this);
        // Posts TitleStatus 1 on the EventBus; onItemClick posts 2 when it leaves for a course.
        postTitleStatus(1);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.my_course_layout);
        not_layout = rootView.findViewById(R.id.not_layout);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvContent.setText("暂无课程 赶快去购买吧");

        mXRefresh = (XRefreshView) rootView.findViewById(R.id.mXrefresh);
        mXRefresh.setPullLoadEnable(true);// 设置是否加载更多

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        mXRefresh.setXRefreshViewListener(this);
        mActivity.setCodeBack(this);
    }


    private void handleMsg(Message msg) {
        switch (msg.what) {
            // initUI sends message 0 after every load and onResume sends it after a pause; while a
            // Timer exists the null checks make repeat sends a no-op, so only one ticker runs.
            case 0:// 开始刷新页面
                if (task == null) {
                    task = new TimerTask() {

                        @Override
                        public void run() {
                            //发送消息
                            MessageHandlerList.sendMessage(MyLiveFragment.this.getClass(),1, null);
                        }
                    };
                }
                if (timer == null) {
                    timer = new Timer();
                    // First tick after 100 ms, then every 1000 ms until cancelled.
                    timer.schedule(task, 100, 1000);// 一秒钟刷新一次
                }
                break;
            case 1:
                Log.e(getClass().getName(), "HANDLER_MSG_WHAT_1");
                // Searches from the top of the window's view hierarchy; a row whose label is not
                // currently in it yields null and is skipped below.
                View view = rootView.getRootView();
                if (mCourses != null && mCourses.size() > 0) {
                    for (int i = 0; i < mCourses.size(); i++) {
                        MyCourseBean courseBean = mCourses.get(i);
                            TextView nextTime = (TextView) view
                                    .findViewWithTag(courseBean.gettName()+i);// 根据tagId挨个匹配
                            if (nextTime != null) {
                                StringBuilder sb = new StringBuilder();
                                // A positive next-session time that has already passed shows the
                                // in-class text; otherwise the remaining gap decides.
                                if(courseBean.getNextTm() > 0 && courseBean.getNextTm() - System.currentTimeMillis() <= 0){
                                    sb.append("正在上课");
                                    nextTime.setVisibility(View.VISIBLE);
                                }else{
                                    //相差分钟数
                                    int minute = TimeUtils.getGap(courseBean.getNextTm(),System.currentTimeMillis());
                                    // Only a gap from 1 to 29 shows a countdown, built from
                                    // getFenMiao's result split on ':' into minutes and seconds;
                                    // any other gap hides the label.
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
                                // When the label is hidden the builder is empty, so the old text
                                // is cleared too.
                                nextTime.setText(sb);
                            }
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };
        MessageHandlerList.addHandler(getClass(), mHandler);

        // Requests page 1; the answer arrives in initUI or onError.
        getPresenter().stuCourse(page);
    }

    @Override
    public void onRefresh() {
        // Marks this as a pull-down refresh and restarts paging at 1, which makes initUI build a
        // new adapter.
        isFirstLoadData = true;
        page = 1;
        getPresenter().stuCourse(page);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isLoadingMore comes from BaseFragment; when it is false no request is made, so no
        // callback will stop the load-more indicator and it is stopped here.
        if (isLoadingMore) {
            isFirstLoadData = false;
            page = page + 1;
            getPresenter().stuCourse(page);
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
    public void onCodeBack() {
        mActivity.finish();
        //将保存起来的两个fragment移除
        FragmentFactory.removeFragment(MyCourseFragment.class);
        FragmentFactory.removeFragment(MyLiveFragment.class);
    }

    /**
     * 转发事件
     */
    private void postTitleStatus(int status){
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setStatus(status);
        EventBus.getDefault().post(titleStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            MessageHandlerList.sendMessage(getClass(), 0, null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (task != null) {
            task.cancel();
        }
        task = null;
    }

    @Override
    public void clear() {
        // Unlike onPause, this also purges the Timer and unregisters the handler added in
        // initData, before BaseFragment's own clear runs.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        super.clear();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();//上一级视图返回
                break;
        }
    }

    @Override
    public void initUI(List<MyCourseBean> mCourses) {
        // Stops whichever indicator started this request before the list is changed.
        stopRefresh();
        // Page 1 replaces the list and builds a new adapter, so a refresh drops earlier pages; a
        // null or empty page 1 shows not_layout and hides the list. Later pages are appended
        // through the adapter.
        if (page == 1) {
            this.mCourses = mCourses;
            if (this.mCourses == null || this.mCourses.size() == 0) {
                not_layout.setVisibility(View.VISIBLE);
                mXRefresh.setVisibility(View.GONE);
            }else {
                not_layout.setVisibility(View.GONE);
                mXRefresh.setVisibility(View.VISIBLE);
            }

            mAdapter = new MyCourseAdapter();
            mAdapter.setCourses(this.mCourses);
            mAdapter.setListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.addAll(mCourses);
        }
        // Starts the ticker; if it already runs, message 0 changes nothing.
        MessageHandlerList.sendMessage(getClass(), 0, null);
    }

    @Override
    public void onError() {

        // Rolls back onLoadMore's increment: if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again. Page 1 is never decremented.
        if (page > 1) {
            page--;
        }
        stopRefresh();
    }

    public void stopRefresh() {
        if (isFirstLoadData) {
            mXRefresh.stopRefresh();
        }else {
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(View mView, MyCourseBean myCourse, int position) {
        BaseFragment fragment = FragmentFactory.getFragment(ToLearnFragment.class);
        Bundle mBundle = new Bundle();
        // ToLearnFragment.initData reads the course's tId under this key and requests its data
        // with it.
        mBundle.putInt("parament",myCourse.gettId());
        fragment.setArguments(mBundle);
        // TAG is the fragment class that ToLearnFragment.onCodeBack returns to.
        fragment.TAG = getClass();
        FragmentFactory.startFragment(mActivity,fragment);
        postTitleStatus(2);
    }
}
