/*
 * Shows the worked solutions of a homework set, one question per page of a non-swipeable
 * ViewPager, with UserTopicParsingPresenter building the adapter and page listener and calling
 * back through IUserTopicParsingView. Settings such as start index, work id and subject id come
 * from intent extras, read on demand by the getters with fixed defaults. The question-number label
 * is rewritten from three places: handler message 1, the presenter's setSerialNumber and EventBus
 * QuestionFragmentData events. NextProblem events move to the next page. The activity registers
 * its handler in MessageHandlerList and exposes itself through the static mActivity; onDestroy
 * undoes both and resets shared cache state.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.TopicSubBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserTopicParsingPresenter;
import garrirex.etcom.com.garrirex.view.IUserTopicParsingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业习题解析，使用viewpager显示题目
 */
public class TopicParsingActivity extends BaseActivity implements IUserTopicParsingView {

    private AdapterOnlineWorkMain mAdapter;
    private int mPosition;//当前页位置，用来点击向下按钮自动滑到下一题目
    private int maxCount;// 题目总数
    private int maxIndex;// 查看解析时的题目总数
    private int textSize;
    private NoScrollViewPager mViewPager;
    private TextView tvSerialNumber;//显示题目序号


    /**
     * Set in onCreate and cleared in onDestroy, so it is null outside that span.
     */
    public static Activity mActivity;
    private UserTopicParsingPresenter mParsingPresenter = new UserTopicParsingPresenter(this);

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMsg runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    private void handleMsg(Message msg) {
        // Only what 1 is handled, with arg1 as the question number; the span colours the first
        // length characters, so for question 12 the range is 0 to 2.
        switch (msg.what) {
            case 1:
                //显示第几题
                int indexof = msg.arg1;
                String topicCount = UIUtils.getmContext().getString(R.string.topic_count, indexof, maxCount);
                int length = String.valueOf(indexof).length();
                SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, 0, length, topicCount, textSize);
                tvSerialNumber.setText(sp);
                break;

        }
    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
        mActivity = this;
        // Keyed by this class so other code can post to the label through MessageHandlerList;
        // removed again in onDestroy.
        MessageHandlerList.addHandler(this.getClass(), mHandler);
        // Label text size is 2% of screen width, truncated to int: a 1080 px wide screen gives 21.
        textSize = (int) (DisplayParams.getInstance(getContext()).screenWidth * 0.02);
        findViewById(R.id.progressView).setVisibility(View.GONE);
        findViewById(R.id.tv_sheet).setVisibility(View.GONE);

        mViewPager = (NoScrollViewPager) findViewById(R.id.main_viewpager);
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);

        // The presenter is set up and started only when APP_STATUS is 0; otherwise no adapter is
        // ever installed.
        if (Constants.APP_STATUS == 0) {
            mParsingPresenter.initTitle(this);
            mParsingPresenter.start();
        }
    }


    @Override
    public void onBackPressed() {
        toBack();
    }


    @Override
    protected void onDestroy() {
        // Clears the parsing flag SheetActivity set and drops cached subjects before releasing
        // views, presenter and handler, then stores status 1; super.onDestroy runs last.
        DataCaChe.setIsParsing(false);
        DataCaChe.setSubjects(null);

        if (mViewPager != null) {
            //移除viewPager的页面
            mViewPager.removeAllViews();
            //置空viewPager
            mViewPager = null;
        }

        mViewPager = null;
        if (mAdapter != null) mAdapter = null;
        if (mParsingPresenter != null) mParsingPresenter.clear();
        mParsingPresenter = null;
        mActivity = null;
        MessageHandlerList.removeHandler(this.getClass());
        mHandler = null;
        SPTool.saveInt("status", 1);
        super.onDestroy();

    }

    @Override
    public FragmentManager getFragmentManage() {
        return getSupportFragmentManager();
    }

    @Override
    public void setQuestAdapter(AdapterOnlineWorkMain mAdapter, int topicCount) {

        this.mAdapter = mAdapter;
        mViewPager.setAdapter(mAdapter);
        // offlineIndex is 1-based with -1 when absent, so a value of 3 opens page 2 and any value
        // of 0 or less stays on the first page.
        if (getIndex() > 0) mViewPager.setCurrentItem(getIndex() - 1);
        // maxCount is the total used by handler message 1 and by the NextProblem bounds check.
        maxCount = topicCount;
    }

    @Override
    public void setViewPagerListener(ViewPager.OnPageChangeListener mPagerListener) {
        mViewPager.addOnPageChangeListener(mPagerListener);
    }

    @Override
    public void setSerialNumber(String topicCount, int length) {
        SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(),
                R.color.theme_bg_12, 0, length, topicCount, textSize);
        tvSerialNumber.setText(sp);
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void toBack() {
        finish();
    }

    /**
     * Each intent getter falls back to a fixed default (0, false or -1) when there is no intent or
     * the extra is missing.
     */
    public int getSubId() {
        if (getIntent() != null)
            return getIntent().getIntExtra("subId", 0);
        return 0;
    }

    @Override
    public boolean isLearn() {
        if (getIntent() != null)
            return getIntent().getBooleanExtra(Constants.ISLEARN, false);
        return false;
    }

    @Override
    public int getIndex() {
        if (getIntent() != null)
            return getIntent().getIntExtra("offlineIndex", -1);
        return -1;
    }

    @Override
    public int getWorkId() {
        if (getIntent() != null)
            return getIntent().getIntExtra("workId", 0);
        return 0;
    }

    @Override
    public int getGtid() {
        if (getIntent() != null)
            return getIntent().getIntExtra("parament", 0);
        return 0;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getChildIndex() {
        if (getIntent() != null)
            return getIntent().getIntExtra("childIndex", 0);
        return 0;
    }

    @Override
    public void setCurrentPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    /**
     * 更新选中的子题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicSubBean topicSubBean) {
        // Forwards the selected sub-question id to the presenter.
        mParsingPresenter.setSubId(topicSubBean.getSubId());
    }

    /**
     * 更新显示的题目序号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionFragmentData fragmentData) {
        // This label uses maxIndex, the count set through setMaxIndex, rather than maxCount.
        String topicCount = UIUtils.getmContext().getString(R.string.topic_count, fragmentData.getSeq(), maxIndex);
        int length = String.valueOf(fragmentData.getSeq()).length();
        SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color
                .theme_bg_12, 0, length, topicCount, textSize);
        tvSerialNumber.setText(sp);

    }

    /**
     * 非子题时，自动滑到下一题目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem problem) {
        // Child questions never advance the pager; otherwise it moves one page only while a next
        // page exists, so with maxCount 10 and mPosition 9 nothing happens.
        if (!problem.isChild()) {
            if (mPosition + 1 < maxCount)
                mViewPager.setCurrentItem(mPosition + 1);
        }
    }

}
