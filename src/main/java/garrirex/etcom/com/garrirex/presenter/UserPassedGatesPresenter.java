/*
 * On start, loads a list of passed-gate entries from a model and shows it through the view.
 * Handler message 0 asks the model for the next question. That callback never touches the view: it
 * marks the returned bean with setIsBuy(1) and copies its name, pkgs and gate id into DataCaChe
 * through static setters.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.PassedGatesBean;
import garrirex.etcom.com.garrirex.model.IUserPassedGatesModel;
import garrirex.etcom.com.garrirex.model.UserPassedGatesModel;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPassedGatesView;

import java.util.List;

public class UserPassedGatesPresenter extends MvpBasePresenter<IUserPassedGatesView> {
    private IUserPassedGatesModel iUserPassedGatesModel;

    public UserPassedGatesPresenter(Context context) {
        super(context);
        iUserPassedGatesModel = new UserPassedGatesModel();
    }


    /**
     * Uses the base class's context; only a success callback is given, so setAdapter runs only
     * when the model reports data.
     */
    public void getData() {
        iUserPassedGatesModel.getData(getContext(), new IUserPassedGatesModel.GetDataListener() {
            @Override
            public void success(List<PassedGatesBean> passedGatesBeen) {
                getProxyView().setAdapter(passedGatesBeen);
            }
        });

    }

    @Override
    public void start() {
        getData();
    }

    /**
     * Only what == 0 is handled; any other message value is ignored.
     */
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                nextQuestion();
                break;
        }
    }

    public void nextQuestion() {
        iUserPassedGatesModel.nextQuestion(new IUserPassedGatesModel.NextQuestionListener() {
            @Override
            public void onNextQuestion(CoursesPassedgateBean coursesPassedgateBean) {
                // The model must deliver a non-null bean, because it is used immediately. It is
                // marked as bought before its fields are cached.
                coursesPassedgateBean.setIsBuy(1);
                // These values are stored through DataCaChe's static setters, not on the view or
                // on this presenter.
                DataCaChe.setShareTitle(coursesPassedgateBean.getGtName());
                DataCaChe.setmPages(coursesPassedgateBean.getPkgs());
                DataCaChe.setGtId(coursesPassedgateBean.getGtId());
            }
        });
    }
}
