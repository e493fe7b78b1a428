/*
 * Lets the submission-result screen move on to the next exercise by posting a handler message
 * instead of calling another screen directly.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnConfirmResultView;

/**
 * 描述：交卷结果显示Presenter
 */
public class UserLearnConfirmResultPresenter extends MvpBasePresenter<IUserLearnConfirmResultView> {

    public UserLearnConfirmResultPresenter(Context mContext) {
        super(mContext);
    }


    /**
     * 下次习题
     */
    public void nextQuestion() {
        // The target tag and the checkpoint index are both read from DataCaChe at call time, so
        // they must already be set; 0 is the message code the receiver switches on.
        MessageHandlerList.sendMessage(DataCaChe.getNextTAG(), 0, DataCaChe.getCheckpointIndex());
    }


}
