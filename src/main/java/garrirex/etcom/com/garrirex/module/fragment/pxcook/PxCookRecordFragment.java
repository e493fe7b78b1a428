/*
 * Shows a paged, pull-to-refresh record list of PxCookInfo items loaded through
 * UserPxCookRecordPresenter.compRecord, with a placeholder layout when there are no rows. The
 * loading cycle matches the main list: initData requests page 1, initUI builds or extends the
 * adapter and advances page, onRefresh resets page to 1, and stopRefresh ends whichever animation
 * its flags mark as running. The skipType argument decides which row layout and holder the adapter
 * uses. Tapped views can open playback or other fragments, and back returns to the fragment class
 * in TAG when one is set.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.live.PlaybackFragment;
import garrirex.etcom.com.garrirex.module.holder.MyPxCookRecordHolder;
import garrirex.etcom.com.garrirex.module.holder.PxCookRecordHolder;
import garrirex.etcom.com.garrirex.presenter.UserPxCookRecordPresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookRecordView;

import java.util.List;

public class PxCookRecordFragment extends BaseFragment<IUserPxCookRecordView, UserPxCookRecordPresenter> implements IUserPxCookRecordView, XRefreshView.XRefreshViewListener, OnRecyclerViewItemClickListener<PxCookInfo>, View.OnClickListener, OnCodeBack {
    private XRefreshView mXrefresh;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    /**
     * Placeholder shown instead of the list when the adapter has no rows.
     */
    private PercentRelativeLayout not_layout;
    private TextView tv_content;
    private boolean isRefresh;
    private int page = 1;
    private boolean isEmpty;
    /**
     * Read from the arguments in initData: 1 selects MyPxCookRecordHolder with its layout, and any
     * other value, including the default 0, selects PxCookRecordHolder.
     */
    private int skipType;
    private int position = -1;


    @Override
    public UserPxCookRecordPresenter createPresenter() {
        return new UserPxCookRecordPresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).isShowLeftImage(0)
                .setLeftImage(R.mipmap.back)
                .setMainTitleText("征文记录")
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.my_course_layout);
        mXrefresh = rootView.findViewById(R.id.mXrefresh);
        mXrefresh.setPullLoadEnable(true);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        not_layout = rootView.findViewById(R.id.not_layout);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_content.setText("暂无征文记录 赶快去参加活动吧");
    }

    @Override
    protected void initListener() {
        // Hides the MainActivity radio group only when this fragment is hosted by MainActivity.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).isShowRadioGroup(View.GONE);
        }
        mXrefresh.setXRefreshViewListener(this);
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // Read before the first request is sent, because initUI uses skipType only once, when
            // it creates the adapter.
            skipType=bundle.getInt("skipType",0);
        }
        // Page 1 is requested first; its result reaches initUI, which also advances page for the
        // next pull-up.
        getPresenter().compRecord(page);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getPresenter().compRecord(page);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the last tapped row once the fragment is back in the foreground.
        if (position >= 0 && adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadingMore = true;
        // Once an empty page has arrived, pull-up sends no request and only clears the load-more
        // state.
        if (!isEmpty) {
            getPresenter().compRecord(page);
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
    public void initUI(List<PxCookInfo> pxCookInfos) {
        // Page 1 with an existing adapter means a refresh result, so the old rows are cleared
        // before the new ones are added.
        if (page == 1 && adapter != null) {
            adapter.removeAllData();
        }
        if (adapter == null) {
            // The layout choice is fixed here when the adapter is created; a later change to
            // skipType does not affect the existing adapter.
            switch (skipType) {
                case 1:
                    adapter = new BaseRecyclerAdapter<>(pxCookInfos, R.layout.my_px_cook_record_item, MyPxCookRecordHolder.class, this);
                    break;
                default:
                    adapter = new BaseRecyclerAdapter<>(pxCookInfos, R.layout.px_cook_record_item, PxCookRecordHolder.class, this);
                    break;
            }
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addAll(pxCookInfos);
        }
        // True only when this page itself was empty, and that is what stops further load-more
        // requests.
        isEmpty = pxCookInfos.size() == 0;
        // Switches between the placeholder and the list based on the total row count, not on the
        // size of this page.
        if (adapter.getItemCount() == 0) {
            not_layout.setVisibility(View.VISIBLE);
            mXrefresh.setVisibility(View.GONE);
        } else {
            not_layout.setVisibility(View.GONE);
            mXrefresh.setVisibility(View.VISIBLE);
        }

        // Advanced only after a successful load, so after an error the same page is requested
        // again.
        page++;
        stopRefresh();
    }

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
    public void onError(Throwable e) {
        // Errors are printed, and the refresh or load-more animation is still stopped so the list
        // does not stay busy.
        e.printStackTrace();
        stopRefresh();
    }


    @Override
    public void onItemClick(View mView, PxCookInfo pxCookInfo, int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("pxCookInfo", pxCookInfo);
        BaseFragment baseFragment = null;
        switch (mView.getId()) {
            case R.id.play_video:
                // Playback is obtained through FragmentFactory.getFragment rather than created
                // with new; the video URL goes under "parament" and the name under "object", next
                // to "pxCookInfo".
                baseFragment = FragmentFactory.getFragment(PlaybackFragment.class);
                bundle.putString("parament", pxCookInfo.getCh_videourl());
                bundle.putString("object", pxCookInfo.getCh_name());
                break;
            case R.id.time_status:
                // A time_status tap opens something only while the view is selected: status 7, 5
                // and 6 open the winners, rank and submit fragments, and any other status opens
                // nothing.
                if (mView.isSelected()) {
                    switch (pxCookInfo.getStatus()) {
                        case 7:
                            baseFragment =new CompWinnersFragment();
                            break;
                        case 5:
                            baseFragment =new CompRankFragment();
                            break;
                        case 6:
                            baseFragment =new PxCookSubmitFragment();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        if (baseFragment != null) {
            baseFragment.setArguments(bundle);
            // Records this class as the caller on the fragment that is opened.
            baseFragment.TAG = getClass();
            FragmentFactory.startFragment(mActivity, baseFragment);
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
        // Goes back to the fragment class recorded in TAG when one is set, and otherwise closes
        // the host activity; in both cases this fragment is removed from FragmentFactory.
        if (TAG!=null) {
            FragmentFactory.startFragment(mActivity, TAG);
        }else {
            mActivity.finish();
        }
        FragmentFactory.removeFragment(getClass());
    }
}
