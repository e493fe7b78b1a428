/*
 * Shows a paged list of courses the user has already learned for the id passed in the arguments,
 * and keeps a per-row countdown to each course's next session. Each load goes to the presenter,
 * which answers through initUI or onError; the refresh and load-more callbacks change page and
 * then request again. A Timer posts message 1 every second through MessageHandlerList to the
 * Handler made in initData, so countdown text is set by that Handler and not on the Timer thread.
 * onPause stops the ticker and onStart restarts it, while clear removes the Handler and releases
 * the timer, the course list and the stored replays.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.content.Intent;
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
import garrirex.etcom.com.garrirex.bean.ReplayInfo;
import garrirex.etcom.com.garrirex.bean.ReplayUtils;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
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
import garrirex.etcom.com.garrirex.module.activity.ReplayActivity;
import garrirex.etcom.com.garrirex.module.holder.CourseItemHolder;
import garrirex.etcom.com.garrirex.presenter.UserHaveLearnPresenter;
import garrirex.etcom.com.garrirex.view.IUserHaveLearnView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的课程-直播课-已学习
 */
public class HaveLearnFragment extends BaseFragment<IUserHaveLearnView,UserHaveLearnPresenter> implements IUserHaveLearnView,View.OnClickListener, OnCodeBack, XRefreshView.XRefreshViewListener, OnRecyclerViewItemClickListener<MyCourseBean> {
    /**
     * Id read from the "parament" argument; it is sent with every course and paging request and
     * passed on to the to-learn fragment.
     */
    private int tId;
    private XRefreshView mXRefresh;
    /**
     * One-based page number of the last request, so 1 means the list is being replaced rather than
     * extended.
     */
    private int page = 1;
    /**
     * True when the last request came from the first load or a refresh, false after a load more;
     * stopRefresh uses it to pick which indicator to stop.
     */
    private boolean isFirstLoadData = true;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter adapter;
    /**
     * Set by onPause so that the next onStart sends message 0 and restarts the countdown ticker.
     */
    private boolean isFirst;
    private TimerTask task;
    private Timer timer;
    private Handler mHandler;
    /**
     * Rows whose countdown text is updated each tick; replaced only when page 1 arrives.
     */
    private List<MyCourseBean> myCourses;
    /**
     * Cached to-learn fragment, built once on the first tab click and reused afterwards.
     */
    private BaseFragment fragment;

    @Override
    public UserHaveLearnPresenter createPresenter() {
        return new UserHaveLearnPresenter(getContext());
    }

