/*
 * Lists works for a set of class ids. initData only stores the id array on the presenter, and
 * every onResume calls presenter.start(), so the list is fetched again whenever the screen
 * returns. initAdapter builds the adapter once and afterwards only swaps its data. Tapping a row
 * records the tapped view and asks the presenter to save that row's writ info, and setView then
 * marks the view tagged with the returned number as selected.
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
import garrirex.etcom.com.garrirex.module.holder.WorksListHolde;
import garrirex.etcom.com.garrirex.presenter.UserWorksPresenter;
import garrirex.etcom.com.garrirex.view.IUserWorksView;

import java.util.List;

/**
 * 作业列表页面
 */
public class WorksFragment extends BaseFragment<IUserWorksView ,UserWorksPresenter> implements View.OnClickListener ,OnCodeBack, IUserWorksView{

    private BaseRecyclerAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * The last tapped row view; setView searches from its root.
     */
    private View mView;
    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("作品");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
        // Unlike the list screens, the radio group is not hidden here; only the tag is set.
        getMainActivity().setTAG(this.getClass());
    }

    @Override
    protected void initView() {

        rootView = UIUtils.inflate(R.layout.cook_list_layout);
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
            // The ids are only stored here; the fetch happens in onResume.
            getPresenter().setClassId(mBundle.getIntArray("classId"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the list.
        getPresenter().start();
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
        FragmentFactory.removeFragment(this.getClass());
    }

    @Override
    public UserWorksPresenter createPresenter() {
        return new UserWorksPresenter(getContext());
    }

    @Override
    public void initAdapter(final List<CourseInfo> courseInfos) {
        // The first result creates the adapter; later results replace its data, so scroll state is
        // kept.
        if(adapter == null){
            adapter = new BaseRecyclerAdapter<CourseInfo>(courseInfos, R.layout.cook_list_item, WorksListHolde.class, new OnRecyclerViewItemClickListener<CourseInfo>() {
                @Override
                public void onItemClick(View mView,CourseInfo data, int position) {
                    WorksFragment.this.mView = mView;
                    // The position goes to the presenter before saveFolder receives the row's writ
                    // info.
                    getPresenter().updateIndex(position);
                    getPresenter().saveFolder(data.getWritInfo());
                }
            });
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.setmDatas(courseInfos);
        }

    }

    @Override
    public void setView(String number) {
        // Searches the whole window for a view tagged with the number; if none matches, nothing
        // changes.
        View ivCollection = mView.getRootView().findViewWithTag(number);
        if(ivCollection != null){
            ivCollection.setSelected(true);
        }
    }

    @Override
    public void clear() {
        // Detaches the adapter before clearing it so that the RecyclerView no longer holds it.
        if(mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if(adapter != null) {
            adapter.clear();
            adapter = null;
        }
        super.clear();
    }
}
