package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.adapter.CoursesAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.NumImageView;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.LoadingListener;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;
import garrirex.etcom.com.garrirex.module.listener.EtScrollListener;
import garrirex.etcom.com.garrirex.presenter.UserCoursesMainPresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursesMainView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursesMainFragment extends BaseFragment<IUserCoursesMainView, UserCoursesMainPresenter> implements View.OnClickListener, IUserCoursesMainView {

    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private CoursesAdapter mCoursesAdapter;
    private int page = 1;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(getActivity(), 0)
                .setLeftTitle("直播课")
                .setRightTitle("录播课")
                .isShowWorkTitle()
                .selectWrongTopic()
                .setRightImage(R.mipmap.comment_n).isShowRightImage(0)
                .setLeftImage(R.mipmap.mycourse1).isShowLeftImage(0)
                .initTitleClickListener(this);

        getMainActivity().isShowRadioGroup(0).setTAG(getClass()).setCodeBack(null);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.course_main_fragment);

        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        mXRefreshView.setPullLoadEnable(false);


        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

    }


    @Override
    protected void initListener() {
        mRecyclerView.addOnScrollListener(new EtScrollListener(layoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                if (isLoadingMore) {
                    isLoadingMore = false;
                    page++;
                    getPresenter().getTrainList(page);
                }
            }
        }));

        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {
                isLoadingMore = true;
                page = 1;
                getPresenter().getTrainList(page);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        setRightCircle();
    }

    private void setRightCircle(){
        if(titleManageUtil != null){
            int msg = SPTool.getInt("MSG_COURSE",0);
            NumImageView view = titleManageUtil.getRight_img();
            if(view != null){
                view.setShow(msg > 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseMsg msg) {
        setRightCircle();
    }

    @Override
    protected void initData() {
        getPresenter().getTrainList(page);
    }

    @Override
    public UserCoursesMainPresenter createPresenter() {
        return new UserCoursesMainPresenter(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                Intent intent = AppIntent.getMyCourseActivity(getActivity());
                intent.putExtra("skipTo", 2);
                startActivity(intent);
                break;

            case R.id.right_img:
                SPTool.saveInt("MSG_COURSE",0);
                FragmentFactory.startFragment(getActivity(), CoursesMsgFragment.class);
                break;
            case R.id.tv_title_work:
                if (titleManageUtil != null) {
                    SPTool.saveInt("isOutLine", 0);
                    titleManageUtil.selectWork();
                    getMainActivity().toFragment(LiveMainFragment.class);
                }
                break;
        }
    }

    @Override
    public void setAdapter(List<TrainListBean> trainListBean) {
        if (trainListBean != null) {
            if (isLoadingMore) {
                mXRefreshView.stopRefresh();
            }

            if (trainListBean.size() < 10) {
                isLoadingMore = false;
            } else {
                isLoadingMore = true;
            }

            if (mCoursesAdapter == null) {
                mCoursesAdapter = new CoursesAdapter(new OnRecyclerViewItemClickListener<TrainListBean>() {
                    @Override
                    public void onItemClick(View mView, TrainListBean trainListBean, int position) {
                        getMainActivity().isShowRadioGroup(View.GONE);
                        // A page cached for another course is dropped: this one is built anew.
                        FragmentFactory.removeFragment(ThematicInfoFragment.class);
                        BaseFragment fragment = FragmentFactory.getFragment(ThematicInfoFragment.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("pid", trainListBean.gettId());
                        fragment.setArguments(mBundle);
                        fragment.TAG = CoursesMainFragment.this.getClass();
                        FragmentFactory.startFragment(getMainActivity(), fragment);
                    }
                });
                mCoursesAdapter.addItems(trainListBean);

                mRecyclerView.setAdapter(mCoursesAdapter);
            } else {
                if (page > 1) {
                    mCoursesAdapter.addItems(trainListBean);
                } else {
                    mCoursesAdapter.setmItemList(trainListBean);
                }

            }
        }
    }

    @Override
    public void stopRefresh() {
        mXRefreshView.stopRefresh();
    }
}
