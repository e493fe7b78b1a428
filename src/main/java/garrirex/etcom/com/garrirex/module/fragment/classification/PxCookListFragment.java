/*
 * Lists the lectures for a set of class ids. initData hands the "classId" array to the presenter,
 * and the list comes back through initAdapter. Tapping a row opens PxCookFragment with the row's
 * CourseInfo, the ids and the lesson number. Tapping a row's collection icon records the clicked
 * view and item, then asks the presenter to save it. updateView then finds the icon tagged with
 * that lecture number, marks it selected and removes its listener.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.CookListAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.UserPxCookListPresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookListView;

import java.util.List;

/**
 * 智教发现页面   --》 教学列表
 */
public class PxCookListFragment extends BaseFragment<IUserPxCookListView ,UserPxCookListPresenter> implements IUserPxCookListView ,OnCodeBack ,View.OnClickListener{

    private RecyclerView mRecyclerView;
    private CookListAdapter adapter;
    /**
     * The item whose collection icon was tapped last; updateView reads it.
     */
    private CourseInfo mData;
    private String idLessonNo;
    private List<CourseInfo> courses;
    /**
     * The tapped icon, used only to reach the window's root view in updateView.
     */
    private View mView;
    private int[] courseId;
    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("讲义列表");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        // Title clicks come to onClick, where left_img acts as back.
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.cook_list_layout);
        // onCodeBack returns to the fragment stored under this TAG.
        TAG = getMainActivity().getTAG();
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView" ,"id"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle mBundle = getArguments();
        if(mBundle != null){
            courseId = mBundle.getIntArray("classId");
            idLessonNo = mBundle.getString("IdLessonNo");
            // Loading starts only when arguments exist; without them the list stays empty.
            getPresenter().initData(courseId);
        }
    }

    /**
     * Left empty because the adapter is built in initAdapter instead.
     */
    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {

    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(this.getClass());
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
    public void updateView() {
        if(mData != null && mData.getLectInfo() != null){
            // The tag is the lecture number as a string, for example 42 becomes "42"; the search
            // covers the whole root view, so any view with that tag matches.
            View viewWithTag = mView.getRootView().findViewWithTag(mData.getLectInfo().getIdLectNo() + "");
            if(viewWithTag != null){
                viewWithTag.setSelected(true);
                // Removing the listener stops the same item from being collected twice.
                viewWithTag.setOnClickListener(null);
            }
        }
    }

    @Override
    public void initAdapter(final List<CourseInfo> courseInfos) {
        courses = courseInfos;
        adapter = new CookListAdapter(courses, new OnRecyclerViewItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(View mView,CourseInfo data, int position) {
                switch (mView.getId()) {

                    case R.id.iv_collection:
                        PxCookListFragment.this.mView = mView;
                        // The presenter is given the position before saveFolder, and the tapped
                        // item is recorded for updateView.
                        getPresenter().updateIndex(position);
                        mData = courseInfos.get(position);
                        getPresenter().saveFolder(mData);
                        break;
                    default:
                        PxCookFragment fragment = (PxCookFragment) FragmentFactory.getFragment(PxCookFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putIntArray("classId",courseId);
                        bundle.putString("IdLessonNo",idLessonNo);
                        // These keys match what PxCookFragment.initData reads: "classId",
                        // "IdLessonNo" and the Parcelable under "parament".
                        bundle.putParcelable("parament",data);
                        fragment.setArguments(bundle);
                       FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public UserPxCookListPresenter createPresenter() {
        return new UserPxCookListPresenter(getContext());
    }

    @Override
    public void clear() {
        if(mRecyclerView != null){
            // Detaches views and adapter, then empties the course list that the adapter was built
            // on.
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if(adapter != null){
            adapter.clear();
            adapter = null;
        }
        if(courses != null){
            courses.clear();
            courses = null;
        }
        mData = null;
        super.clear();
    }
}
