package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.ContactUsPopWindow;
import garrirex.etcom.com.garrirex.module.DAO.MsgDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.CoursesChatHolder;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.List;

public class CoursesChatFragment extends BaseFragment implements IUserBaseView, View.OnClickListener, OnCodeBack {
    private RecyclerView mRecyclerView;
    private View bottomLayout;
    private List<CourseMsg> courseMsgs;
    private BaseRecyclerAdapter mAdapter;
    private ContactUsPopWindow popWindow;



    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<IUserBaseView>(getContext());
    }

    @Override
    protected void initTitle() {
        TitleManageUtil.getInstance(getMainActivity(), 0).setLeftImage(R.mipmap.back).isShowLeftImage(0).setMainTitleText("示例团队").initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_recycler_view);
        TAG = getMainActivity().getTAG();
        bottomLayout = rootView.findViewById(R.id.bottom_layout);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        bottomLayout.setOnClickListener(this);
        getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initData() {
        courseMsgs = MsgDAO.qryCourseMsg();

        mAdapter = new BaseRecyclerAdapter(courseMsgs, R.layout.course_msg_first, CoursesChatHolder.class, new OnRecyclerViewItemClickListener<CourseMsg>() {
            @Override
            public void onItemClick(View mView, final CourseMsg courseMsg, int position) {

                if(mView.getId() == R.id.tv_superLink){
                    Poster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            getMainActivity().selectRadio(courseMsg.getIdx());

                        }
                    });

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        bottomLayout.setVisibility(View.VISIBLE);

        if(courseMsgs != null && courseMsgs.size() > 0){
            smoothMoveToPosition(mRecyclerView,courseMsgs.size() - 1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.bottom_layout:

                if(popWindow == null){
                    popWindow=new ContactUsPopWindow(getContext());
                }
                popWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void clear() {
        if(mRecyclerView != null){
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if(courseMsgs != null){
            courseMsgs.clear();
            courseMsgs = null;
        }

        bottomLayout = null;

        if (popWindow != null) {
            popWindow.clear();
            popWindow = null;
        }

        if(mAdapter != null){
            mAdapter.clear();
            mAdapter = null;
        }
        super.clear();
    }
}
