/*
 * Month view of practice sets: a horizontal list of day items with monthly totals, and the entry
 * point into each day's checkpoints. initData asks the presenter for the month set, and the
 * IUserPracticeView callbacks fill the list (initAdapter) and the totals (the set methods).
 * Tapping an open item either starts work on it, which leads to onPassedGates opening
 * PracticeWorkFragment, or, for a finished item, opens ClassicInfoFragment. State for later
 * screens is passed through static DataCaChe fields. Messages arrive through a handler registered
 * in MessageHandlerList, where message 0 carries a checkpoint number and opens the next
 * unsubmitted checkpoint.
 */
package garrirex.etcom.com.garrirex.module.fragment.practice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.MonthSetBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.ClassicInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment;
import garrirex.etcom.com.garrirex.module.holder.PracticeHolder;
import garrirex.etcom.com.garrirex.presenter.UserPracticePresenter;
import garrirex.etcom.com.garrirex.view.IUserPracticeView;

import java.util.List;

public class PracticeMainFragment extends BaseFragment<IUserPracticeView, UserPracticePresenter> implements IUserPracticeView, OnRecyclerViewItemClickListener<MonthSetBean>, OnCodeBack, View.OnClickListener {
    private TextView tvResults;
    private TextView tvSolveCount;
    private TextView tvCorrect;
    private TextView mTv_totalScores;
    private TextView tvCurrentScore;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private List<MonthSetBean> monthSetBeen;
    private Activity mActivity;
    private List<ClassicBean> classicBeen;
    private int currentPosition;
    /**
     * Compared with an item's checkpoint count in onItemClick: with 0, isNext becomes true only
     * for items with at least two checkpoints.
     */
    private int dayCheckpoint = 0;
    /**
     * Index into monthSetBeen of the item whose flag nextQuestion sets. onPassedGates sets it to
     * the position of the tapped item.
     */
    private int index;
    /**
     * Every message is forwarded to handleMsg; the handler is registered in initView and dropped
     * in clear.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    private TitleManageUtil util;
    /**
     * The first initAdapter call scrolls to today's item; later reloads scroll back to the last
     * tapped position instead.
     */
    private boolean isFirst = true;

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj must be an Integer holding the 1-based number of the checkpoint just
                // finished; this local is separate from the index field that nextQuestion uses for
                // the month item.
                int index = (int) msg.obj;
                nextQuestion(index);   // 跳转下一关
                break;
        }
    }

    @Override
    protected void initTitle() { //以下设置中间的标题
        // Before the title is built, this class is recorded as the activity's current tag and this
        // fragment as its back handler.
        getMainActivity().setTAG(getClass()).setCodeBack(this);
        initTitle(mActivity);
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass());
    }

    public void initTitle(Activity mActivity) { //以下设置中间的标题
        util = new TitleManageUtil(mActivity, 0);
        util.setMainTitleText(mActivity.getString(R.string.practice_recruit));
        util.setLeftImage(R.mipmap.back);
        util.isShowLeftImage(0);
        util.initTitleClickListener(this);
    }

    @Override
    public void initAdapter(List<MonthSetBean> monthSetBeen) {
        this.monthSetBeen = monthSetBeen;
        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<>(monthSetBeen, UIUtils.getResources("practice_item", "layout"), PracticeHolder.class, this);
        mRecyclerView.setAdapter(mAdapter);
        String currentDate = TimeUtils.getCurrentDate();
        // Takes the text after the last hyphen of the current date; for a date ending in "-09"
        // this gives "09", which parses to 9, so position 8 is scrolled into view.
        String date = currentDate.substring(currentDate.lastIndexOf("-") + 1);  //获取当天的日期（即最后两位)
        if (isFirst) {
            // Flipping the flag makes later reloads, such as the one triggered from onResume, keep
            // currentPosition instead of jumping back to today.
            isFirst = !isFirst;
            setCurrentItem(Integer.valueOf(date) - 1);  //让当天的item出现在可视范围
        } else {
            setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onPassedGates(List<ClassicBean> classicBeen) { //开始关卡进入作业界面
        this.classicBeen = classicBeen;
        DataCaChe.setShareTitle(classicBeen.get(0).getGtName());
        BaseFragment fragment = FragmentFactory.getFragment(PracticeWorkFragment.class);
        Bundle mBundle = new Bundle();
        DataCaChe.setCheckpointIndex(1);
        // Records the tapped month item so that nextQuestion later marks that same item as done.
        index = currentPosition;
        mBundle.putInt("parament", classicBeen.get(0).getGtId());
        mBundle.putInt("status", classicBeen.get(0).getIsBuy());
        fragment.setArguments(mBundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_practice_main);
        // Registered under this class so other screens can reach this fragment through
        // MessageHandlerList; clear removes the registration.
        MessageHandlerList.addHandler(getClass(), mHandler);
        TAG = getMainActivity().getTAG();
        tvResults = (TextView) rootView.findViewById(getResources().getIdentifier("tv_results", "id", pageName));
        tvSolveCount = (TextView) rootView.findViewById(getResources().getIdentifier("tv_solve_count", "id", pageName));
        tvCorrect = (TextView) rootView.findViewById(getResources().getIdentifier("tv_correct", "id", pageName));
        mTv_totalScores = (TextView) rootView.findViewById(getResources().getIdentifier("tv_total_score", "id", pageName));
        tvCurrentScore = (TextView) rootView.findViewById(getResources().getIdentifier("tv_current_score", "id", pageName));
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getPresenter().getMonthSet();
    }

    @Override
    public void onAttach(Activity activity) {
        // mActivity is stored before super.onAttach, and initTitle(mActivity) depends on it being
        // set.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the cached class and work ids; the month set is reloaded only when
        // the "upCheckpoint" preference is true.
        DataCaChe.setClassId(0);
        DataCaChe.setWorkId(0);
        boolean upCheckpoint = SPTool.getBoolean("upCheckpoint", false);
        if (upCheckpoint)   //关卡有更新时重新获取月视图
            getPresenter().getMonthSet();
    }

    @Override
    public void setSubSum(int subSum) {   //答题总数
        tvSolveCount.setText(String.valueOf(subSum));
    }

    @Override
    public void setRrate(int rrate) { //准确率
        tvCorrect.setText(String.valueOf(rrate) + "%");
    }

    @Override
    public void setCredit(int credit) {  // 本月成绩
        tvCurrentScore.setText(String.valueOf(credit));
    }

    @Override
    public void setGtCount(int gtCount) {  //通关次数
        tvResults.setText(String.valueOf(gtCount));
    }

    /**
     * The remaining credit is written to three places: the text view, the in-memory user info if
     * present, and the stored login record, which is read, changed and written back through
     * insertLoginUserInfo.
     */
    @Override
    public void setRemain(int remain) { //跟新积分,全局改数据库和内存
        mTv_totalScores.setText(String.valueOf(remain));
        if (DataCaChe.getmUserInfo() != null) {
            DataCaChe.getmUserInfo().setCredit(remain);
        }
        LoginUserInfo loginUserInfo = LoginUserDao.queryLoginUserInfo();
        loginUserInfo.setCredit(remain);
        LoginUserDao.insertLoginUserInfo(loginUserInfo);
    }

    @Override
    public void setCurrentItem(Integer integer) {
        // scrollToPosition only brings the item into view; it does not select it.
        layoutManager.scrollToPosition(integer);
    }

    @Override
    public UserPracticePresenter createPresenter() {
        return new UserPracticePresenter(getContext());
    }

    @Override
    public void onItemClick(View mView, MonthSetBean data, int position) {
        // A position of 9999 marks a day that is not open yet; its date string is turned into a
        // time value and then into display text for the toast.
        if (position == 9999) { //未到开启时间
            long stringToDate = TimeUtils.getStringDate(data.getDate());
            String charactersDate = TimeUtils.getCharactersDate(stringToDate);
            ToastUtil.showShort(UIUtils.getmContext(), (charactersDate + "自动解锁，请耐心等待，您可以继续学习"));
        } else {
            // For example, with dayCheckpoint 0 an item with 3 checkpoints gives 0 < 2, so isNext
            // is true; an item with 1 checkpoint gives 0 < 0, which is false.
            DataCaChe.setIsNext(dayCheckpoint < data.getGtCnt() - 1);
            // A flag below 1 means the day is not finished; the cached share title, submit list
            // and work flag are reset, and the next tag is set to this class so later screens can
            // return here.
            if (data.getFlag() < 1) {  //进入作业界面
                // Saved for onPassedGates and for restoring the scroll position on later reloads.
                currentPosition = position;
                DataCaChe.setShareTitle("");
                DataCaChe.setCheckpointIndex(position);
                DataCaChe.setSubMit(null);
                DataCaChe.setNextTAG(PracticeMainFragment.class);
                DataCaChe.setIsWork(false);
                getPresenter().initDowork(data.getSetId());
            } else {  //进入统计详情界面
                BaseFragment fragment = FragmentFactory.getFragment(ClassicInfoFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("parament", data.getSetId());
                // The key "firstamera" is passed as 1 together with the set id under "parament".
                mBundle.putInt("firstamera", 1);
                fragment.setArguments(mBundle);
                FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
            }
        }
    }

    /**
     * position is the 1-based number of the checkpoint just finished. For example, position 2 of 4
     * marks classicBeen[1] as submitted, and the search starts at i = 2; if that checkpoint is
     * unsubmitted it opens with checkpoint index 3 and isNext true, since 2 < 3. If no later
     * checkpoint is unsubmitted, nothing new is opened after the work and submit fragments have
     * been removed.
     */
    private void nextQuestion(int position) {
        FragmentFactory.removeFragment(PracticeWorkFragment.class);
        FragmentFactory.removeFragment(PracticeSubMitFragment.class);
        // The month item chosen in onPassedGates is marked done in both the presenter's list and
        // the adapter's list.
        getPresenter().getMonthSetBeen().get(index).setFlag(1);  //刷新月视图
        monthSetBeen.get(index).setFlag(1);     //刷新item
        // position位置是多少，对应关卡即是多少，这里的position>=1;
        classicBeen.get(position - 1).setSubmitStatus(1);
        for (int i = position; i < classicBeen.size(); i++) { //因为positon从1开始
            if (classicBeen.get(i).getSubmitStatus() == 0) {//下一个未提交的关卡
                ClassicBean classicBean = classicBeen.get(i);
                DataCaChe.setIsNext(i < classicBeen.size() - 1);
                DataCaChe.setShareTitle(classicBean.getGtName());
                DataCaChe.setCheckpointIndex(i + 1);
                DataCaChe.setSubMit(null);
                DataCaChe.setNextTAG(PracticeMainFragment.class);
                DataCaChe.setIsWork(false);
                BaseFragment fragment = FragmentFactory.getFragment(PracticeWorkFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("parament", classicBean.getGtId());
                mBundle.putInt("status", classicBean.getIsBuy());
                fragment.setArguments(mBundle);
                FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                break;
            }
        }
    }

    @Override
    public void onCodeBack() {
        // Back reopens the fragment recorded in TAG when the view was built, then removes this
        // one.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the title's back image.
        onCodeBack();
    }

    @Override
    public void clear() {
        // The handler is unregistered first, so no message can reach this fragment after its
        // fields are set to null below.
        MessageHandlerList.removeHandler(getClass());
        if (util != null) {
            util.initTitleClickListener(null);
            util.clear();
            util = null;
        }
        mActivity = null;
        layoutManager = null;
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (monthSetBeen != null) {
            for (int i = 0; i < monthSetBeen.size(); i++)
                monthSetBeen.clear();
            monthSetBeen.clear();
            monthSetBeen = null;
        }
        mHandler = null;
        if (classicBeen != null) {
            classicBeen.clear();
            classicBeen = null;
        }
        // The base class is cleared last, after this fragment's own references have been released.
        super.clear();
    }
}
