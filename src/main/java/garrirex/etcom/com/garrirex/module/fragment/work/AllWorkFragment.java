/*
 * Lists the homework of one class, named by the "classId" and "className" arguments, ten items per
 * page, loading the next page as the list scrolls. Tapping an item stores its id, class and title
 * in DataCaChe and picks a screen by the item's status and offline flag. The "isSubWork"
 * preference is shared state: initData clears it, onResume reloads from page 1 when it is set,
 * setWorkList then replaces the list instead of appending and resets it, and onCodeBack writes the
 * local flag back. clear releases views, adapter, data and presenter.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.adapter.AllWorkAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.Interface.LoadingListener;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.listener.EtScrollListener;
import garrirex.etcom.com.garrirex.presenter.UserAllWorkPresenter;
import garrirex.etcom.com.garrirex.view.IUserAllWorkView;

import java.util.ArrayList;
import java.util.List;

public class AllWorkFragment extends BaseFragment<IUserAllWorkView, UserAllWorkPresenter> implements IUserAllWorkView
        , View.OnClickListener, OnCodeBack, OnRecyclerViewItemClickListener<WorkBean> {

    private RecyclerView mRecyclerView;
    private AllWorkAdapter mAdapter;
    /**
     * 1-based page number: raised by one for each load-more request and reset to 1 on a reload.
     */
    private int page = 1;
    /**
     * The list first handed to the adapter; it is only replaced when null or during a reload.
     */
    private ArrayList<WorkBean> workBeanList;
    private String classId;
    private LinearLayoutManager layoutManager;
    private TextView tvContent;
    private View notLayout;
    /**
     * Becomes true once onResume sees the stored flag, and is written back to "isSubWork" when
     * leaving.
     */
    private boolean isSubWork = false;//默认未提交作业


    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass());
        TitleManageUtil.getInstance(getMainActivity(), View.VISIBLE)
                .setMainTitleText(getArguments().getString("className"))
                .setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE)
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.all_work_layout);
        // Marks work mode in DataCaChe; onCodeBack sets it back to false.
        DataCaChe.setIsWork(true);
        TAG = getMainActivity().getTAG();

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        notLayout = rootView.findViewById(R.id.not_layout);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvContent.setText("暂无作业");

        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
        mRecyclerView.addOnScrollListener(new EtScrollListener(layoutManager,
                isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                // Reads the fragment's own field, not the value given to the listener, and sets it
                // false before requesting, so further scroll events send no second request until
                // setWorkList decides from the page size.
                if (AllWorkFragment.this.isLoadingMore) {
                    AllWorkFragment.this.isLoadingMore = false;
                    ++page;
                    getPresenter().getWorkData(classId, page);
                }
            }
        }));
    }

    @Override
    protected void initData() {
        // Clears any stale flag so the first setWorkList call does not take the reload branch.
        SPTool.saveBoolean("isSubWork", false);
        classId = getArguments().getString("classId");
        getPresenter().getWorkData(classId, page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.right_tv:
                startActivity(AppIntent.getStatisticsActivity(getContext()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a reload, workBeanList is set to null so the next setWorkList adopts the new first
        // page instead of appending to old items.
        if (SPTool.getBoolean("isSubWork", false)) {
            isSubWork = true;
            page = 1;
            workBeanList = null;
            getPresenter().getWorkData(classId, page);
        }
    }

    @Override
    public void onCodeBack() {
        SPTool.saveBoolean("isSubWork", isSubWork);
        DataCaChe.setIsWork(false);
        // Class id 0 is stored as "no class selected" for the cache.
        DataCaChe.setClassId(0);
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(AllWorkFragment.class);
    }

    @Override
    public void onItemClick(View mView, WorkBean data, int position) {
        DataCaChe.setWorkId(data.getWorkId());
        // Integer.valueOf throws NumberFormatException if the "classId" argument is null or not
        // numeric.
        DataCaChe.setClassId(Integer.valueOf(classId));
        DataCaChe.setShareTitle(data.getWorkName());
        switch (data.getStatus()) {//作业状态（1 可编辑  2可批改 3 可解析 4 已提交； 5 重新提交  6 收起作业本）
            case 1:
            case 4:
            case 5:
                if (data.getOfflineWork() > 0) {//离线作业
                    startActivity(AppIntent.getOfflineActivity(getActivity()));
                } else {
                    //可以进行续做的处理
                    List<WorkPackageBean> workPackageBeen = WorkDAO.qryWorkPackages(Integer.valueOf(classId), data.getWorkId(), 0);
                    // Resume: when the stored int under this work id is above 0 and the DAO
                    // returned packages, those packages are cached and SubMitFragment opens; the
                    // break leaves the switch so DoHomeworkFragment is not also started.
                    if (SPTool.getInt("" + data.getWorkId(), 0) > 0 && workPackageBeen != null) {
                        DataCaChe.setmPages(workPackageBeen);
                        FragmentFactory.startFragment(MainActivity.getMainActivity(), SubMitFragment.class);
                        break;
                    }
                    DataCaChe.setIsWork(true);
                    DataCaChe.setSubMit(null);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(), DoHomeworkFragment.class);
                }
                break;
            case 2://可批改
            case 3://可解析
                // Saves true for status 2 and false for status 3.
                SPTool.saveBoolean("correcting", data.getStatus() == 2 ? true : false);
                DataCaChe.setEndTime(data.getEndTime());
                if (data.getOfflineWork() > 0) {//离线解析
                    // Offline items: status 2 opens the offline topic screen; status 3 opens
                    // volume parsing with the status in the "object" extra.
                    if (data.getStatus() == 2)
                        startActivity(AppIntent.getOfflineTopicActivity(getActivity()));
                    else {
                        Intent intent = AppIntent.getVolumeParsingActivity(getActivity());
                        intent.putExtra("object", data.getStatus());
                        startActivity(intent);
                    }
                } else {

                    DataCaChe.setIsWork(true);
                    DataCaChe.setClassId(Integer.valueOf(classId));
                    // Maps status 2 to 1 and status 3 to 2, so the sheet activity receives 1 for
                    // correcting and 2 for parsing.
                    SPTool.saveInt("status", data.getStatus() == 2 ? 1 : 2);
                    Intent intent = AppIntent.getSheetActivity(UIUtils.getmContext());
                    // Hands TAG to the sheet activity under "tag".
                    intent.putExtra("tag", TAG);
                    startActivity(intent);
                }
                break;
            // Unlike statuses 1, 4 and 5, this case also clears the share title and skips the
            // resume and offline checks; a status not listed only leaves the cache writes made
            // above.
            case 6:
                DataCaChe.setIsWork(true);
                DataCaChe.setSubMit(null);
                DataCaChe.setShareTitle(null);
                FragmentFactory.startFragment(MainActivity.getMainActivity(), DoHomeworkFragment.class);
                break;
        }
    }

    @Override
    public UserAllWorkPresenter createPresenter() {
        return new UserAllWorkPresenter(getContext());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setWorkList(ArrayList<WorkBean> mWorkBeen) {
        // Ten is the page size: a result of 7 items ends loading, while exactly 10 allows another
        // request even if the next page turns out empty.
        if (mWorkBeen.size() < 10) {
            isLoadingMore = false;
        } else {
            isLoadingMore = true;
        }
        // The empty view is shown only for an empty first page and hidden for a non-empty one.
        if (page == 1 && mWorkBeen.size() == 0) {
            notLayout.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            notLayout.setVisibility(View.GONE);
        }
        // Adopts the result as the backing list on the first load or a reload; in other cases the
        // new page is appended through addAll below.
        if (workBeanList == null || SPTool.getBoolean("isSubWork", false)) {
            workBeanList = mWorkBeen;
        }
        if (mAdapter == null) {
            DataCaChe.endTag = null;
            mAdapter = new AllWorkAdapter(workBeanList);
            mAdapter.setmItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // A reload consumes the flag here, so later pages append normally.
            if (SPTool.getBoolean("isSubWork", false)) {
                SPTool.saveBoolean("isSubWork", false);
                DataCaChe.endTag = null;
                mAdapter.setmWorkBeans(workBeanList);
            } else {
                mAdapter.addAll(mWorkBeen);
            }
        }
    }

    @Override
    public void clear() {
        // Scroll listeners and the adapter are detached before the field is nulled, so the view
        // keeps no callback into this fragment.
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        notLayout = null;
        layoutManager = null;
        if (workBeanList != null) {
            // Each item's package list is emptied before the outer list is cleared and dropped.
            for (int i = 0; i < workBeanList.size(); i++) {
                List<WorkPackageBean> pgks = workBeanList.get(i).getPkgs();
                if (pgks != null) {
                    pgks.clear();
                }
            }
            workBeanList.clear();
            workBeanList = null;
        }
        UserAllWorkPresenter userAllWorkPresenter = getPresenter();
        if (userAllWorkPresenter != null) {
            IUserAllWorkView iUserAllWorkView = userAllWorkPresenter.getProxyView();
        }
        if (userAllWorkPresenter != null) {
            // The presenter is cleared before BaseFragment's own clear runs.
            userAllWorkPresenter.clear();
        }
        super.clear();
    }
}
