/*
 * Shows a paged list of courses in a RecyclerView, fills it from UserCoursePresenter through the
 * IUserCourseView callbacks, and opens a course's handout page when an item is tapped. Pull-down
 * refresh, pull-up load-more and onResume request pages, and they set mIsFirstLoad and
 * mCollectionPages, which setContent and stopRefresh later read to decide between replace and
 * append and to pick which indicator to stop. When the presenter's filter map is present, the list
 * stored under the current filter name is shown. A title-bar popup lists the filter names and
 * swaps the shown list.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.bean.TitleSelectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.ListPop;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.ClassicCourseHolder;
import garrirex.etcom.com.garrirex.module.holder.TitleBarHolder;
import garrirex.etcom.com.garrirex.presenter.UserCoursePresenter;
import garrirex.etcom.com.garrirex.view.IUserCourseView;

import java.util.List;
import java.util.Map;

/**
 * Implements IUserCourseView itself, and createPresenter builds the UserCoursePresenter it works
 * with.
 */
public class ClassicCourseFragment extends BaseFragment<IUserCourseView, UserCoursePresenter> implements View.OnClickListener, IUserCourseView {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private XRefreshView mXRefreshView;
    /**
     * One-based page number sent to the presenter. It is reset to 1 on refresh or on a resume
     * reload, and incremented before each load-more, so requests run 1, 2, 3.
     */
    private int mCollectionPages = 1;
    /**
     * True when the pending request starts a fresh list (initial load, refresh or resume reload)
     * and false for load-more; setContent and stopRefresh branch on it.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Drives the course list and is created lazily by setAdapter. mAdapter, below, drives the
     * filter titles inside the popup.
     */
    private BaseRecyclerAdapter mAdapter_recyclerView;
    private ListPop mPop;
    private TextView mTv_totalCount;
    /**
     * Read from DataCaChe on each setContent and shown as the denominator of the scroll counter.
     */
    private int mTotalCount; //共多少个课程

    private int mLastVisiblePosition; //正在显示页的最下面一个条目的index

    private List<CourseListBean> mCourseListBeen;
    /**
     * Maps a filter name to its course list and is taken from the presenter in initPop. Once it is
     * set, setContent reads from it rather than from the delivered page.
     */
    private Map<String, List<CourseListBean>> dataMap;
    private BaseRecyclerAdapter mAdapter;
    private View notView;
    /**
     * Current filter name, used as the key into dataMap. It starts as "全部" in initView and changes
     * through setRightText.
     */
    private String typeName;

    @Override
    public void initPop() {
        // The click listener captures titles and rewrites the selection flags in place, so the
        // same objects back the popup adapter.
        final List<TitleSelectBean> titles = getPresenter().getTitles();
        dataMap = getPresenter().getDataMap();
        mPop = new ListPop(MainActivity.getMainActivity());
        // 初始化视图
        mPop.initViews();
        mAdapter = new BaseRecyclerAdapter<>(titles, R.layout.text_item, TitleBarHolder.class,
                new OnRecyclerViewItemClickListener<TitleSelectBean>() {
                    @Override
                    public void onItemClick(View mView, TitleSelectBean data, int position) {
                        // 点击的将状态改变，其他的修改为未点击的状态
                        for (int i = 0; i < titles.size(); i++) {
                            titles.get(i).setSelect(StringUtil.isEqual(data.getName(), titles.get(i).getName()));
                        }
                        if (mAdapter != null) {
                            mAdapter.setmDatas(titles);
                        }
                        // setRightText also stores the name in typeName, so pages delivered to
                        // setContent afterwards keep showing this filter.
                        setRightText(data.getName());
                        if (titleManageUtil != null) {
                            titleManageUtil.setRightText(data.getName());
                        }
                        //消失pop
                        if (mPop != null) {
                            mPop.dismiss();
                        }
                        // Shows the list filed under the picked name. If dataMap has no such key,
                        // null is passed to setAdapter.
                        setAdapter(true, dataMap.get(data.getName()));
                    }
                }
        );
        mPop.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        //告诉mainActivity那个页面TAG是自己，用于按下返回按钮时判断
        getMainActivity().setTAG(this.getClass());
        //设置title的内容
        titleManageUtil.setMainTitleText(DataCaChe.getCourse());

        titleManageUtil.setLeftImage(R.mipmap.back);
        //设置是否显示左上方的按钮
        titleManageUtil.isShowLeftImage(0);
        String modelNo = DataCaChe.getModelNo();
        // Only in this mode is the right text set to "全部" with a drop-down icon, matching the
        // typeName default set in initView.
        if(StringUtil.isEqual("5",modelNo)){//筛选的是全部
            titleManageUtil.setRightText("全部");
            Drawable drawableRight = UIUtils.getDrawable(R.mipmap.btn_open_n);
            titleManageUtil.setRightDrawables(null, null, drawableRight, null);
            //设置是否显示右上方的按钮
            titleManageUtil.isShowRightText(0);
        }
        // Title taps arrive at this fragment's onClick, which dispatches by view id.
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_recycler);//设置布局
        TAG = getMainActivity().getTAG();
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        // The record counter starts hidden; onScrolled shows it and an idle scroll state hides it
        // again.
        mTv_totalCount.setVisibility(View.GONE);
        notView = rootView.findViewById(R.id.not_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        //创建默认样式的布局管理器
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        mXRefreshView.setPullLoadEnable(true);
        typeName = "全部";

    }

