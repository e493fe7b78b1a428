/*
 * Runs a redo pass over wrong questions. After the view is created, the presenter gets newCnt and
 * totalCnt through fromPosition, and the question list comes back through setPageUI, which builds
 * the pager and stamps each item with its list index. The counter shows indexof + count over size
 * + count, so count shifts the numbering. Back submits the redo; submitComplete either returns at
 * once to the fragment named by TAG or shows a report popup whose "not" button leaves and whose
 * "ok" button only closes it.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.common.adapter.TopicRedoPagerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserWrongTopicRedoPresenter;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicRedoView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WrongTopicRedoFragment extends BaseFragment<IUserWrongTopicRedoView, UserWrongTopicRedoPresenter> implements IUserWrongTopicRedoView, View.OnClickListener, OnCodeBack, ViewPager.OnPageChangeListener {
    /**
     * When above 0, the submit flag is 1 and the report's total uses newCnt; otherwise the flag is
     * 0 and totalCnt is used.
     */
    private int newCnt;
    /**
     * 习题的数量
     */
    private TextView tvSubCount;
    private int textSize;
    /**
     * 1-based number of the current page, as page position + 1.
     */
    private int indexof = 1;
    /**
     * Offset added to the shown number and total: with count 10 and 8 items, the first page reads
     * 11/18.
     */
    private int count;
    private int totalCnt;
    /**
     * Created on the first report and reused on later ones.
     */
    private BasePopupWindow mPopupWindow;
    private NoScrollViewPager mainViewpager;

    /**
     * Set this and totalCnt before onViewCreated, which passes both to the presenter.
     */
    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    private List<TopicRedoBean> topicRedoBeen;
    private TopicRedoPagerAdapter mTopicRedoPagerAdapter;

    @Override
    public UserWrongTopicRedoPresenter createPresenter() {
        return new UserWrongTopicRedoPresenter(getContext());
    }

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE);
        ButterKnife.bind(this, rootView);
        titleManageUtil = TitleManageUtil.getInstance(getMainActivity(), 0).setMainTitleText("错题重做").setLeftImage(R.mipmap.back).isShowLeftImage(0).initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.problem_item);
        tvSerialNumber = (TextView) rootView.findViewById(R.id.tv_serial_number);
        tvSubCount = (TextView) rootView.findViewById(R.id.tv_totalCount);
        tvSheet = (TextView) rootView.findViewById(R.id.tv_sheet);
        tvNext = (TextView) rootView.findViewById(R.id.tv_next);
        mainViewpager = (NoScrollViewPager) rootView.findViewById(R.id.main_viewpager);
        textSize = (int) (DisplayParams.getInstance(getContext()).screenWidth * 0.02);
        tvSheet.setVisibility(View.GONE);
        tvNext.setVisibility(View.VISIBLE);
    }

    private TextView tvSerialNumber;

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
        mainViewpager.addOnPageChangeListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, so the pager stays empty until setPageUI receives a list.
        getPresenter().fromPosition(newCnt, totalCnt);
    }

    private TextView tvNext;

    @Override


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img://返回按钮
                onCodeBack();
                break;
            case R.id.tv_next:
                nextProblem();
                break;
            case R.id.not:
                dismissPop();
                // Returns to the fragment keyed by TAG, copied from the activity in initView, then
                // removes this screen.
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(getClass());
                break;
            case R.id.ok:
                dismissPop();
                break;
            default:
                break;
        }
    }

    private void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /*
      下一题的操作
   */
    private void nextProblem() {
        // The adapter exists only after setPageUI, so next does nothing before the list arrives
        // and on the last page.
        if (mTopicRedoPagerAdapter != null && mTopicRedoPagerAdapter.getCount() > indexof) {
            mainViewpager.setCurrentItem(indexof);
        }
    }

    private TextView tvSheet;

    @Override
    public void onCodeBack() {//返回
        getPresenter().submitRedo(newCnt > 0 ? 1 : 0);
    }


    @Override
    public void setPageUI(List<TopicRedoBean> topicRedoBee) {
        if (topicRedoBee != null) {
            topicRedoBeen = topicRedoBee;
            // indexof is not reset here, so the counter keeps its current value; with indexof 1,
            // count 0 and 8 items it reads 1/8.
            tvSerialNumber.setText("" + (indexof + count));
            tvSubCount.setText("/" + (topicRedoBeen.size() + count));
            mTopicRedoPagerAdapter = new TopicRedoPagerAdapter(getChildFragmentManager(), topicRedoBee);
            mainViewpager.setAdapter(mTopicRedoPagerAdapter);
            // Each item's position is its index in the list, set after the adapter is attached.
            for (int i = 0; i < topicRedoBeen.size(); i++) {
                topicRedoBee.get(i).setPosition(i);
            }
        }
    }

    @Override
    public void submitComplete(int dontCount, int correct) {
        // With nothing done and nothing correct, the screen leaves without a report.
        if (dontCount == 0 && correct == 0) {
            FragmentFactory.startFragment(getMainActivity(), TAG);
            FragmentFactory.removeFragment(getClass());
        } else {
            View inflate = UIUtils.inflate(R.layout.redo_report);
            if (null == mPopupWindow) {
                mPopupWindow = new BasePopupWindow(getContext(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            mPopupWindow.setContentView(inflate);
            TextView tvErrorCount = (TextView) inflate.findViewById(UIUtils.getResources("tv_errorCount", "id"));
            TextView tvCorrectCount = (TextView) inflate.findViewById(UIUtils.getResources("tv_correctCount", "id"));
            TextView tvCompleteCount = (TextView) inflate.findViewById(UIUtils.getResources("tv_completeCount", "id"));
            TextView tvProblemCount = (TextView) inflate.findViewById(UIUtils.getResources("tv_problemCount", "id"));
            tvCompleteCount.setText(dontCount + "");
            tvCorrectCount.setText(correct + "");
            // Wrong = done - correct: 8 done and 5 correct shows 3.
            tvErrorCount.setText((dontCount - correct) + "");
            String topicCount = getMainActivity().getString(R.string.topic_count, dontCount, (newCnt > 0 ? newCnt : totalCnt));
            // Styles characters 0 up to the digit count of dontCount; for 12 that is the first 2.
            int length = String.valueOf(dontCount).length();
            SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.white, 0, length, topicCount, 60);
            tvProblemCount.setText(sp);
            // Both buttons go through onClick: "ok" closes the popup, "not" closes it and leaves.
            inflate.findViewById(UIUtils.getResources("ok", "id")).setOnClickListener(this);
            inflate.findViewById(UIUtils.getResources("not", "id")).setOnClickListener(this);
            mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 接收下一题的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem nextProblem) {
        nextProblem();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indexof = position + 1;
        tvSerialNumber.setText("" + (count + indexof));
        // topicRedoBeen is non-null here, because pages, and so this callback, exist only after
        // setPageUI has set a non-null list.
        tvSubCount.setText("/" + (topicRedoBeen.size() + count));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void clear() {
        tvNext.setOnClickListener(null);
        mPopupWindow = null;
        if (mainViewpager != null) {
            mainViewpager.clearOnPageChangeListeners();
            mainViewpager.setAdapter(null);
            mainViewpager = null;
        }
        if (null != topicRedoBeen) {
            for (int i = 0; i < topicRedoBeen.size(); i++) {
                // Each question's handler is keyed by WrongProblemFragment's simple name plus its
                // record number, and is removed before the item is cleared.
                MessageHandlerList.removeHandler(WrongProblemFragment.class.getSimpleName() + topicRedoBeen.get(i).getIdRecordNo());
                topicRedoBeen.get(i).clear();
            }
            topicRedoBeen.clear();
        }
        mPopupWindow = null;
        if(mTopicRedoPagerAdapter!=null){
            mTopicRedoPagerAdapter.clear();
            mTopicRedoPagerAdapter = null;
        }
        super.clear();
    }
}