    // 初始化头布局
    @Override
    protected void initTitle() {
        // Left and right titles switch between the to-learn and learned lists, and clicks on the
        // title bar are routed to onClick.
        titleManageUtil = TitleManageUtil.getInstance(getActivity(), 0)
                .setLeftTitle("待学课程").setRightTitle("已学课程")
                .isShowWorkTitle()
                .selectWrongTopic()
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0)
                .initTitleClickListener(this);
    }

    @Override
    protected void initListener() {

        mXRefresh.setXRefreshViewListener(this);

        // 导航返回键的监听
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.my_course_layout);

        mXRefresh = (XRefreshView) rootView.findViewById(R.id.mXrefresh);
        // Enables pull-up loading, which drives onLoadMore.
        mXRefresh.setPullLoadEnable(true);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initData() {

        // A no-argument Handler binds to the looper of the thread that creates it, and that is
        // where handleMessage runs.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };

        // Registered under this class so that MessageHandlerList.sendMessage(getClass(), ...)
        // calls from the timer and initUI reach this handler.
        MessageHandlerList.addHandler(getClass(), mHandler);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Without arguments no id is known, so no first page is requested and the list stays
            // empty.
            tId = mBundle.getInt("parament");

            getPresenter().stuCourse(page, tId);

        }
    }

    private void handle(Message msg) {
        switch (msg.what) {

            // Starts the one-second ticker; creation is guarded so repeated start messages from
            // initUI and onStart never schedule a second timer.
            case 0:// 开始

                // A cancelled TimerTask cannot be scheduled again, which is why onPause and clear
                // set task to null so a new one is built here.
                if (task == null) {
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's background thread, so it only posts message 1
                            // instead of touching views.
                            MessageHandlerList.sendMessage(HaveLearnFragment.this.getClass(), 1, null);
                        }
                    };
                }

                if (timer == null) {
                    timer = new Timer();
                    // First tick after 100 ms, then every 1000 ms until cancelled.
                    timer.schedule(task, 100, 1000);
                }


                break;

            // One tick: refreshes the countdown label of every course that has a positive next
            // session time.
            case 1:
                Log.e(getClass().getName(), "HANDLER_MSG_WHAT_1");

                if (rootView != null) {
                    View view = rootView.getRootView();

                    if (myCourses != null && myCourses.size() > 0) {
                        for (int i = 0; i < myCourses.size(); i++) {
                            MyCourseBean courseBean = myCourses.get(i);
                            if (courseBean.getNextTm() > 0) {
                                // The label is found by a tag made of the course name followed by
                                // its list index, for example "Math2" for a course named "Math" at
                                // index 2; if no view carries that tag, the row is skipped.
                                TextView nextTime = (TextView) view.findViewWithTag(courseBean.getcName() + i);
                                if (nextTime != null) {

                                    StringBuilder sb = new StringBuilder();

                                    // Only a difference of exactly zero milliseconds shows "in
                                    // class now".
                                    if (courseBean.getNextTm() - System.currentTimeMillis() == 0) {
                                        // 特殊情况：上课时间与当前时间相等
                                        sb.append("正在上课");
                                        nextTime.setVisibility(View.VISIBLE);
                                    } else {
                                        int millis = TimeUtils.getGap(courseBean.getNextTm(), System.currentTimeMillis());
                                        // A countdown is shown only when the gap from
                                        // TimeUtils.getGap is between 1 and 29; any other gap
                                        // hides the label.
                                        if (millis > 0 && millis < 30) {
                                            // getFenMiao gives a colon-separated string whose
                                            // first part is written as minutes and whose second as
                                            // seconds.
                                            String[] split = TimeUtils.getFenMiao(courseBean.getNextTm() - System.currentTimeMillis()).split(":");

                                            sb.append("距离上课时间剩");
                                            sb.append(split[0]);
                                            sb.append("分");
                                            sb.append(split[1]);
                                            sb.append("秒");
                                            nextTime.setVisibility(View.VISIBLE);
                                        } else {
                                            nextTime.setVisibility(View.GONE);
                                        }
                                    }

                                    // When the label is hidden, sb is empty, so the old text is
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

            case R.id.left_img:// 返回键监听

                onCodeBack();

                break;

            case R.id.tv_title_work:

                if (titleManageUtil != null) {

                    titleManageUtil.selectWork();

                    // The new fragment gets the same id under "parament" and this fragment's TAG,
                    // so back navigation from it returns to the same place.
                    if (fragment == null) {
                        fragment = FragmentFactory.getFragment(ToLearnFragment.class);

                        Bundle mBundle = new Bundle();
                        mBundle.putInt("parament", tId);
                        fragment.setArguments(mBundle);
                        fragment.TAG = TAG;
                    }

                    FragmentFactory.startFragment(mActivity, fragment);

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {

        // Shows the fragment recorded in TAG, then drops both the learned and the to-learn
        // fragments from the factory so they are rebuilt on the next visit.
        FragmentFactory.startFragment(mActivity, TAG);
        FragmentFactory.removeFragment(getClass());
        FragmentFactory.removeFragment(ToLearnFragment.class);
    }

    @Override
    public void onRefresh() {

        // Marks the request as a refresh so stopRefresh ends the pull-down indicator, and restarts
        // paging at page 1.
        isFirstLoadData = true;

        page = 1;

        getPresenter().stuCourse(page, tId);

    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

        // isLoadingMore is the shared flag that says whether more pages may exist; when it is
        // false, no request is made and the indicator is stopped at once.
        if (isLoadingMore) {
            isFirstLoadData = false;
            page++;
            getPresenter().stuCourse(page, tId);
        } else {
            ToastUtil.showShort(UIUtils.getmContext(), "暂无更多内容");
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
    public void onStart() {
        super.onStart();
        // Restarts the ticker only after a pause, since on the first start initUI sends the start
        // message once data arrives.
        if (isFirst) {
            isFirst = false;
            MessageHandlerList.sendMessage(getClass(), 0, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;

        // The Timer thread is stopped while the fragment is not visible, and both fields are set
        // to null so the start message creates new ones.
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
    public void onError() {
        // Undoes the increment made by onLoadMore, so after page 3 fails the page is 2 and the
        // next load more asks for page 3 again.
        if (page > 1) {
            page--;
        }

        stopRefresh();
    }

    @Override
    public void initUI(List<MyCourseBean> myCourseBeans) {

        stopRefresh();

        // First response: the adapter is created over this list, the list is kept for the
        // countdown, and the ticker is started.
        if (adapter == null) {// 未初始化

            myCourses = myCourseBeans;

            adapter = new BaseRecyclerAdapter<>(myCourseBeans, R.layout.have_learn_item, CourseItemHolder.class, this);
            mRecyclerView.setAdapter(adapter);

            MessageHandlerList.sendMessage(getClass(), 0, null);
        } else {

            // Page 1 on refresh replaces the rows and sends the start message, which does nothing
            // if the timer is already running.
            if (page == 1) {
                myCourses = myCourseBeans;

                adapter.setmDatas(myCourseBeans);

                MessageHandlerList.sendMessage(getClass(), 0, null);
            } else {
                // Later pages are appended to the adapter and myCourses is not reassigned.
                adapter.addAll(myCourseBeans);
            }
        }
    }

    public void stopRefresh() {
        if (isFirstLoadData) {
            mXRefresh.stopRefresh();
        } else {
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void clear() {
        super.clear();

        // Removed first so that no tick can reach this fragment after its views and list are
        // released.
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

        if (myCourses != null) {
            myCourses.clear();
            myCourses = null;
        }

        // Clears the shared replay list and name that toReplay may have stored.
        ReplayUtils.setReplays(null,null);

        super.clear();
    }

    @Override
    public void onItemClick(View mView, MyCourseBean myCourse, int position) {

        // The presenter answers through toReplay with the replays for this course's id and name.
        getPresenter().stuReplay(myCourse.getcId(), myCourse.getcName());

    }

    @Override
    public void toReplay(ArrayList<ReplayInfo> replayInfo,String name) {

        // The replays are stored in ReplayUtils, and ReplayActivity is started only when that
        // stored list is non-empty; otherwise a toast says replays are still being generated.
        ReplayUtils.setReplays(replayInfo, name);
        if (ReplayUtils.getReplays() != null && ReplayUtils.getReplays().size() > 0) {
            Intent intent = new Intent(UIUtils.getmContext(), ReplayActivity.class);
            startActivity(intent);
        } else {

            ToastUtil.showShort(UIUtils.getmContext(), "回放视频生成中，请稍后再试");
        }
    }
}
