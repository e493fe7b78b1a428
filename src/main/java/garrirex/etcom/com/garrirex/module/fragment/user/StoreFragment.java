/*
 * Shows the user's favourites in a paged, pull-to-refresh list and lets the user filter, delete,
 * clear and open them. Every request goes through UserStorePresenter, which answers through the
 * IUserStoreView callbacks here (setContent, stopRefresh, clearSuccess, deleteItemSuccess and the
 * failure variants). mIsFirstLoad and mCollectionPages are set before each request and read again
 * when its answer arrives, so they decide whether rows replace or extend the list. Opening an item
 * dispatches on its favourite type. Courseware PDFs are queued and downloaded one at a time, with
 * progress posted back to the main thread through this class's Runnable.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.StoreBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.CollectionTypesAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.view.GridViewItem;
import garrirex.etcom.com.garrirex.common.view.PromptDialog;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.CoursewareInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.WorksInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.explore.SearchQuetionAnalyzeFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.folder.StoreContentWithTitleFragment;
import garrirex.etcom.com.garrirex.module.holder.FoldersHolder;
import garrirex.etcom.com.garrirex.module.listener.DownloadProgressListener;
import garrirex.etcom.com.garrirex.presenter.UserStorePresenter;
import garrirex.etcom.com.garrirex.view.IUserStoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Acts as its own title click listener, back handler, presenter view and progress Runnable, so
 * each of those callbacks lands in one of the methods below.
 */
public class StoreFragment extends BaseFragment<IUserStoreView, UserStorePresenter> implements View.OnClickListener, OnCodeBack,IUserStoreView, Runnable {
    // 收藏相关属性==================================================================================
    private XRefreshView mXRefreshView; // 刷新
    /**
     * Backed by mLinearLayoutManager, which the scroll listener queries for the last visible row.
     */
    private RecyclerView mRecyclerView_store;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Floating "shown/total" counter that appears while scrolling and hides again when scrolling
     * stops or new data arrives.
     */
    private TextView mTv_totalCount;
    /**
     * Single list instance shared with the adapter and the presenter; setContent,
     * deleteItemSuccess and clearSuccess change it in place and then refresh the adapter.
     */
    private List<StoreBean> mList_collections = new ArrayList<StoreBean>();
    private BaseRecyclerAdapter mAdapter_storeRecycler;
    /**
     * mTotalCount comes from DataCaChe on each response; mCollectionPages is the 1-based page
     * asked for next and goes back to 1 whenever the list is reloaded from scratch.
     */
    private int mTotalCount, mLastVisiblePosition, mCollectionPages = 1;
    /**
     * True for a fresh load (replace rows, stop the refresh header) and false for load-more
     * (append rows, stop the footer); setContent and stopRefresh both read it.
     */
    private boolean mIsFirstLoad = true;

    /**
     * 清空操作后的view
     */
    private View mView_clear;
    /**
     * 没有收藏的提示状态
     */
    private View notLayout;
    /**
     * Empty-state message shown inside notLayout.
     */
    private TextView tvContent;
    /**
     * 清空对话框
     */
    private PromptDialog mDialog_isCollectionsClear;

