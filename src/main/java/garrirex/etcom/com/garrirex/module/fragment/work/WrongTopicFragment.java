/*
 * Shows the user's wrongly answered questions as a list loaded ten per page, with pull-to-refresh
 * and load-more, and opens redo, detail and comment screens from it. Requests go to
 * UserWrongTopicPresenter, and results arrive through the IUserWrongTopicView methods: setNewTopic
 * takes the counts and setmWrongData takes the rows. The inherited isLoadingMore flag records
 * which kind of request is pending. True means a first load or refresh that replaces the list;
 * false means a load-more that appends, or a reload after a deletion that patches one page. Redo
 * screens get their starting state through DataCaChe and the "redo" value saved with SPTool.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.bean.NewWrongTopicBean;
import garrirex.etcom.com.garrirex.bean.RedoRecordBean;
import garrirex.etcom.com.garrirex.bean.WrongTopicBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.LoadingListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.user.SearchClassFragment;
import garrirex.etcom.com.garrirex.module.holder.WrongTopicHolder;
import garrirex.etcom.com.garrirex.presenter.UserWrongTopicPresenter;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicView;

import java.util.ArrayList;
import java.util.List;

public class WrongTopicFragment extends BaseFragment<IUserWrongTopicView,UserWrongTopicPresenter> implements LoadingListener,View.OnClickListener,IUserWrongTopicView {
    private View ivStart;
    private TextView tvNewCount;
    private TextView tvAllCount;
    private TextView tv_total_count;
    private RecyclerView mRecyclerView;
    private BasePopupWindow mPopupWindow;
    private BaseRecyclerAdapter mRecyclerAdapter;
    private List<WrongTopicBean> mWrongData;
    private List<AllSubInfoBean> allSubInfo;
    private LinearLayoutManager mLinearLayoutManager;
    private View notLayout;
    private List<Integer> deleteInfo;
    /**
     * Total number of wrong questions from the last setNewTopic; deleSuccess reads it to hide the
     * start button.
     */
    private int totalCnt;
    /**
     * Highest 1-based page requested so far; each page holds ten rows, so page n covers list
     * indices (n-1)*10 to n*10-1.
     */
    private int page = 1;
    /**
     * Non-zero only while a page reload after a deletion is pending; setmWrongData and onError
     * reset it to 0.
     */
    private int dataPage;
    private XRefreshView mXRefreshView;
    private int lastVisibleItemPosition;
    private NewWrongTopicBean newWrongTopicBean;
    /**
     * Question index reached in the last redo session, taken from the RedoRecordBean and passed to
     * the redo fragment.
     */
    private int count;

    @Override
    public UserWrongTopicPresenter createPresenter() {
        return new UserWrongTopicPresenter(getActivity());
    }

    /**
     * Positions removed elsewhere; they are applied once, in onActivityCreated.
     */
    public void setDeleteInfo(List<Integer> deleteInfo) {
        this.deleteInfo = deleteInfo;
    }

    @Override
    protected void initTitle() {
        getMainActivity().setCodeBack(null);
        getMainActivity().isShowRadioGroup(0).setTAG(getClass());
        titleManageUtil = new TitleManageUtil(mActivity, 0);
        titleManageUtil.isShowWorkTitle();
        // Clicks on this right-hand text reach onClick as right_tv, which opens the class search.
        titleManageUtil.setRightText("加班");
        titleManageUtil.setRightTextColor(R.color.title_default_text);
        titleManageUtil.isShowRightText(0);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.wrong_topic_layout);
        tvNewCount = (TextView) rootView.findViewById(R.id.tv_newCount);
        tvAllCount = (TextView) rootView.findViewById(R.id.tv_allCount);
        tv_total_count = (TextView) rootView.findViewById(R.id.tv_total_count);
        ivStart = rootView.findViewById(R.id.iv_start);
        notLayout = rootView.findViewById(R.id.not_layout);
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        // Both gestures are enabled; the listener in initListener maps them to page requests.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initListener() {
        ivStart.setOnClickListener(this);
        tvNewCount.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();//获取到最后一个显示的Item position
                // Shows how far the user has scrolled, for example "15/40", using the total stored
                // by setNewTopic.
                tv_total_count.setText((lastVisibleItemPosition + 1 )+ "/" + DataCaChe.getTotalCnt() + "条记录");
            }
        });
        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onRefresh() {
                // Marks this as a replacing load, so setmWrongData rebuilds the list from page 1
                // instead of appending.
                isLoadingMore = true;
                page = 1;
                getPresenter().getCnt();
                getPresenter().getWrongTopoc(page, page * 10,false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Blocks overlapping requests. The flag stays false until setmWrongData or onError
                // sets it back to true, so a second pull is ignored while one is pending.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    page++;
                    getPresenter().getWrongTopoc(page, page * 10,false);
                }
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
        // Same replacing mode as a refresh; page is still 1 here.
        isLoadingMore = true;
        getPresenter().getCnt();
        getPresenter().getWrongTopoc(page, page * 10,true);
    }

    @Override
    public void onResume() {
        super.onResume();
        DataCaChe.setIsDoes(true);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (deleteInfo != null) {
            // Each entry calls deleSuccess separately, so each one removes its row and starts its
            // own page reload.
            for (int i = 0; i < deleteInfo.size(); i++) {
                // Rounds the 1-based position up to a page of ten: 25 gives 26, so 3; 19 gives 20,
                // which stays 2. Only deletes on pages already loaded are applied.
                int index = (deleteInfo.get(i) + 1) / 10;
                if ((deleteInfo.get(i) + 1) % 10 > 0) {
                    index++;
                }
                if (index <= page) {
                    deleSuccess(deleteInfo.get(i));
                }
            }
            // Cleared so that the same deletions are not applied again when the activity is
            // recreated.
            deleteInfo = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                // The resume-or-restart choice then happens in isShowPopWindow, whose popup
                // buttons come back to this method as ok and new_start.
                getPresenter().redoRecord();
                break;
            case R.id.tv_newCount:
                // Clears cached redo state so the redo screen starts fresh. Relies on setNewTopic
                // having already stored newWrongTopicBean.
                DataCaChe.setRedoBeanMap(null);
                DataCaChe.setSelectProblems(null);
                DataCaChe.setMaterProblems(null);
                SPTool.saveInt("redo", 0);
                WrongTopicRedoFragment fragment = (WrongTopicRedoFragment) FragmentFactory.getFragment(WrongTopicRedoFragment.class);
                fragment.setNewCnt(newWrongTopicBean.getNewCnt());
                FragmentFactory.startFragment(getMainActivity(), fragment);
                break;
            case R.id.ok:
                dismissPop();
                // Resumes only if the session was left unfinished. With count 5 of 12, "redo"
                // becomes 1 and the redo screen starts at 5. With count 12 of 12, it restarts from
                // 0.
                if (count < newWrongTopicBean.getTotalCnt()) {
                    SPTool.saveInt("redo", 1);
                    toTopicRedoFragment();
                } else {
                    count = 0;
                    SPTool.saveInt("redo", 0);
                    toTopicRedoFragment();
                }
                break;
            case R.id.new_start:
                dismissPop();
                count = 0;
                SPTool.saveInt("redo", 0);
                toTopicRedoFragment();
                break;
            case R.id.tv_wrong_topic:
                if (titleManageUtil != null) {
                    titleManageUtil.selectWrongTopic();
                }
                break;
            case R.id.tv_title_work:
                if (titleManageUtil != null) {
                    titleManageUtil.selectWork();
                    getMainActivity().toFragment(WorkMainFragment.class);
                }
                break;
            case R.id.right_tv:
            case R.id.bt_addClass:
                FragmentFactory.startFragment(getMainActivity(), SearchClassFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void toTopicRedoFragment() {
        // Drops problems cached by an earlier redo or detail screen before the new fragment reads
        // DataCaChe.
        DataCaChe.setRedoBeanMap(null);
        DataCaChe.setSelectProblems(null);
        DataCaChe.setMaterProblems(null);
        WrongTopicRedoFragment fragment = (WrongTopicRedoFragment) FragmentFactory.getFragment(WrongTopicRedoFragment.class);
        fragment.setTotalCnt(newWrongTopicBean.getTotalCnt());
        fragment.setCount(count);
        FragmentFactory.startFragment(getMainActivity(), fragment);
    }

    private void dismissPop() {
        // A no-op when no popup was ever created or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void setmWrongData(List<WrongTopicBean> wrongData) {
        // An empty load-more reply means there was no further page, so page is stepped back and
        // the next pull asks for the same page again.
        if (wrongData.size() == 0&&!isLoadingMore) {
            if (page > 1) {
                page--;
            }
        }
        if (isLoadingMore) {
            mXRefreshView.stopRefresh();
            // Only a page-1 reply replaces the list. The adapter is reused when it exists, so the
            // RecyclerView keeps the same adapter across refreshes.
            if (page < 2) {
                mWrongData = new ArrayList<>();
                mWrongData.addAll(wrongData);
                if (mRecyclerAdapter != null ) {
                    mRecyclerAdapter.setmDatas(mWrongData);
                } else {
                    mRecyclerAdapter = new BaseRecyclerAdapter<WrongTopicBean>(mWrongData, R.layout.topic_item, WrongTopicHolder.class, getPresenter().getmItemClickListener());
                    mRecyclerView.setAdapter(mRecyclerAdapter);
                }
            }
        } else {
            mXRefreshView.stopLoadMore();
            // After a deletion, the returned page overwrites its slice of the list instead of
            // being appended. For example, deleting position 13 gives dataPage 2. The loop covers
            // indices 10 to 19: it sets index 10 up to the current list size, appends any rest,
            // and stops at the length of the reply.
            if (mWrongData != null&&dataPage>0&&mWrongData.size()>0 ) {
                int size=0;
                for (int i = dataPage * 10 -10;i < dataPage * 10;i++) {
                    if (mWrongData.size()>i&&size<wrongData.size()){
                        mWrongData.set(i, wrongData.get(size));
                    }else if(wrongData.size()>size){
                        mWrongData.add(wrongData.get(size));
                    }
                    size++;
                }
                mRecyclerAdapter.setmDatas(mWrongData);
                dataPage =0;
            } else {
                // A load-more can answer before any adapter exists, so one is created here.
                if (mWrongData == null || mRecyclerAdapter == null) {
                    mWrongData = new ArrayList<>();
                    mRecyclerAdapter = new BaseRecyclerAdapter<WrongTopicBean>(mWrongData, R.layout.topic_item, WrongTopicHolder.class, getPresenter().getmItemClickListener());
                    mRecyclerView.setAdapter(mRecyclerAdapter);
                }
                mWrongData.addAll(wrongData);
                mRecyclerAdapter.setmDatas(mWrongData);
            }
            // Re-opens onLoadMore, which returned early while this request was pending.
            isLoadingMore = true;
        }
        if (mWrongData.size() > 0) {
            ivStart.setVisibility(View.VISIBLE);
            notLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            ivStart.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            notLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNewTopic(NewWrongTopicBean newWrongTopicBean) {
        this.newWrongTopicBean = newWrongTopicBean;
        // Stored in DataCaChe so the scroll listener can show the same total after this call.
        DataCaChe.setTotalCnt(newWrongTopicBean.getTotalCnt());
        tv_total_count.setText((lastVisibleItemPosition + 1 )+ "/" + DataCaChe.getTotalCnt() + "条记录");
        allSubInfo = this.newWrongTopicBean.getAllSubInfo();
        totalCnt = newWrongTopicBean.getTotalCnt();
        String allCount = getResources().getString(R.string.all_count, totalCnt);
        tvAllCount.setText(allCount);
        // A count of zero hides the new-count entry; any other value shows it again with the
        // formatted text.
        if (newWrongTopicBean.getNewCnt() == 0) {
            tvNewCount.setVisibility(View.GONE);
        } else {
            String newCount = getResources().getString(R.string.newCount, newWrongTopicBean.getNewCnt());
            if (tvNewCount.getVisibility() == View.GONE) {
                tvNewCount.setVisibility(View.VISIBLE);
            }
            tvNewCount.setText(newCount);
        }
    }

    @Override
    public void toSeeOriginal(int position) {
        // Clears cached problems and passes the full subject info with the tapped position to the
        // detail screen.
        DataCaChe.setIsParsing(true);
        DataCaChe.setSelectProblems(null);
        DataCaChe.setMaterProblems(null);
        WrongTopicInfoFragment fragment = (WrongTopicInfoFragment) FragmentFactory.getFragment(WrongTopicInfoFragment.class);
        fragment.setAllSubInfo(allSubInfo, position);
        FragmentFactory.startFragment(getMainActivity(), fragment);
    }

    @Override
    public void pariseSucces(int chUnsetStatus, int position) {

    }

    @Override
    public void deleSuccess(int position) {
        // Turns the 0-based position into its 1-based page: 13 gives 2, 9 gives 1, 10 gives 2.
        dataPage = position / 10+1;
        // Sends the page reply to the patching branch of setmWrongData, and blocks load-more until
        // that reply or an error arrives.
        isLoadingMore = false;
        // The row disappears at once; the page reload then refills the gap from the server.
        mRecyclerAdapter.removeData(position);
        getPresenter().getCnt();
        getPresenter().getWrongTopoc(dataPage, dataPage * 10,false);
        // Reads the totalCnt stored by the last setNewTopic, not the count requested just above.
        if (totalCnt<1){
            ivStart.setVisibility(View.GONE);
        }

    }

    @Override
    public void folderSuccess(int position) {

    }

    @Override
    public void toComment(int idRecordNo) {
        Intent intent= AppIntent.getCommentActivity(mActivity);
        // The record number is sent as a string under "classId".
        intent.putExtra("classId",""+idRecordNo);
        mActivity.startActivity(intent);
    }

    @Override
    public void isShowPopWindow(RedoRecordBean redoRecordBean) {
        // A positive flag means an earlier session exists, so the user picks between resuming and
        // restarting.
        if (redoRecordBean.getFlag() > 0) {
            count = redoRecordBean.getCount();
            // Content is inflated anew on each call, while the popup window itself is created once
            // and reused.
            View inflate = UIUtils.inflate(R.layout.start_reviewing_layout);
            if (mPopupWindow == null) {
                mPopupWindow = new BasePopupWindow(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mPopupWindow.setContentView(inflate);
            TextView tvPosion = (TextView) inflate.findViewById(R.id.tv_posion);
            String s = "上次做了第" + count + "题";
            tvPosion.setText(s);
            // The ids are looked up by name; onClick matches them as R.id.ok and R.id.new_start.
            inflate.findViewById(UIUtils.getResources("ok", "id")).setOnClickListener(this);
            inflate.findViewById(UIUtils.getResources("new_start", "id")).setOnClickListener(this);
            mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        } else {
            // Without an earlier session, the flag itself is saved as "redo" and the redo screen
            // opens directly.
            SPTool.saveInt("redo", redoRecordBean.getFlag());
            toTopicRedoFragment();
        }
    }

    @Override
    public void LoadingMore() {

    }

    @Override
    public void onError() {
        // A failed refresh only stops the header animation; the list is left as it was.
        if (isLoadingMore) {
            mXRefreshView.stopRefresh();
        } else {
            // Undoes whatever the failed request changed. A pending page patch is dropped, or else
            // the page step from onLoadMore is reverted. Either way the next pull retries the same
            // page, and isLoadingMore is re-opened.
            mXRefreshView.stopLoadMore();
            isLoadingMore = true;
            if (dataPage > 0) {
                dataPage = 0;
            } else if (page > 1) {
                page--;
            }
        }
        ToastUtil.showShort(getContext(), "数据加载失败，请稍后再试");
    }
}
