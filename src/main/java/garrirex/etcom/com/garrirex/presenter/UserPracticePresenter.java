/*
 * Loads the practice overview through a UserPracticeModel and pushes the results into the view.
 * getMonthSet fills the month list and only then calls getStudyStatis, so the statistics request
 * starts only after a successful month load. getStudyStatis copies five figures from the returned
 * StudyBean into the view. initDowork hands the view itself to the model's qryPassed.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MonthSetBean;
import garrirex.etcom.com.garrirex.bean.StudyBean;
import garrirex.etcom.com.garrirex.model.IUserPracticeModel;
import garrirex.etcom.com.garrirex.model.UserPracticeModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPracticeView;

import java.util.List;

/**
 * 练习
 */

public class UserPracticePresenter extends MvpBasePresenter<IUserPracticeView> {

    private IUserPracticeModel iUserPracticeModel = new UserPracticeModel();

    public UserPracticePresenter(Context context) {
        super(context);
    }

    /**
     * 获取月份
     */
    public List<MonthSetBean> getMonthSetBeen() {
       // Reads the month list straight from the model.
       return iUserPracticeModel.getMonthSetBeen();
    }

    /**
     * 获取统计
     */
    public void getStudyStatis() {
        iUserPracticeModel.getStudyStatis(new IUserPracticeModel.GetStudyStatisListener() {
            @Override
            public void onSucess(StudyBean mStudyBean) {
                getProxyView().setCredit(mStudyBean.getCredit());
                getProxyView().setGtCount(mStudyBean.getGtCount());
                getProxyView().setRemain(mStudyBean.getRemain());
                getProxyView().setRrate(mStudyBean.getRrate());
                getProxyView().setSubSum(mStudyBean.getSubSum());
            }
        });
    }

    public void getMonthSet() {
        iUserPracticeModel.getMonthSet(new IUserPracticeModel.GetMonthSetListener() {
            @Override
            public void onSuccess(List<MonthSetBean> monthSetBeen) {
                getProxyView().initAdapter(monthSetBeen);
                // Chained here so that statistics are requested only after the month list has
                // arrived.
                getStudyStatis();
            }
        });
    }
    //完成
    public void initDowork(final int setId) {
        // The model receives the view directly, so its results skip this presenter.
        iUserPracticeModel.qryPassed(setId, getProxyView());
    }
}
