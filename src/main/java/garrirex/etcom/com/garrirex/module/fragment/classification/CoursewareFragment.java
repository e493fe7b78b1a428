/*
 * Lists the courseware items of one lecture and opens a tapped item's document after the presenter
 * downloads it. initData reads the "gtype", "fragmentTag" and "pid" arguments and asks the
 * presenter for course info. The presenter answers through initAdapter or updateCourseInfosView,
 * which rebuild the list with the first item selected. A tap starts presenter.displayFromFile
 * behind the isDownload guard. The presenter then either calls startCoursewareInfo with the next
 * fragment, which receives the tapped item under "object", or calls downloadError. The shared
 * DataCaChe.isUp flag makes onResume reload the list after the detail screen changes likes,
 * collections or comments.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.OtherCoursewareHolder;
import garrirex.etcom.com.garrirex.presenter.UserCoursewarePresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursewareView;

import java.util.ArrayList;

public class CoursewareFragment extends BaseFragment<IUserCoursewareView, UserCoursewarePresenter> implements IUserCoursewareView, View.OnClickListener, OnCodeBack {

    private String gType;
    private String title;
    /**
     * True while one download is running. Set on tap, and cleared by startCoursewareInfo or
     * downloadError, or by onDestroy, after which their calls no longer reach this fragment.
     */
    boolean isDownload;
    private CookPop cookPop;
    private CourseInfo mData;
    private int anInt;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private ArrayList<CourseInfo> mCourseInfos;
    private int lectureId;

    @Override
    protected void initTitle() {
        // Registers this fragment as the activity's back callback, so back presses land in
        // onCodeBack.
        getMainActivity().setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText("课件");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.cook_list_layout);

        TAG = getMainActivity().getTAG();

        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            gType = arguments.getString("gtype");
            title = arguments.getString("fragmentTag");
            // Both fields read the same "pid" key, so getCourseInfo receives equal values for
            // them; a missing key gives 0 for each.
            lectureId = arguments.getInt("pid");
            anInt = arguments.getInt("pid", 0);
            // Without arguments no request is made and the list stays empty.
            getPresenter().getCourseInfo(anInt, gType, lectureId);
        }
    }

    @Override
    public UserCoursewarePresenter createPresenter() {
        return new UserCoursewarePresenter(getContext());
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
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onDestroy() {
        // The presenter drops a reply that lands from here on, and the kept instance may be shown
        // again: the tap guard is released here.
        isDownload = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isUp is set by the detail screen after a like, collect or comment. The flag is reset
        // once the reload is requested, so a later resume does not reload again.
        if (DataCaChe.isUp) {
            getPresenter().getCourseInfo(anInt, gType, lectureId);
            DataCaChe.isUp = false;
        }
    }


    @Override
    public void setData(CourseInfo courseInfo) {

    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {
        // The presenter can install its own adapter through this method as well as through
        // initAdapter.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void isPraise(int status) {

    }

    @Override
    public void SuccessFolder() {

    }

    @Override
    public void initAdapter(ArrayList<CourseInfo> courseInfos) {
        this.mCourseInfos = courseInfos;
        // The list must hold at least one item, since get(0) throws on an empty list.
        mCourseInfos.get(0).setSelect(true);
        baseRecyclerAdapter = new BaseRecyclerAdapter<>(mCourseInfos, R.layout.courseware_list_item, OtherCoursewareHolder.class, new OnRecyclerViewItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(View mView, CourseInfo data, int position) {
                if (!isDownload) {
                    isDownload = true;
                    // The tapped item is kept so startCoursewareInfo can hand it to the next
                    // fragment once the download finishes.
                    mData = data;
                    getPresenter().displayFromFile(mView, data.getCourseInfo().getIdDocNo(), data.getCourseInfo().getPdfPath(), data.getCourseInfo().getsTitle());
                } else {
                    ToastUtil.showShort(getContext(), "正在下载课件，请稍后。");
                }
            }
        });
        setAdapter(baseRecyclerAdapter);
    }

    @Override
    public void updateCourseInfosView(ArrayList<CourseInfo> courseInfos) {
        // The update path rebuilds the whole adapter, so selection returns to the first item.
        initAdapter(courseInfos);
    }

    /***
     * 跳转Fragment
     *
     * @param fragment
     */
    @Override
    public void startCoursewareInfo(BaseFragment fragment) {
        if (isAdded()) {
            // The tap guard is cleared, so a later tap can start a new download.
            isDownload = false;
            if (fragment != null) {
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    // If the new fragment carries no arguments, the tapped item is not attached
                    // and setArguments receives null.
                    arguments.putParcelable("object", mData);
                }
                fragment.setArguments(arguments);
                // Any toast still showing is hidden before the switch.
                ToastUtil.hideToast();
                FragmentFactory.startFragment(getMainActivity(), fragment);
            }
        }
    }

    @Override
    public void downloadError() {
        isDownload = false;
    }

    @Override
    public void clear() {
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        cookPop = null;
        mData = null;
        if (mCourseInfos != null) {
            // Each item releases its own data before the list is emptied and dropped.
            for (int i = 0; i < mCourseInfos.size(); i++) {
                CourseInfo courseInfo = mCourseInfos.get(i);
                if (courseInfo != null)
                    courseInfo.clear();
            }
            mCourseInfos.clear();
            mCourseInfos = null;
        }
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.clear();
            baseRecyclerAdapter = null;
        }
        // The presenter is cleared before the base class finishes its own cleanup.
        getPresenter().clear();
        super.clear();
    }

}
