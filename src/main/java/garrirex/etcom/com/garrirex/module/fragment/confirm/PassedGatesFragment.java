/*
 * Lists a lesson's passed gates vertically, under a title taken from DataCaChe's share title. The
 * presenter loads data in initData, and again on resume when DataCaChe.isSub() is true. It also
 * handles the messages posted to mHandler and pushes results back through setAdapter. An item
 * click either opens LearnDetailsFragment for the whole lesson, or for a single gate opens its
 * parsing activity or its work fragment, depending on its submit status. Back shows the fragment
 * whose tag was captured when the view was built, then removes this one from FragmentFactory.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.PassedGatesBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.PassedGatesHolder;
import garrirex.etcom.com.garrirex.presenter.UserPassedGatesPresenter;
import garrirex.etcom.com.garrirex.view.IUserPassedGatesView;

import java.util.List;

public class PassedGatesFragment extends BaseFragment<IUserPassedGatesView, UserPassedGatesPresenter> implements View.OnClickListener,
        OnCodeBack, IUserPassedGatesView, OnRecyclerViewItemClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private BaseRecyclerAdapter mAdapter;

    private String classicTitle;
    private String lessonId;
    private List<PassedGatesBean> passedGatesBeen;

    /**
     * Every message goes to the presenter's handleMsg. The handler is registered under this class
     * in initView and removed in clear.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            getPresenter().handleMsg(msg);
        }
    };
    @Override
    protected void initTitle() {
        // Uses classicTitle, which initView fills from DataCaChe, so the title text is set only if
        // initView has already run. Left-image clicks come back through onClick.
        getMainActivity().setTAG(getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(classicTitle);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.cook_list_layout);
        // TAG keeps the main activity's tag as it stood when this line runs. initTitle sets the
        // activity's tag to this class, while onCodeBack returns to the value captured here.
        TAG = getMainActivity().getTAG();
        classicTitle = DataCaChe.getShareTitle();
        MessageHandlerList.addHandler(getClass(), mHandler);
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void initListener() {
        // Registered as the main activity's back callback, so its back action reaches onCodeBack.
        getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initData() {
        getPresenter().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when DataCaChe.isSub() is true; the first load comes from
        // initData.
        if (DataCaChe.isSub()) {
            getPresenter().start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Shows the fragment stored in TAG first, then removes this class from FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserPassedGatesPresenter createPresenter() {
        return new UserPassedGatesPresenter(getContext());
    }

    @Override
    public void toLearnDetail() {
        // Relies on onItemClick having set lessonId. It clears the cached submit and passes
        // lessonId as "IdLessonNo".
        DataCaChe.setSubMit(null);
        LearnDetailsFragment fm = (LearnDetailsFragment) FragmentFactory.getFragment(LearnDetailsFragment.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("IdLessonNo", lessonId);
        fm.setArguments(mBundle);
        FragmentFactory.startFragment(getMainActivity(), fm);
    }

    @Override
    public void setAdapter(List<PassedGatesBean> passedGatesBeen) {
        this.passedGatesBeen = passedGatesBeen;
        // The adapter is created and attached once. Later calls only swap its data through
        // setmDatas.
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<>(this.passedGatesBeen,
                    R.layout.passed_gates_item, PassedGatesHolder.class, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setmDatas(this.passedGatesBeen);
        }
    }

    @Override
    public void onItemClick(View mView, Object obj, int position) {
        // The clicked view's id decides what obj holds. For percent_layout it is a PassedGatesBean
        // for the whole lesson. For any other view it is cast to a List<CoursesPassedgateBean>,
        // and position selects the gate within it.
        switch (mView.getId()) {
            case R.id.percent_layout:
                DataCaChe.setBookId(((PassedGatesBean) obj).getCorsId());
                DataCaChe.setBookTitle(((PassedGatesBean) obj).getLessonTitle());
                DataCaChe.setBookId(((PassedGatesBean) obj).getCorsId());
                DataCaChe.setBookTitle(((PassedGatesBean) obj).getLessonTitle());
                DataCaChe.setTxtRawContent(((PassedGatesBean) obj).getTxtRawContent());
                lessonId = ((PassedGatesBean) obj).getLessonId();
                toLearnDetail();
                break;
            default:
                List<CoursesPassedgateBean> corsGates = (List<CoursesPassedgateBean>) obj;
                CoursesPassedgateBean coursesPassedgateBean = corsGates.get(position);
                DataCaChe.setIsDoes(false);
                DataCaChe.setIsNext(false);
                //记录解析跳转的界面，返回的时候跳转到这个界面
                DataCaChe.setNextTAG(getClass());
                // The gate id is stored in preferences under "parament". On the unsubmitted path
                // it is also passed in the bundle under the same key.
                SPTool.saveInt("parament", coursesPassedgateBean.getGtId());
                // A submitStatus above 0 opens the parsing activity with ISLEARN true, but only
                // while the fragment is added. A status of 0 or below first removes
                // LearnSubMitFragment and clears the cached submit. It then opens
                // LearnWorkFragment with the gate id and isBuy as "status".
                if (coursesPassedgateBean.getSubmitStatus() > 0) {
                    DataCaChe.setIsParsing(true);
                    DataCaChe.setIsWork(false);
                    DataCaChe.setGtId(coursesPassedgateBean.getGtId());
                    if (isAdded()) {
                        Intent intent = AppIntent.getTopicParsingActivity(UIUtils.getmContext());
                        intent.putExtra(Constants.ISLEARN, true);
                        startActivity(intent);
                    }
                } else {
                    DataCaChe.setSubMit(null);
                    DataCaChe.setIsDoes(true);
                    DataCaChe.setShareTitle(coursesPassedgateBean.getGtName());
                    DataCaChe.setTxtRawContent(coursesPassedgateBean.getTxtRawContent());
                    FragmentFactory.removeFragment(LearnSubMitFragment.class);
                    BaseFragment fragment = FragmentFactory.getFragment(LearnWorkFragment.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("parament", coursesPassedgateBean.getGtId());
                    mBundle.putInt("status", coursesPassedgateBean.getIsBuy());
                    fragment.setArguments(mBundle);
                    FragmentFactory.startFragment(getMainActivity(), fragment);
                }
                break;
        }
    }

    @Override
    public void clear() {
        // Releases the list, the adapter, the handler registration and the title helper, then
        // calls super.clear last. passedGatesBeen is emptied in place, so the list object handed
        // to setAdapter is emptied wherever else it is held.
        if (mRecyclerView != null){
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        mLayoutManager = null;
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        if (passedGatesBeen != null){
            passedGatesBeen.clear();
            passedGatesBeen = null;
        }
        if (titleManageUtil != null) {
            titleManageUtil.clear();
        }
        titleManageUtil = null;
        super.clear();
    }
}
