/*
 * Hosts a learning work's questions as pages in a NoScrollViewPager, with UserLearnWorkPresenter
 * driving it. initData asks the presenter to load data. The presenter then sets the question count
 * with setMaxCount, builds the pages through getQuestAnswerAdapter, and moves between them with
 * setCurrentItem and setTopicCount. EventBus events on the main thread also move the pager:
 * NextProblem advances unless it comes from a child question, QuestionFragmentData updates the
 * counter, and SheetNextBean from the answer sheet jumps to a question and optionally a child.
 * Back is sent to the presenter with the tag held at view creation.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserLearnWorkPresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnWorkView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnWorkFragment extends BaseFragment<IUserLearnWorkView, UserLearnWorkPresenter> implements IUserLearnWorkView, OnCodeBack, View.OnClickListener {

    private TextView tvSubCount;
    private TextView tvSheet;
    private TextView tvNext;
    private TextView tvSerialNumber;
    private View serialLayout;
    private ProgressView mProgressView;
    private NoScrollViewPager mViewPager;
    private int childCount;
    private int index;
    private AdapterOnlineWorkMain adapter;
    private ArrayList<SubjectView> mainViews;

    @Override
    protected void initTitle() {
        // Title setup is handed to the presenter along with this fragment.
        getPresenter().initTitle(LearnWorkFragment.this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.problem_item);
        TAG = getMainActivity().getTAG();
        // These shared cache fields are reset before the presenter loads anything, so values from
        // an earlier work are not reused.
        DataCaChe.setClassId(0);
        DataCaChe.setWorkId(0);
        DataCaChe.setSubMit(null);
        DataCaChe.setIsDoes(false);
        serialLayout = rootView.findViewById(R.id.serial_layout);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.main_viewpager);
        tvSerialNumber = (TextView) rootView.findViewById(R.id.tv_serial_number);
        tvSubCount = (TextView) rootView.findViewById(R.id.tv_totalCount);
        mProgressView = (ProgressView) rootView.findViewById(R.id.progressView);
        // The progress bar is hidden here, and setCount later stops the animation and hides the
        // whole progress view.
        mProgressView.isShowProgressBar(View.GONE);
        tvSheet = (TextView) rootView.findViewById(R.id.tv_sheet);
        tvSheet.setVisibility(View.GONE);
        tvNext = (TextView) rootView.findViewById(R.id.tv_next);
    }

    @Override
    protected void initListener() {
        tvSheet.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // The presenter attaches its own pager listeners, reaching the pager through
        // getProxyViewPager.
        getPresenter().setPagerListeners();
        getMainActivity().setCodeBack(this);
    }


    @Override
    protected void initData() {
        // serialLayout is passed along so the presenter can work with the serial number area.
        getPresenter().getData(serialLayout);
    }


    @Override
    public void onResume() {
        super.onResume();
        // isDoes is reset to false on every resume, while onCodeBack sets it to true just before
        // leaving.
        DataCaChe.setIsDoes(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_next:
                getPresenter().toNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        DataCaChe.setIsDoes(true);
        // The presenter handles the actual navigation, using the tag the main activity held when
        // the view was built.
        getPresenter().black(TAG);
    }

    @Override
    public void setProgressMax(int size) {
        if (isAdded()) {
        }
    }

    @Override
    public void setTopicCount(int seq) {
        // For example, seq 3 with childCount 10 shows "3" and "/10". Before setMaxCount runs, the
        // total shows as "/0".
        tvSerialNumber.setText(seq + "");
        tvSubCount.setText("/" + childCount);
    }

    @Override
    public void back() {
        onCodeBack();
    }

    @Override
    public int getGid() {
        Bundle bundle = getArguments();
        // The gate id comes from "parament" and getStatus reads "status". Both fall back to 0 when
        // there are no arguments.
        return bundle != null ? bundle.getInt("parament") : 0;
    }

    @Override
    public int getStatus() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getInt("status") : 0;
    }

    @Override
    public void setOncodeBack(OnCodeBack onCodeBack) {
        // Passing null makes this fragment the activity's back handler again. Any other value
        // replaces it.
        if (onCodeBack == null) {
            getMainActivity().setCodeBack(this);
        } else {
            getMainActivity().setCodeBack(onCodeBack);
        }
    }

    @Override
    public void setCount() {
        // The progress view is touched only while the fragment is attached.
        if (isAdded()) {
            mProgressView.stopAnimation();
            tvSubCount.setText("/" + childCount);
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public NoScrollViewPager getProxyViewPager() {
        return mViewPager;
    }

    @Override
    public AdapterOnlineWorkMain getQuestAnswerAdapter(ArrayList<SubjectView> mainViews) {
        // The views are kept so a SheetNextBean can scroll into a child question later. setCount
        // runs first, so the total uses childCount as set at this moment. Each call installs a new
        // adapter in place of the previous one.
        this.mainViews = mainViews;
        setCount();
        adapter = new AdapterOnlineWorkMain(mainViews);
        mViewPager.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void setCurrentItem(int scollIndex) {
        if (isAdded()) {
            mViewPager.setCurrentItem(scollIndex);
        }
    }

    @Override
    public void setMaxCount(int maxCount) {
        this.childCount = maxCount;
    }

    @Override
    public boolean getUserVisible() {
        // Reports the fragment's user-visible hint.
        return getUserVisibleHint();
    }

    @Override
    public UserLearnWorkPresenter createPresenter() {
        return new UserLearnWorkPresenter(getContext());
    }

    @Override
    public void onDestroy() {
        // SubMit is cleared when the fragment is destroyed as well as when its view is built.
        DataCaChe.setSubMit(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem nextProblem) {
        // Only a NextProblem that does not come from a child question advances the pager.
        if (!nextProblem.isChild()) {
            getPresenter().toNext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionFragmentData fragmentData) {
        if (fragmentData != null) {
            tvSerialNumber.setText(fragmentData.getSeq() + "");
            tvSubCount.setText("/" + childCount);
        }
    }

    // 返回主题索引的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SheetNextBean sheetNextBean) {
        // 防止跳转时滑动
        mViewPager.isScroll(false);
        // A childIndex of 0 means no child question is scrolled to.
        int childIndex = 0;
        // 含子题目时同时定位到子题目
        if (sheetNextBean.getAttachSeq() > 0) {
            index = sheetNextBean.getAttachSeq();
            childIndex = sheetNextBean.getSerial();
        } else {
            index = sheetNextBean.getSerial();
        }
        // index is 1-based, while pager pages are 0-based. For example, attachSeq 4 and serial 2
        // with childCount 10 open page 3, then scroll that page's view to child 2. A serial of 12
        // with childCount 10 leaves the pager where it is.
        if (index <= childCount) {
            // 主题
            mViewPager.setCurrentItem(index - 1);
            if (childIndex > 0) {
                mainViews.get(index - 1).scrollChild(childIndex);
            }
        }
    }

    @Override
    public void clear() {
        // Drops the progress view and detaches the pager's adapter before clearing the presenter
        // and the base class.
        mProgressView = null;
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        getPresenter().clear();
        super.clear();
    }
}
