/*
 * Presenter for answering homework that creates its own model and only forwards to it: initData
 * starts the homework request, and clearData clears the data from homework items.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.model.IUserDoHomeworkModel;
import garrirex.etcom.com.garrirex.model.UserDoHomeworkModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserDoHomeworkView;

/**
 * 回答题目中间层
 */

public class UserDoHomeworkPresenter extends MvpBasePresenter<IUserDoHomeworkView> {
    private IUserDoHomeworkModel iUserDoHomeworkModel;

    public UserDoHomeworkPresenter(Context context) {
        super(context);
        iUserDoHomeworkModel = new UserDoHomeworkModel();
    }

    /**
     * Nothing is returned here; whatever the request produces is handled by the model.
     */
    public void initData() {
        //调用请求作业Module
        iUserDoHomeworkModel.requestWrok();
    }

    /**
     * 清除来自作业子项的数据
     */

    public void clearData() {
        iUserDoHomeworkModel.clearData();
    }


}