    @Override
    protected void initListener() {
        // The back key takes the same steps as the left title image in onClick: it shows the
        // fragment named by TAG, then removes this one through FragmentFactory.
        getMainActivity().setCodeBack(new OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(ClassicCourseFragment.class);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counter shows the last visible index plus one over the total. For example,
                // with index 9 visible and mTotalCount 35, the text reads "10/35条记录".
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                mTv_totalCount.setVisibility(View.VISIBLE);
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
            }
        });
        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and clears the presenter's map before requesting,
                // so setContent replaces the list and stopRefresh stops the header.
                mIsFirstLoad = true;
                mCollectionPages = 1;
                getPresenter().clearMap();
                getPresenter().getCourseList(mCollectionPages, false);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the next page. With mIsFirstLoad false, setContent appends to
                // mCourseListBeen and stopRefresh stops the footer.
                mIsFirstLoad = false;
                mCollectionPages++;
                getPresenter().getCourseList(mCollectionPages, false);
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    @Override
    protected void initData() {
        // The first request passes true as the second argument; every later request in this class
        // passes false.
        getPresenter().getCourseList(mCollectionPages, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before the reload, so one completion triggers exactly one reload from
        // page 1.
        if(SPTool.getBoolean("Learning_complete", false)){
            SPTool.saveBoolean("Learning_complete",false);
            mIsFirstLoad = true;
            mCollectionPages = 1;
            getPresenter().clearMap();
            getPresenter().getCourseList(mCollectionPages, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(ClassicCourseFragment.class);
                break;
            case R.id.right_tv:
                showPop(view, titleManageUtil);
                break;
        }
    }

    @Override
    public void stopRefresh() {
        // Ends the indicator that matches the kind of request mIsFirstLoad records.
        if (mIsFirstLoad) {
            mXRefreshView.stopRefresh();
        } else {
            mXRefreshView.stopLoadMore();
        }
    }

    @Override
    public void setContent(List<CourseListBean> courseListBeens) {
        mTv_totalCount.setVisibility(View.GONE);
        mTotalCount = DataCaChe.getTotalCnt();
        //如果已经过滤好了就只显示过滤好的
        if (dataMap != null) {
            mCourseListBeen = dataMap.get(typeName);
            setAdapter(false, mCourseListBeen);
        } else if (courseListBeens != null) {
            // A fresh load replaces the list reference, while a load-more appends in place, so the
            // adapter is given the same growing list.
            if (mIsFirstLoad) {
                mCourseListBeen = courseListBeens;
            } else {
                mCourseListBeen.addAll(courseListBeens);
            }
            setAdapter(false, mCourseListBeen);
        }
    }

    private void setAdapter(boolean booelan, List<CourseListBean> courseListBeen) {
        // All work is skipped when the fragment is not attached, so results that arrive after it
        // leaves are dropped.
        if (isAdded()) {
            // The adapter is built on the first call only; later calls just hand it new data
            // through setmDatas.
            if (mAdapter_recyclerView == null) {
                mAdapter_recyclerView = new BaseRecyclerAdapter<>(courseListBeen, R.layout.course_item, ClassicCourseHolder.class, new OnRecyclerViewItemClickListener<CourseListBean>() {
                    @Override
                    public void onItemClick(View mView, CourseListBean data, int position) {
                        // The number of courses decides the target. Zero shows a toast, one opens
                        // PxCookFragment and more than one opens PxCookListFragment; both receive
                        // the course id array under "classId" and the lesson number as a string
                        // under "IdLessonNo".
                        if (data.getSize() > 0) {
                            // The first course id becomes the stored book id; for example, ids
                            // {12, 15} store "12".
                            DataCaChe.setBookId("" + data.getCourseIds()[0]);
                            DataCaChe.setCourseIds(data.getCourseIds());
                            DataCaChe.setBookTitle(data.getLessonTitle());
                            if (data.getSize() > 1) {
                                PxCookListFragment pxCookFragment = (PxCookListFragment) FragmentFactory.getFragment(PxCookListFragment.class);
                                Bundle bundle = new Bundle();
                                bundle.putIntArray("classId", data.getCourseIds());
                                bundle.putString("IdLessonNo", "" + data.getIdLessonNo());
                                pxCookFragment.setArguments(bundle);
                                FragmentFactory.startFragment(getMainActivity(), pxCookFragment);
                            } else {
                                PxCookFragment pxCookFragment = (PxCookFragment) FragmentFactory.getFragment(PxCookFragment.class);
                                Bundle bundle = new Bundle();
                                bundle.putIntArray("classId", data.getCourseIds());
                                bundle.putString("IdLessonNo", "" + data.getIdLessonNo());
                                pxCookFragment.setArguments(bundle);
                                FragmentFactory.startFragment(getMainActivity(), pxCookFragment);
                            }
                        } else {
                            ToastUtil.showShort(UIUtils.getmContext(), "当前课程没有讲义。");
                        }
                    }
                });
                mRecyclerView.setAdapter(mAdapter_recyclerView);
            } else {
                mAdapter_recyclerView.setmDatas(courseListBeen);
            }
        }
    }

    @Override
    public void setRightText(String name) {
        // typeName is updated even when the fragment is detached, so the next setContent uses the
        // new filter.
        typeName = name;
        if (isAdded()) {
            if (titleManageUtil != null) {
                titleManageUtil.setRightText(name);
            }
        }
    }

    /**
     * Only shows the empty-state layout; no method in this class hides it again.
     */
    public void isShowNotView() {
        if (isAdded()) {
            notView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public UserCoursePresenter createPresenter() {
        return new UserCoursePresenter(getContext());
    }

    @Override
    public void showPop(View v, TitleManageUtil titleManageUtil) {
        // Does nothing until initPop has built the popup, or after clear has released it.
        if (mPop != null) {
            mPop.showAsDropDown(v);
        }
    }

    @Override
    public void clear() {
        // Detaches the adapter and the scroll listeners from the RecyclerView before the course
        // adapter is cleared and dropped.
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();
        }
        if (mAdapter_recyclerView != null) {
            mAdapter_recyclerView.clear();
            mAdapter_recyclerView = null;
        }
        if (mPop != null) {
            mPop.clear();
            mPop = null;
        }
        // The popup's title adapter is cleared, but its reference is kept, unlike the course
        // adapter.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (mCourseListBeen != null) {
            mCourseListBeen.clear();
            mCourseListBeen = null;
        }
        if (mXRefreshView != null) {
            mXRefreshView.setXRefreshViewListener(null);
            mXRefreshView = null;
        }
        mLinearLayoutManager = null;
        // dataMap is emptied in place rather than set to null.
        if (dataMap != null) {
            dataMap.clear();
        }
        super.clear();
    }
}
