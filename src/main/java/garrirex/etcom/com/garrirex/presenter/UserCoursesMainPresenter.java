/*
 * Presenter that requests one page of the user's training list with the stored login ticket and
 * passes the returned List of TrainListBean to the view's setAdapter. The ProgressSubscriber is
 * bound to MainActivity.getMainActivity() rather than to this presenter's context.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursesMainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCoursesMainPresenter extends MvpBasePresenter<IUserCoursesMainView> {
    public UserCoursesMainPresenter(Context context) {
        super(context);
    }

    public void getTrainList(int page) {

        Map<String, Object> map = new HashMap<>();
        // A missing ticket is sent as an empty string, which is the SPTool default here.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("page", page);
        HttpMethods.getInstance().getTrainList(new ProgressSubscriber<>(new SubscriberOnNextListener<List<TrainListBean>>() {
            @Override
            public void onNext(List<TrainListBean> trainListBean) {
                getProxyView().setAdapter(trainListBean);
            }

            @Override
            public void onError(Throwable e) {
                // stopRefresh is called only on this path; on success the view receives just
                // setAdapter.
                getProxyView().stopRefresh();
                e.printStackTrace();
            }
        }, MainActivity.getMainActivity()), map);
    }

}
