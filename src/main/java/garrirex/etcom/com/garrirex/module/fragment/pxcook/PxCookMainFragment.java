/*
 * Shows a paged, pull-to-refresh list of PxCookInfo items loaded through UserPxcookMainPresenter,
 * and opens other fragments when views inside a row are tapped. initData asks for page 1, and the
 * presenter answers through initUI (success) or onError (failure). initUI creates the adapter on
 * the first call, appends rows on later calls and advances page; onRefresh resets page to 1 so
 * that the next initUI clears the old rows first. isRefresh and isLoadingMore record which
 * XRefreshView animation is running, so that stopRefresh ends only that one after either callback.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.PxCookMainHolder;
import garrirex.etcom.com.garrirex.presenter.UserPxcookMainPresenter;
import garrirex.etcom.com.garrirex.view.IuserPxCookMainView;

import java.util.List;

public class PxCookMainFragment extends BaseFragment<IuserPxCookMainView, UserPxcookMainPresenter> implements IuserPxCookMainView, XRefreshView.XRefreshViewListener, OnRecyclerViewItemClickListener<PxCookInfo>, View.OnClickListener, OnCodeBack {

    private XRefreshView mXrefresh;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    /**
     * True from a pull-down until the next initUI or onError ends the refresh animation.
     */
    private boolean isRefresh;
    /**
     * True when the most recent page came back with no items; onLoadMore then sends no request.
     */
    private boolean isEmpty;
    /**
     * Next page to request: it starts at 1 and goes up by one after each successful load, so after
     * the first load it is 2, and onRefresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Index of the last tapped row; -1 means no row has been tapped yet.
     */
    private int position = -1;

    @Override
    public UserPxcookMainPresenter createPresenter() {
        return new UserPxcookMainPresenter(mActivity);
    }

    @Override
    protected void initTitle() {
            // The fragment is registered as the title's click listener, so a tap on the left image
            // reaches onClick.
            titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).isShowLeftImage(0)
                    .setLeftImage(R.mipmap.back)
                    .setMainTitleText("征文活动")
                    .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.course_main_fragment);
        mXrefresh = rootView.findViewById(R.id.refreshlayout);
        // Pull-up loading is what triggers onLoadMore.
        mXrefresh.setPullLoadEnable(true);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        mXrefresh.setXRefreshViewListener(this);
        // Hands the back-key handling to this fragment, so it ends in onCodeBack.
        mActivity.setCodeBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the last tapped row when the fragment comes back to the foreground, so that the
        // row is bound again from its current item.
        if (position>=0 && adapter!=null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void initData() {
        getPresenter().getPxCookMain(page);
    }

    @Override
    public void initUI(List<PxCookInfo> pxCookInfos) {
        // Page 1 with an existing adapter means a refresh result, so the old rows are cleared
        // before the new page is added; on the very first load the adapter is still null and this
        // step is skipped.
        if (page==1 && adapter!=null) {
            adapter.removeAllData();
        }
        if (adapter == null) {
            // The first page's list becomes the adapter's data, and this fragment receives item
            // clicks.
            adapter = new BaseRecyclerAdapter<>(pxCookInfos, R.layout.px_cook_main_item, PxCookMainHolder.class, this);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.addAll(pxCookInfos);
        }
        // An empty page marks the end of the data. For example, if page 3 returns 0 items, the
        // next pull-up only stops the spinner. A later refresh that returns items clears the flag
        // again.
        isEmpty = pxCookInfos.size() == 0;
        // With no rows at all, the whole refresh view is hidden.
        if (adapter.getItemCount()==0) {
            mXrefresh.setVisibility(View.GONE);
        }else {
            mXrefresh.setVisibility(View.VISIBLE);
        }
        // Advanced only on success; after onError the page stays the same, so the next pull
        // requests it again.
        page++;
        stopRefresh();
    }

    @Override
    public void onError(Throwable e) {
        stopRefresh();
    }

    /**
     * Ends only the animation that a flag says is running, and clears that flag so that a second
     * call does nothing.
     */
    private void stopRefresh() {
        if (isRefresh) {
            isRefresh = false;
            mXrefresh.stopRefresh();
        }
        if (isLoadingMore) {
            isLoadingMore = false;
            mXrefresh.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getPresenter().getPxCookMain(page);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadingMore = true;
        // After an empty page, the flag set above is still cleared through stopRefresh, so the
        // load-more spinner does not keep running.
        if (!isEmpty) {
            getPresenter().getPxCookMain(page);
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onItemClick(View mView, PxCookInfo pxCookInfo, int position) {
        // Saved so that onResume can redraw this row on return.
        this.position = position;
        Bundle bundle=new Bundle();
        bundle.putSerializable("pxCookInfo",pxCookInfo);
        BaseFragment fragment = null;
        switch (mView.getId()) {
            case R.id.iv_img:
                fragment=new CompInfoFragment();
                break;
            case R.id.to_sign:
                // A to_sign tap opens something only while the view is selected: status 3, 5 and 6
                // map to the sign, rank and submit fragments, and any other status opens
                // CompWinnersFragment. An unselected view leaves fragment null, so nothing opens.
                if (mView.isSelected()) {
                    switch (pxCookInfo.getStatus()) {
                        case 3:
                            fragment =new PxCookSignFragment();
                            break;
                        case 5:
                            fragment=new CompRankFragment();
                            break;
                        case 6:
                            fragment=new PxCookSubmitFragment();
                            break;
                        default:
                            fragment=new CompWinnersFragment();
                            break;
                    }
                }
                break;
        }
        if (fragment!=null) {
            fragment.setArguments(bundle);
            // Records this class as the caller on the fragment that is opened.
            fragment.TAG=getClass();
            FragmentFactory.startFragment(mActivity,fragment);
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
        // Closes the host activity and also drops this fragment from FragmentFactory.
        mActivity.finish();
        FragmentFactory.removeFragment(getClass());
    }
}
