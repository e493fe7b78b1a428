/*
 * Runs the course checkpoint screen. getGates loads the checkpoint list and pass counts through
 * the model and fills the view. Other screens start the next checkpoint by sending message 0,
 * which flows handleMsg → getGate → beginGate, each model callback feeding the next step.
 * beginGate then either sends the view to error analysis or resets the cached answers and opens
 * the work page for the chosen checkpoint. The model holds the list and the current index, which
 * updateIndex moves and clear releases.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.model.IUserLearnDetailsModel;
import garrirex.etcom.com.garrirex.model.UserLearnDetailsModel;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnSubMitFragment;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnWorkFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnDetailsView;

import java.util.List;

/**
 * 描述：课程详情关卡界面Presenter
 */
public class UserLearnDetailsPresenter extends MvpBasePresenter<IUserLearnDetailsView> {

    private IUserLearnDetailsModel iUserLearnDetailsModel;

    public UserLearnDetailsPresenter(Context mContext) {
        super(mContext);
        iUserLearnDetailsModel = new UserLearnDetailsModel();
    }


    /**
     * MessageHandler中处理接收的信息
     */
    public void handleMsg(Message msg) {
        // Only what=0 is handled. The model absorbs the message before getGate runs, so getGate
        // sees the updated model state; other codes are ignored.
        switch (msg.what) {
            case 0:
                iUserLearnDetailsModel.doHandle(msg);
                getGate();
                break;
        }
    }

    public void getGates(final String idlessonNo, final int idCtcoNo) {
        iUserLearnDetailsModel.getGates(idlessonNo, idCtcoNo, new IUserLearnDetailsModel.GetGatesListener() {
            @Override
            public void success(int subMit, int gate) {
                // The adapter gets the model's list through getDatas, so it shows what the model
                // holds when success fires.
                getProxyView().initAdapter(getDatas());
                getProxyView().setPassGatesText(subMit, gate);
            }
        });
    }

    //获取关卡后开始做题
    public void getGate() {
        iUserLearnDetailsModel.getGate(new IUserLearnDetailsModel.DoHomeWorkListener() {
            @Override
            public void success(CoursesPassedgateBean coursesPassedgateBean) {
                beginGate(coursesPassedgateBean);
            }
        });
    }

    //习题
    public void beginGate(final CoursesPassedgateBean data) {
        iUserLearnDetailsModel.beginGate(data, new IUserLearnDetailsModel.NextQuestionListner() {
            @Override
            public void toErrorParsing() {
                getProxyView().toPaesing();
            }

            @Override
            public void nextGate(CoursesPassedgateBean coursePassedgateBean) {
                // Clearing the cached submission and the done flag before opening the work page
                // means the new checkpoint starts with no answers carried over.
                DataCaChe.setSubMit(null);
                //把习题缓存设为false
                DataCaChe.setIsDoes(false);
                //在做习题前先移除提交界面
                FragmentFactory.removeFragment(LearnSubMitFragment.class);
                BaseFragment fragment = FragmentFactory.getFragment(LearnWorkFragment.class);
                Bundle mBundle = new Bundle();
                // The checkpoint id goes under "parament" and its purchase flag under "status" in
                // the fragment's arguments.
                mBundle.putInt("parament", coursePassedgateBean.getGtId());
                mBundle.putInt("status", coursePassedgateBean.getIsBuy());
                fragment.setArguments(mBundle);
                FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
            }
        });
    }

    //更新索引
    public void updateIndex(int index) {
        iUserLearnDetailsModel.updateIndex(index);
    }

    //获取课程关卡List
    public List<CoursesPassedgateBean> getDatas() {
        return iUserLearnDetailsModel.getCoursesPassedgateBeanList();
    }

    @Override
    public void clear() {
        // The model's data is dropped first, then the base class tears down the presenter itself.
        iUserLearnDetailsModel.clear();
        super.clear();
    }
}
