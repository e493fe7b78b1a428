/*
 * Lists the gates of one collected item and sends the user into each one. onResume asks the
 * presenter for the gates of the "id" argument. The presenter answers through initAdapter,
 * setAdapter and setSubmit, and also gets Handler messages registered under this class in
 * MessageHandlerList. Tapping a gate writes its id and navigation flags to DataCaChe and SPTool.
 * It then opens the parsing activity for a submitted gate, or a fresh LearnWorkFragment for an
 * unsubmitted one.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.folder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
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
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnSubMitFragment;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnWorkFragment;
import garrirex.etcom.com.garrirex.module.holder.LearnDetailListHolder;
import garrirex.etcom.com.garrirex.presenter.UserCollectionContentLearnPresenter;
import garrirex.etcom.com.garrirex.view.IUserCollectionContentLearnView;

import java.util.List;

/**
 * @描述 ： 用户收藏的某条记录的关卡列表
 */
public class CollectionContentLearnFragment extends BaseFragment<IUserCollectionContentLearnView, UserCollectionContentLearnPresenter> implements OnCodeBack, View.OnClickListener, IUserCollectionContentLearnView {
    private RecyclerView mRecyclerView;
    private View not_layout;
    private TextView tvNext;
    private BaseRecyclerAdapter adapter;
    /**
     * True while fewer gates are submitted than exist; the next button calls the presenter only
     * while this holds.
     */
    private boolean isNext;
    /**
     * Last tapped row; used as the scroll target when the adapter is attached.
     */
    private int mPosition;

    @Override
    protected void initTitle() {
        getMainActivity().setTAG(this.getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(DataCaChe.getBookTitle());
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.learn_details_layout);
        // Copies the main activity's TAG into this fragment; onCodeBack starts that fragment when
        // leaving.
        TAG = getMainActivity().getTAG();
        // Clears a gate list left by an earlier session; it is set again only when an unsubmitted
        // gate is opened.
        DataCaChe.setLearnWorks(null);
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        not_layout = rootView.findViewById(R.id.not_layout);
        tvNext = (TextView) rootView.findViewById(UIUtils.getResources("tv_next", "id"));
        // Registers mHandler under this class, so messages posted for it reach the presenter's
        // handleMsg.
        MessageHandlerList.addHandler(getClass(), mHandler);
    }


    @Override
    protected void initListener() {
        // Makes this fragment the activity's back callback, so back runs onCodeBack.
        getMainActivity().setCodeBack(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a gate refreshes its submit state. The fragment
        // must be started with arguments holding an "id" string.
        getPresenter().getGates(getArguments().getString("id"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_next:
                if (isNext) {
                    getPresenter().doHomeWork();
                }
                break;
        }
    }


    @Override
    public void onCodeBack() {
        // Starts the stored origin, then drops this class from FragmentFactory, so the next visit
        // builds a new instance.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(this.getClass());
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // mPosition is 0 until a row is tapped, so a first attach starts at the top.
        mRecyclerView.smoothScrollToPosition(mPosition);
    }

    @Override
    public void setSubmit(int submit, int subjectCount) {
        String nextStr = getResources().getString(R.string.comp_close, submit, subjectCount);
        // Example: 3 of 5 submitted gives true and the button starts doHomeWork; 5 of 5 gives
        // false and the button does nothing.
        isNext = submit < subjectCount;
        tvNext.setText(nextStr);
    }



    @Override
    public void initAdapter(List<CoursesPassedgateBean> mDatas) {
        // An empty result shows the placeholder and leaves the recycler view as it was.
        if (mDatas.size() == 0) {
            not_layout.setVisibility(View.VISIBLE);
        } else {
            not_layout.setVisibility(View.GONE);
            // The adapter is built once. Later results replace its data in place, so setAdapter
            // and its scroll run only on the first build.
            if (adapter == null) {
                adapter = new BaseRecyclerAdapter(mDatas, R.layout.learn_child_item, LearnDetailListHolder.class,
                        new OnRecyclerViewItemClickListener<List<CoursesPassedgateBean>>() {
                            @Override
                            public void onItemClick(View mView, List<CoursesPassedgateBean> data, int position) {
                                mPosition = position;
                                DataCaChe.setNextTAG(CollectionContentLearnFragment.class);
                                CoursesPassedgateBean coursesPassedgateBean = data.get(position);
                                // Next is allowed only for an unsubmitted gate that is not last.
                                // Example with 4 gates: index 1 unsubmitted gives true; index 3
                                // gives false whatever its status.
                                DataCaChe.setIsNext(position < data.size() - 1 && data.get(position).getSubmitStatus() < 1);
                                // Saved in both branches, so the gate id is in SPTool whether the
                                // parsing or the work screen opens.
                                SPTool.saveInt("parament", coursesPassedgateBean.getGtId());
                                DataCaChe.setIsDoes(false);
                                if (coursesPassedgateBean.getSubmitStatus() > 0) {  // 已提交，查看解析
                                    // The parsing flag and gate id are set in DataCaChe before the
                                    // parsing activity starts.
                                    DataCaChe.setIsParsing(true);
                                    DataCaChe.setGtId(coursesPassedgateBean.getGtId());
                                    toPrasingFragment();
                                } else {    // 未提交，进入做题
                                    // The index, the full list and the title are kept in DataCaChe
                                    // before the work screen opens.
                                    DataCaChe.setCheckpointIndex(position);
                                    DataCaChe.setIsParsing(false);
                                    DataCaChe.setLearnWorks(data);
                                    DataCaChe.setShareTitle(coursesPassedgateBean.getGtName()); // 分享标题
                                    toNewFragment(coursesPassedgateBean);
                                }
                            }
                        });
                setAdapter(adapter);
            } else {
                adapter.setmDatas(mDatas);
            }
        }
    }

    @Override
    public void toNewFragment(CoursesPassedgateBean data) {
        // 重新创建做题页面并跳转
        DataCaChe.setSubMit(null);
        DataCaChe.setIsDoes(true);
        // Removing both fragments from FragmentFactory before getFragment means the arguments
        // below go onto a new LearnWorkFragment.
        FragmentFactory.removeFragment(LearnWorkFragment.class);
        FragmentFactory.removeFragment(LearnSubMitFragment.class);
        BaseFragment fragment = FragmentFactory.getFragment(LearnWorkFragment.class);
        Bundle mBundle = new Bundle();
        // The gate id goes in as "parament" and the gate's isBuy value as "status".
        mBundle.putInt("parament", data.getGtId());
        mBundle.putInt("status", data.getIsBuy());
        fragment.setArguments(mBundle);
        FragmentFactory.startFragment(getMainActivity(), fragment);
    }

    @Override
    public void toPrasingFragment() {
        // startActivity on a fragment that is not attached throws IllegalStateException, so the
        // call is skipped then.
        if (!isAdded()) return;
        Intent intent = AppIntent.getTopicParsingActivity(UIUtils.getmContext());
        // ISLEARN true is passed as an extra to the parsing activity.
        intent.putExtra(Constants.ISLEARN, true);
        startActivity(intent);
    }


    @Override
    public UserCollectionContentLearnPresenter createPresenter() {
        return new UserCollectionContentLearnPresenter(this);
    }

    /**
     * Created with the Looper of the thread that builds this fragment, and forwards every message
     * to the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getPresenter().handleMsg(msg);
        }
    };
}