    /**
     * Builds a new two-button confirmation dialog on each call; only the right button reaches the
     * presenter.
     */
    public void showClearDialog() {
        mDialog_isCollectionsClear = new PromptDialog(MainActivity.getMainActivity());
        mDialog_isCollectionsClear.setTwoBtnOut();
        mDialog_isCollectionsClear.setRightTxt("确定");
        mDialog_isCollectionsClear.setMsg("确定清空收藏?");
        mDialog_isCollectionsClear.show();

        mDialog_isCollectionsClear.setLeftOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_isCollectionsClear.dismiss();
            }
        });

        // The presenter reports back through clearSuccess or clearFailed, so the list is only
        // emptied once the clear has succeeded.
        mDialog_isCollectionsClear.setRightOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空收藏
                getPresenter().clear(mList_collections, 0);
                mDialog_isCollectionsClear.dismiss();
            }
        });

        mDialog_isCollectionsClear.show();
    }

    // 收藏类型选择PopupWindow
    private PopupWindow mPw_collectionTypes;
    private View mLayout_collectionTypes;
    private RelativeLayout mLayout_collectionTypes_showAll;
    private GridView mGridView;
    private List<GridViewItem> mList_collectionTypes = new ArrayList<GridViewItem>();
    /**
     * Labels for the filter grid; the chosen label is sent unchanged as the load type, so it has
     * to match what the presenter expects.
     */
    private final String[] mCollectionTypesNames = {"题目", "作文", "讲义", "课件", "微课", "教案"};
    //当前加载的类型
    private String mLoadType = "全部";
    /**
     * Index passed to the grid adapter as the current choice; showCollections_typeAll sets it to
     * -1.
     */
    private int mPosition_gridViewSelected; // gridView中被选中的item项

    /**
     * Wires the title bar: the left image and the right text both route to onClick through
     * initTitleClickListener(this).
     */
    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(8)
                .setTAG(getClass())
                .setCodeBack(this);
        // The right text shows the active filter and opens the type popup.
        titleManageUtil = new TitleManageUtil(getActivity(), 0);
        titleManageUtil.setMainTitleText("收藏夹");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setRightText("全部");
        Drawable drawableRight = UIUtils.getDrawable(R.drawable.more_select);
        titleManageUtil.setRightDrawables(null, null, drawableRight, null);
        titleManageUtil.isShowRightText(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    /**
     * Inflates the layout and keeps the TAG that MainActivity reports, which onCodeBack later uses
     * to return to the previous screen.
     */
    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_store);
        TAG = getMainActivity().getTAG();
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        mTv_totalCount.setVisibility(View.GONE);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // from its minimum size first, or the icon would not appear.
        Drawable drawableTop = UIUtils.getDrawable(R.mipmap.file_download_738_left);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        tvContent.setCompoundDrawables(null, drawableTop, null, null);
        tvContent.setText("暂无收藏");
        mView_clear = rootView.findViewById(R.id.ll_clear);
        notLayout = rootView.findViewById(R.id.not_layout);
        // 收藏===============================================================
        mRecyclerView_store = (RecyclerView) rootView.findViewById(R.id.collect_recycle);
        // 设置listView风格
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView_store.setLayoutManager(mLinearLayoutManager);
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        // 支持上拉加载更多的功能
        mXRefreshView.setPullLoadEnable(true);
        // ====================================================================
    }

    /**
     * Registers the clear button, the scroll counter and the refresh/load-more callbacks; each
     * callback resets paging state before calling the presenter.
     */
    @Override
    protected void initListener() {
        //清空收藏
        mView_clear.setOnClickListener(this);
        mRecyclerView_store.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 静止不动
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 正在拖动
                        break;
                }
            }

            // Updates the counter on every scroll step; for example, last visible position 9 with
            // mTotalCount 40 shows "10/40条记录".
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                mTv_totalCount.setVisibility(View.VISIBLE);
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
            }
        });

        // Both paths set mIsFirstLoad before the request because setContent and stopRefresh read
        // it when the answer arrives.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                mIsFirstLoad = true;
                mCollectionPages = 1;
                getPresenter().getStoreData(mCollectionPages, mLoadType, false);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            // Asks for the next page with the same filter; the answer is appended. For example,
            // after pages 1 and 2 the next request is page 3.
            @Override
            public void onLoadMore(boolean isSilence) {
                // 上拉加载更多
                mIsFirstLoad = false;
                mCollectionPages += 1;
                getPresenter().getStoreData(mCollectionPages, mLoadType, false);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

    }

    /**
     * handler and coursesList are created here, before any item can be tapped, because showCourse
     * and the download listener depend on them.
     */
    @Override
    protected void initData() {
        handler = new Handler();
        coursesList = new ArrayList<>();
        // First load always uses "全部" and the true flag, unlike the later reloads, which pass
        // false.
        getPresenter().getStoreData(mCollectionPages, "全部", true);
    }

    /**
     * Dispatches clicks from the title bar (left_img, right_tv) and from the clear button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.ll_clear:
                //清除收藏
                if (!mList_collections.isEmpty()) {
                    showClearDialog();
                }

                break;
            case R.id.right_tv:
                // 右上角PopupWindow_选择
                titleManageUtil.setRightTextSelect(true);
                showCollectionTypes(v);
                break;
        }
    }

    /**
     * Returns to the fragment stored in TAG, then drops this fragment from the factory.
     */
    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(StoreFragment.class);
    }

    /**
     * Presenter callback for each page. A fresh load replaces the list and load-more appends to
     * it. A null page leaves the list unchanged, but setAdapter still runs so the empty state is
     * refreshed.
     */
    @Override
    public void setContent(List<StoreBean> storeBean) {
        mTotalCount = DataCaChe.getTotalCnt();
        // 刷新按钮下的前./后显示
        mTv_totalCount.setVisibility(View.GONE);
        if (mIsFirstLoad && storeBean != null) {
            mList_collections.clear();
            mList_collections.addAll(storeBean);
        } else if (!mIsFirstLoad && storeBean != null) {
            mList_collections.addAll(storeBean);
        }
        setAdapter();
    }

    /**
     * The adapter is created only once, on the first non-empty list, and bound to
     * mList_collections; later calls hand it the same list. While the list is empty no adapter
     * exists yet, and the empty layout is shown instead.
     */
    private void setAdapter() {
        if (mList_collections != null && mList_collections.size() > 0) {
            if (mAdapter_storeRecycler == null) {
                // Row clicks are split by view id: the delete control asks the presenter to
                // delete, and any other view opens the item.
                mAdapter_storeRecycler = new BaseRecyclerAdapter<StoreBean>(mList_collections, R.layout.folders_item, FoldersHolder.class, new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View mView, Object o, int position) {
                        switch (mView.getId()) {
                            case R.id.tv_delete:
                                getPresenter().deleteItem(mList_collections, position);
                                break;
                            default:
                                toOtherFragment(position);
                                break;
                        }
                    }
                });

                mRecyclerView_store.setAdapter(mAdapter_storeRecycler);
            } else {
                mAdapter_storeRecycler.setmDatas(mList_collections);
            }
            // Leaving the empty state brings back the clear button.
            if(notLayout.getVisibility() == View.VISIBLE){
                notLayout.setVisibility(View.GONE);
                mView_clear.setVisibility(View.VISIBLE);
            }
        } else {
            if(notLayout.getVisibility() == View.GONE){
                mView_clear.setVisibility(View.GONE);
            }
            notLayout.setVisibility(View.VISIBLE);
        }
    }

    //跳转相应的fragment界面
    public void toOtherFragment(final int position) {
        if (mList_collections.size() > position) {
            StoreBean mData = mList_collections.get(position);
            if (StringUtil.isEqual("作品", mList_collections.get(position).getChFavorType())) {
                BaseFragment worksFragment = FragmentFactory.getFragment(WorksInfoFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("object", mList_collections.get(position));
                worksFragment.setArguments(mBundle);
                FragmentFactory.startFragment(MainActivity.getMainActivity(), worksFragment);
            } else if (StringUtil.isEqual("题目", mList_collections.get(position).getChFavorType())) {
               toSubFragment(position);
            } else if (StringUtil.isEqual("课件", mData.getChFavorType())){
                // Appended to the queue rather than opened directly; if a download is already
                // running, showCourse returns at once and the item waits until the current one
                // completes.
                coursesList.add(mData);
                showCourse();
            }else{
                if (StringUtil.isEqual("微课", mList_collections.get(position).getChFavorType())) {
                    Intent detailPlayer = AppIntent.getDetailPlayer(UIUtils.getmContext());
                    detailPlayer.putExtra("idFavorContent",mList_collections.get(position).getIdFavorContent());
                    startActivity(detailPlayer);
                }else{
                    // Gets the title, type and ids through its arguments, and the title is also
                    // stored in DataCaChe.
                    StoreContentWithTitleFragment fragment = (StoreContentWithTitleFragment) FragmentFactory.getFragment(StoreContentWithTitleFragment.class);
                    Bundle args = new Bundle();
                    DataCaChe.setBookTitle(mList_collections.get(position).getsFileTitle());
                    args.putString("title", mList_collections.get(position).getsFileTitle()); // 文档标题
                    args.putString("chFavorType", mList_collections.get(position).getChFavorType());
                    args.putString("courseId", mList_collections.get(position).getCourseId());
                    args.putString("idFavorContent", mList_collections.get(position).getIdFavorContent());
                    fragment.setArguments(args);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                }

            }
        }
    }

    //下载pdf
    private List<StoreBean> coursesList;
    /**
     * Bar found by the url + "download_progress" tag in downLoadPdf; run hides it once progress
     * updates begin.
     */
    private ProgressBar progressBar;
    private Handler handler;
    /**
     * True from the start of a download until onCompleted or onError, and checked by showCourse so
     * only one download runs at a time.
     */
    private boolean isLoad;
    /**
     * bytesRead and contentLength are written by the download listener and read by run on the main
     * thread.
     */
    private long bytesRead;
    private long contentLength;
    /**
     * Queue head currently being handled; run, onCompleted and skipToCourse all read it.
     */
    private StoreBean courses;

    /**
     * Works through coursesList from its head, one file at a time. A file already on disk is
     * dropped from the queue without downloading, and the courseware screen is opened when that
     * empties the queue or once a download completes. isLoad keeps a new download from starting
     * while another one runs.
     */
    private void showCourse() {
        if(coursesList != null && coursesList.size() > 0 && !isLoad){
            courses = coursesList.get(0);
            // The name keeps its leading slash, so for a URL ending in ".../docs/c.pdf" it is
            // "/c.pdf", which is appended straight to Constants.ET_PATH_PDF.
            String fileName = courses.getsPdfUrl().substring(courses.getsPdfUrl().lastIndexOf("/"), courses.getsPdfUrl().length());
            if(FileUtil.isFileExist(Constants.ET_PATH_PDF+fileName)){
                 coursesList.remove(0);
                if(coursesList.size() == 0){
                    skipToCourse();
                }
                showCourse();
            }else{
                downLoadPdf(courses.getsPdfUrl(),fileName);
            }
        }
    }

    //下载pdf
    private void downLoadPdf(String url, final String fileName) {
        isLoad = true;
        progressBar = (ProgressBar) rootView.findViewWithTag(url + "download_progress");
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        HttpMethods.getInstance(new DownloadProgressListener() {
            @Override
            public void update(long read, long count, boolean done) {
                bytesRead = read;
                contentLength = count;
                handler.post(StoreFragment.this);
            }
        }).downloadFileToPdfDir(new Subscriber() {
            @Override
            public void onCompleted() {
                // Clears the flag, removes the finished head, opens the courseware screen for it,
                // then moves on to the next queued file.
                isLoad = false;
                ProgressBar bar = (ProgressBar) rootView.findViewWithTag(courses.getsPdfUrl());
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                coursesList.remove(0);
                skipToCourse();
                showCourse();
            }

            @Override
            public void onError(Throwable e) {
                // A failure drops the entire queue, not only the failed file, and frees the flag
                // for the next tap.
                coursesList.clear();
                isLoad = false;
                e.printStackTrace();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(Object o) {

            }
        }, url, fileName);
    }


    /**
     * Opens CoursewareInfoFragment for courses, passing its title, its PDF URL and the status
     * string "false".
     */
    private void skipToCourse() {
        if(courses != null){
            BaseFragment fragment = FragmentFactory.getFragment(CoursewareInfoFragment.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("fragmentTag", courses.getsFileTitle());
            mBundle.putString("parament", courses.getsPdfUrl());
            mBundle.putString("status", "false");
            fragment.setArguments(mBundle);
            FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
        }
    }
    //查询子题详情
    public void toSubFragment(final int position) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        paramMap.put("userId", SPTool.getInt("idUserNo",0));
        paramMap.put("subId",mList_collections.get(position).getIdFavorContent());
        SubscriberOnNextListener<SelectBean> onNextListener =  new SubscriberOnNextListener<SelectBean>(){
            @Override
            public void onNext(SelectBean selectBean){
                if(selectBean != null){
                    DataCaChe.setQuestionData(selectBean);
                    // getType() must be a numeric string here, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    toSearchQuestionAnalyzeFragment(Integer.parseInt(mList_collections.get(position).getType()),position);
                }
            }
            @Override
            public void onError(Throwable e) {

            }
        };
        // Type "5" also sends attachId, plus a one-entry subIds list whose subId is the attachment
        // id. Every other type sends only the favourite's own id as subId.
        if(StringUtil.isEqual("5",mList_collections.get(position).getType())){
            Map map = new HashMap();
            map.put("subId",mList_collections.get(position).getAttachId());
            List<Map<String,String>> subIds = new ArrayList<>();
            subIds.add(map);
            paramMap.put("attachId",mList_collections.get(position).getAttachId());
            paramMap.put("subIds",subIds);
            HttpMethods.getInstance().qrySub(new ProgressSubscriber<SelectBean>(new SubscriberOnNextListener<SelectBean>() {
                @Override
                public void onNext(SelectBean selectBean) {
                    if(selectBean != null){
                        DataCaChe.setQuestionData(selectBean);
                        toSearchQuestionAnalyzeFragment(Integer.parseInt(mList_collections.get(position).getType()),position);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            }, MainActivity.getMainActivity()), paramMap);
        }else{
            // Same success handling as the type-5 branch, but through the shared listener, whose
            // onError does nothing.
            HttpMethods.getInstance().qrySub(new ProgressSubscriber<SelectBean>(onNextListener, MainActivity.getMainActivity()), paramMap);
        }
    }

    /**
     * 跳转到查看答案Fragment
     */
    private void toSearchQuestionAnalyzeFragment(int type,int position) {
        // The analysis screen gets only the type and subId; the question body itself travels
        // through DataCaChe.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("subId", mList_collections.get(position).getIdFavorContent());

        SearchQuetionAnalyzeFragment searchQuetionAnalyzeFragment = (SearchQuetionAnalyzeFragment) FragmentFactory.getFragment(SearchQuetionAnalyzeFragment.class);
        searchQuetionAnalyzeFragment.setArguments(bundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), searchQuetionAnalyzeFragment);
    }

    //停止刷新
    @Override
    public void stopRefresh() {
        // mIsFirstLoad still holds the mode of the request just answered, which tells us whether
        // to stop the header or the footer.
        if (mIsFirstLoad) {
            mXRefreshView.stopRefresh();
        } else {
            mXRefreshView.stopLoadMore();
        }
    }

    //设置加载类型
    @Override
    public void setLoadType(String type) {
        mLoadType = type;
    }

    //清空成功
    @Override
    public void clearSuccess() {
        // Only reachable after the dialog, which needs a non-empty list, so setAdapter has already
        // created the adapter.
        mList_collections.clear();
        mAdapter_storeRecycler.notifyDataSetChanged();
        mView_clear.setVisibility(View.GONE);
        if(notLayout.getVisibility() == View.GONE){
            notLayout.setVisibility(View.VISIBLE);
        }
    }

    //清空失败
    @Override
    public void clearFailed() {
        ToastUtil.showShort(getContext(), "清空失败");
    }

    //删除成功
    @Override
    public void deleteItemSuccess(int position) {
        ToastUtil.showShort(getActivity(), "删除成功！");
        // position is the index the row click passed to deleteItem, so it has to still match
        // mList_collections when the answer arrives.
        mList_collections.remove(position);
        mAdapter_storeRecycler.notifyDataSetChanged();
    }

    //删除失败
    @Override
    public void deleteItemFailed() {
        ToastUtil.showShort(getActivity(), "删除失败");
    }

    //弹出popupWindow
    public void showCollectionTypes(View v) {
        initView_collectionTypes();
        initData_collectionTypes();

        mPw_collectionTypes = new PopupWindow(mLayout_collectionTypes,
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight(MainActivity.getMainActivity()));
        mPw_collectionTypes.setTouchable(true);
        mPw_collectionTypes.setFocusable(true);
        mPw_collectionTypes.setBackgroundDrawable(new BitmapDrawable());
        mPw_collectionTypes.showAsDropDown(v, 0, UIUtils.dip2px(1));

        //消失监听
        mPw_collectionTypes.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Closing the popup in any way also runs the title's end animation.
            @Override
            public void onDismiss() {
                // 开始消失动画
                titleManageUtil.rightImgEndAnimation();
            }
        });
    }

    private void initView_collectionTypes() {
        mLayout_collectionTypes = MainActivity.getMainActivity().getLayoutInflater().inflate(R.layout.pop_store, null);
        mLayout_collectionTypes_showAll = (RelativeLayout) mLayout_collectionTypes.findViewById(R.id.rl_all);
        mGridView = (GridView) mLayout_collectionTypes.findViewById(R.id.gridView);
        mGridView.setHorizontalSpacing(2);
    }

    /**
     * Fills the type list only once, because the size check skips items that are already there, so
     * repeated opens reuse the same six entries.
     */
    private void initData_collectionTypes() {
        // 查看全部
        mLayout_collectionTypes_showAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCollections_typeAll();
            }
        });

        // 展示GridView
        if (mList_collectionTypes.size() == 0) {
            for (int i = 0; i < mCollectionTypesNames.length; i++) {
                GridViewItem gridViewItem = new GridViewItem();
                gridViewItem.setItemText(mCollectionTypesNames[i]);
                mList_collectionTypes.add(gridViewItem);
            }
        }

        // The adapter gets the stored selection, so a reopened grid shows the last type that was
        // chosen.
        CollectionTypesAdapter adapter = new CollectionTypesAdapter(
                MainActivity.getMainActivity(), mList_collectionTypes, mPosition_gridViewSelected);
        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCollections_type(position);
            }
        });
    }

    // 展示选中类型
    private void showCollections_type(int position) {
        CollectionTypesAdapter adapter = new CollectionTypesAdapter(
                MainActivity.getMainActivity(), mList_collectionTypes, position);
        mGridView.setAdapter(adapter);
        titleManageUtil.setRightText(mList_collectionTypes.get(position).getItemText().toString());
        mPosition_gridViewSelected = position;
        setLoadType(mList_collectionTypes.get(position).getItemText().toString());
        mCollectionPages = 1;
        mIsFirstLoad = true;
        getPresenter().getStoreData(mCollectionPages, mList_collectionTypes.get(position).getItemText().toString(), false);
        mPw_collectionTypes.dismiss();
        titleManageUtil.setRightTextSelect(false);
    }

    // 展示全部
    private void showCollections_typeAll() {
        mPosition_gridViewSelected = -1;
        titleManageUtil.setRightText("全部");
        mCollectionPages = 1;
        mIsFirstLoad = true;
        mLoadType = "全部";
        getPresenter().getStoreData(mCollectionPages, mLoadType, false);
        mPw_collectionTypes.dismiss();
    }

    @Override
    public UserStorePresenter createPresenter() {
        return new UserStorePresenter(getContext());
    }

    /**
     * Tear-down: detaches listeners and adapters, drops view references and lists, and removes any
     * queued progress Runnable so that run does not fire against released views.
     */
    @Override
    public void clear() {
        mView_clear.setOnClickListener(null);
        if (mRecyclerView_store != null) {
            mRecyclerView_store.clearOnScrollListeners();
            mRecyclerView_store.removeAllViews();
            mRecyclerView_store.setAdapter(null);
            mRecyclerView_store = null;
        }


        // ====================================================================
        if (mAdapter_storeRecycler != null) {
            mAdapter_storeRecycler.clear();
            mAdapter_storeRecycler = null;
        }
        if (mXRefreshView != null) {
            mXRefreshView.setXRefreshViewListener(null);
            mXRefreshView.removeAllViews();
            mXRefreshView = null;
        }
        if (mList_collections != null) {
            mList_collections.clear();
            mList_collections = null;
        }
        mPw_collectionTypes = null;
        if (mList_collectionTypes != null) {
            mList_collectionTypes.clear();
            mList_collectionTypes = null;
        }
        mGridView = null;
        mLayout_collectionTypes_showAll = null;
        mDialog_isCollectionsClear = null;
        mLinearLayoutManager = null;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        super.clear();
    }

    /**
     * Runs on the main thread through handler. It turns the byte counts into a percentage (for
     * example 512 of 2048 bytes gives 25) and shows it on the bar tagged with the PDF URL.
     */
    @Override
    public void run() {
        ProgressBar bar = (ProgressBar) rootView.findViewWithTag(courses.getsPdfUrl());
        int position = (int) (bytesRead * 100 / contentLength);
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(position);
        }
        // The bar found in downLoadPdf is hidden here, so from the first progress update only the
        // URL-tagged bar is visible.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        L.e("下载进度:" + bar + "/" + 100);


    }
}
