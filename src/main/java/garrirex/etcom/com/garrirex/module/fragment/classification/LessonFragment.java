/*
 * Shows the list of lesson plans for a class, loaded by the presenter from the classId, gtype and
 * pid arguments and refreshed when DataCaChe.isUp has been set, as LessonInfoFragment does after a
 * praise, collect or comment action. The presenter answers through initAdapter. When exactly one
 * course comes back, the list is skipped: the detail fragment opens and this one is removed.
 * Otherwise each row opens that course's detail. Back navigation returns to the fragment whose tag
 * was read from the activity in initView.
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
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.OtherLessonHolder;
import garrirex.etcom.com.garrirex.presenter.UserLessonPresenter;
import garrirex.etcom.com.garrirex.view.IUserLessonView;

import java.util.List;

/**
 * 描述:课件
 */

public class LessonFragment extends BaseFragment<IUserLessonView,UserLessonPresenter> implements View.OnClickListener,OnCodeBack,IUserLessonView {

    private RecyclerView mRecyclerView;
    private String classId;
    private String gType;
    private int lectureId;
    private List<CourseInfo> mCourseInfos;
    private View notLayout;
    private String title;
    private BaseRecyclerAdapter otherAdapter;

    @Override
    protected void initTitle() {
        getMainActivity().setTAG(getClass());
        titleManageUtil=new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setMainTitleText("教案");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    public void initAdapter(List<CourseInfo> courseInfos) {
        mCourseInfos=courseInfos;
        if(mCourseInfos.size()==1){
            // Puts this fragment's back target back into the activity, so the detail fragment
            // reads it in its own initView and going back from the detail skips this list, which
            // is removed just below.
            getMainActivity().setTAG(TAG);
            BaseFragment fragment= FragmentFactory.getFragment(LessonInfoFragment.class);
            Bundle mBundle=new Bundle();
            // The key "parament" must match what LessonInfoFragment reads. Unlike the row click,
            // no classId is passed on this path.
            mBundle.putParcelable("parament",mCourseInfos.get(0));
            fragment.setArguments(mBundle);
            FragmentFactory.startFragment(getMainActivity(),fragment);
            FragmentFactory.removeFragment(this.getClass());
        }else{
            mCourseInfos.get(0).setSelect(true);
            otherAdapter=new BaseRecyclerAdapter<CourseInfo>(mCourseInfos,
                    R.layout.courseware_list_item, OtherLessonHolder.class, new OnRecyclerViewItemClickListener<CourseInfo>() {
                @Override
                public void onItemClick(View mView, CourseInfo courseInfo, int position) {
                    // The lecture number is stored in the shared cache as a string, built by
                    // concatenating it onto an empty string.
                    DataCaChe.setIdLectNo(""+courseInfo.getLectInfo().getIdLectNo());
                    BaseFragment fragment = FragmentFactory.getFragment(LessonInfoFragment.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("parament", courseInfo);
                    // LessonInfoFragment keeps this as courseId and sends it with praise requests.
                    mBundle.putString("classId", classId);
                    fragment.setArguments(mBundle);
                    FragmentFactory.startFragment(getMainActivity(), fragment);
                }
            });
            mRecyclerView.setAdapter(otherAdapter);
            // A list is on screen, so the empty-state layout is hidden.
            showNotLayout(View.GONE);
        }

    }

    @Override
    public void showNotLayout(int visible) {
        if(notLayout!=null){
            notLayout.setVisibility(visible);
        }
    }

    @Override
    protected void initView() {
        // Views are found by resource name rather than by generated id.
        rootView= UIUtils.inflate(R.layout.cook_list_layout);
        TAG=getMainActivity().getTAG();
        mRecyclerView=(RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        notLayout = UIUtils.getResources(rootView,"not_layout", "id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        // Registers this fragment as the activity's back handler, which then calls onCodeBack.
        getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // With no arguments, nothing is requested and the list stays empty.
        if(arguments!=null){
            classId=arguments.getString("classId");
            gType=arguments.getString("gtype");
            title=arguments.getString("fragmentTag");
            // Bundle.getInt gives 0 when "pid" is missing.
            lectureId=arguments.getInt("pid");
            getPresenter().getData(classId,gType,lectureId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each change triggers one reload only.
        if(DataCaChe.isUp){
            DataCaChe.isUp=false;
            getPresenter().getData(classId,gType,lectureId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Opens the fragment recorded in TAG, then removes this one.
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(this.getClass());
    }

    @Override
    public void setData(CourseInfo mData) {

    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {
        // Replaces whatever adapter the list currently shows.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void isPraise(int status) {

    }

    @Override
    public void successFolder() {

    }

    @Override
    public UserLessonPresenter createPresenter() {
        return new UserLessonPresenter(getContext());
    }

    @Override
    public void clear() {
        // The RecyclerView is detached from its adapter and dropped, so a second call skips this
        // block.
        if(mRecyclerView!=null){
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView=null;
        }
        if(mCourseInfos!=null){
            // For each course, its nested lecture, writ and miclass data are cleared before the
            // list itself is emptied.
            for (int i=0;i<mCourseInfos.size();i++){
                if(mCourseInfos.get(i).getWritInfo()!=null){
                    mCourseInfos.get(i).getWritInfo().clear();
                }
                if(mCourseInfos.get(i).getMiclassinfo()!=null){
                    mCourseInfos.get(i).getMiclassinfo().clear();
                }
                if(mCourseInfos.get(i).getLectInfo()!=null){
                    mCourseInfos.get(i).getLectInfo().clear();
                }
            }
            mCourseInfos.clear();
        }
        if(otherAdapter!=null){
            otherAdapter.clear();
            otherAdapter=null;
        }
        // Base cleanup runs last, after this fragment's own fields are released.
        super.clear();
    }

}
