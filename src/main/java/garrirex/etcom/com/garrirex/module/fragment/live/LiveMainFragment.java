/*
 * Shows the live-class tab: a banner carousel on top and a paged, pull-to-refresh list of open
 * classes whose rows carry a countdown to the next session, redrawn each minute. The presenter's
 * openClass(page) answer comes back through initData(OpenClassBean), which fills the adapter and
 * keeps the bean in mOpen for the countdown. A Handler registered with MessageHandlerList gets
 * message 0 from onResume to start a Timer, and message 1 from that Timer each minute to rewrite
 * the row texts. onPause stops the timer and clear unregisters the handler. The two title badges
 * follow saved counters, refreshed by EventBus events and reset to 0 when clicked.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.LiveClass;
import garrirex.etcom.com.garrirex.bean.OpClasses;
import garrirex.etcom.com.garrirex.bean.OpenClassBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.AppBannerUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideImageLoader;
import garrirex.etcom.com.garrirex.common.view.NumImageView;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.courses.CoursesMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.courses.CoursesMsgFragment;
import garrirex.etcom.com.garrirex.module.holder.LiveItemViewHolder;
import garrirex.etcom.com.garrirex.presenter.UserLiveMainPresenter;
import garrirex.etcom.com.garrirex.view.IUserLiveMainView;

import com.youth.banner.Banner;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMainFragment extends BaseFragment<IUserLiveMainView, UserLiveMainPresenter>
        implements IUserLiveMainView, View.OnClickListener, XRefreshView.XRefreshViewListener, OnRecyclerViewItemClickListener<OpClasses> {

    /**
     * Registered in initData under this class as key, so
     * MessageHandlerList.sendMessage(getClass(), ...) from onResume and from the timer thread
     * reaches handleMsg; nulled in clear.
     */
    private Handler mHandler;
    /**
     * Task and timer are nulled whenever they are cancelled, because a cancelled Timer or
     * TimerTask cannot be scheduled again; case 0 of handleMsg builds new ones for whichever is
     * null.
     */
    private TimerTask task;
    private Timer timer;
    private Banner mBanner;
    private XRefreshView mXRefresh;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mainAdapter;
    /**
     * True at first and set again by onPause, so the next onResume sends message 0 and (re)starts
     * the countdown timer.
     */
    private boolean isFirst = true;
    /**
     * Page asked of the presenter: reset to 1 on pull-down, raised on load-more, and lowered again
     * in onError when a later page fails.
     */
    private int page = 1;
    /**
     * Picks which XRefreshView indicator stopRefresh ends: true for the first load and after a
     * pull-down, false during load-more.
     */
    private boolean isFirstLoadData = true;
    /**
     * Last open-class answer; the countdown in handleMsg reads its times and class list, so no row
     * text is written before the first answer arrives.
     */
    private OpenClassBean mOpen;

    @Override
    public UserLiveMainPresenter createPresenter() {
        return new UserLiveMainPresenter(getContext());
    }

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(getActivity(), 0)
                .setLeftTitle("直播课")
                .setRightTitle("录播课")
                .isShowWorkTitle()
                .selectWork()
                .setRightImage(R.mipmap.comment_n)
                .isShowRightImage(View.VISIBLE)
                .setLeftImage(R.mipmap.mycourse1)
                .isShowLeftImage(View.VISIBLE)
                .initTitleClickListener(this);

        getMainActivity().isShowRadioGroup(View.VISIBLE)
                .setTAG(getClass())
                .setCodeBack(null);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.live_main_layout);
        mXRefresh = (XRefreshView) rootView.findViewById(R.id.mXrefresh);
        mXRefresh.setPullLoadEnable(true);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mBanner = (Banner) rootView.findViewById(R.id.banner);
    }

    @Override
    protected void initListener() {
        setRightCircle();
        mXRefresh.setXRefreshViewListener(this);
    }

    /**
     * Shows the right image's badge only when the saved MSG_COURSE counter is positive, and does
     * nothing while the title or its image is not built. Rerun at listener setup and on each
     * CourseMsg event.
     */
    private void setRightCircle() {
        boolean show = false;
        if (titleManageUtil != null) {
            int msg_course = SPTool.getInt("MSG_COURSE", 0);
            NumImageView right_img = titleManageUtil.getRight_img();
            if (right_img != null) {
                right_img.setShow(msg_course > 0 ? true : show);
            }
        }
    }

    /**
     * Same rule for the left image with the live_class counter, rerun in onStart and on each
     * LiveClass event.
     */
    private void setLeftCircle() {
        boolean show = false;
        if (titleManageUtil != null) {
            int msg_course = SPTool.getInt("live_class", 0);
            NumImageView left_img = titleManageUtil.getLeft_img();
            if (left_img != null) {
                left_img.setShow(msg_course > 0 ? true : show);
            }
        }
    }

    @Override
    protected void initData() {
        // A Handler made without a Looper binds to the thread running initData, so messages the
        // Timer thread sends through MessageHandlerList are handled there and not on the Timer
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };
        MessageHandlerList.addHandler(getClass(), mHandler);

        getPresenter().openClass(page);
        // A banner already held by AppBannerUtil is shown at once; otherwise the presenter is
        // asked to fetch one.
        if (AppBannerUtil.getBanner() == null) {
            getPresenter().getAppBanner();
        } else {
            initBanner(AppBannerUtil.getBanner());
        }
    }

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                // start a timer that refreshes the countdown every minute
                if (task == null) {
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            MessageHandlerList.sendMessage(LiveMainFragment.this.getClass(), 1, null);
                        }
                    };
                }
                if (timer == null) {
                    timer = new Timer();
                    // First tick after 100 ms so rows get their text almost at once, then one
                    // every 60 000 ms.
                    timer.schedule(task, 100, 1000 * 60);
                }
                break;
            case 1:
                Log.e(getClass().getName(), "HANDLER_MSG_WHAT_1");
                // Rows are looked up by tag in the whole window's view tree, not only in this
                // fragment's layout.
                View rootView = this.rootView.getRootView();
                if (mOpen != null && mOpen.getOpClasses() != null && mOpen.getOpClasses().size() > 0) {

                    for (int i = 0; i < mOpen.getOpClasses().size(); i++) {

                        // The tag is the class name with the digit 0 appended; a row not in the
                        // view tree gives null, and its text is then left alone.
                        TextView tvTitleContent = (TextView) rootView.findViewWithTag(mOpen.getOpClasses().get(i).getOcName() + 0);
                        // The same mOpen times drive every row. Once nextTm is set and already
                        // past, the row reads that class is in session.
                        if (mOpen.getNextTm() > 0 && mOpen.getNextTm() - System.currentTimeMillis() <= 0) {
                            //课程正在直播
                            if (tvTitleContent != null) {
                                tvTitleContent.setText("正在上课");
                            }
                            continue;
                        }
                        // When TimeUtils gives null for the remaining span, the row falls back to
                        // the start date, start time and end time.
                        String nextClassTime = TimeUtils.millisToString(mOpen.getNextTm() - System.currentTimeMillis());
                        if (nextClassTime == null) {
                            nextClassTime = mOpen.getStartDt() + mOpen.getStartTm() + "-" + mOpen.getEndTm() + "有课";
                            if (tvTitleContent != null) {
                                tvTitleContent.setText(nextClassTime);
                            }
                            continue;
                        }
                        // The fixed prefix is 8 characters, so a countdown text of 5 characters is
                        // colored red from position 8 to 13, where the string ends.
                        String s1 = "距离上课时间还剩" + nextClassTime;
                        int colorEnd = s1.indexOf(nextClassTime) + nextClassTime.length();
                        SpannableString ss = new SpannableString(s1);
                        //更改文本颜色
                        Integer color = UIUtils.getColor(R.color.tag_red);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        ss.setSpan(foregroundColorSpan, s1.indexOf(nextClassTime), colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (tvTitleContent != null) {
                            tvTitleContent.setText(ss);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
        // Stops the minute ticks while the fragment is out of view; isFirst, set just above, makes
        // the next onResume start them again with fresh objects.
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
    public void onStart() {
        super.onStart();
        setLeftCircle();
        // Autoplay runs only between onStart and onStop, so the carousel does not cycle while
        // hidden.
        if (mBanner!=null)
            mBanner.startAutoPlay();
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
    public void onStop() {
        super.onStop();
        if (mBanner!=null)
            mBanner.stopAutoPlay();
    }

    @Override
    public void initBanner(AppBanner banner) {
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        // Images come from the banner's open-class list and are loaded through the Glide-based
        // loader set above.
        mBanner.setImages(banner.getOpCls());
        //设置是否为自动轮播
        mBanner.isAutoPlay(true);
        //设置指示器的位置
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // Opening my courses clears the live_class badge counter first and passes skipTo 1
                // to that activity.
                SPTool.saveInt("live_class", 0);
                Intent intent = AppIntent.getMyCourseActivity(getActivity());
                intent.putExtra("skipTo", 1);
                startActivity(intent);
                break;
            case R.id.right_img:
                // Opening the messages page resets the MSG_COURSE counter, so setRightCircle hides
                // the badge next time it runs.
                SPTool.saveInt("MSG_COURSE", 0);
                FragmentFactory.startFragment(getActivity(), CoursesMsgFragment.class);
                break;
            case R.id.tv_wrong_topic:
                if (titleManageUtil != null) {
                    // Saves isOutLine as 1 and moves the title selection before the main activity
                    // swaps in CoursesMainFragment.
                    SPTool.saveInt("isOutLine", 1);
                    titleManageUtil.selectWrongTopic();
                    getMainActivity().toFragment(CoursesMainFragment.class);
                }
                break;
        }
    }

    @Override
    public void initData(OpenClassBean openClass) {
        // Kept for the per-minute countdown. The first answer builds the adapter; later ones
        // replace its data on page 1 and append on higher pages.
        mOpen = openClass;
        stopRefresh();
        if (mainAdapter == null) {
            mainAdapter = new BaseRecyclerAdapter(openClass.getOpClasses(), R.layout.live_foot_item, LiveItemViewHolder.class, this);
            mRecyclerView.setAdapter(mainAdapter);
        } else {
            if (page == 1)
                mainAdapter.setmDatas(openClass.getOpClasses());
            else
                mainAdapter.addAll(openClass.getOpClasses());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Steps page back so the next load-more asks again for the failed page: a failure on page
        // 3 leaves 2, and the next load-more requests 3.
        if (page > 1)
            page--;
        stopRefresh();
    }

    /**
     * Only one indicator runs at a time, and isFirstLoadData tells which one to end.
     */
    public void stopRefresh() {
        if (isFirstLoadData) {
            mXRefresh.stopRefresh();
        } else {
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        isFirstLoadData = true;
        // Restarting at page 1 makes initData replace the adapter's data rather than append to it.
        page = 1;
        getPresenter().openClass(page);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The next page is requested only while the inherited isLoadingMore flag is set; otherwise
        // a no-more-content toast is shown and the footer ends at once.
        if (isLoadingMore) {
            isFirstLoadData = false;
            page++;
            getPresenter().openClass(page);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseMsg courseMsg) {
        setRightCircle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LiveClass liveClass) {
        setLeftCircle();
    }

    @Override
    public void clear() {
        // Cancels and purges the timer and drops the task so no more ticks arrive, and unregisters
        // the handler before the base cleanup runs.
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
    public void onItemClick(View v, OpClasses mBean, int position) {
        BaseFragment fragment = FragmentFactory.getFragment(LiveCourseFragment.class);
        Bundle bundle = new Bundle();
        // The live course page gets the class name under object and its id under parament.
        bundle.putString("object", mBean.getOcName());
        bundle.putInt("parament", mBean.getOcId());
        fragment.setArguments(bundle);

        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
    }


}
