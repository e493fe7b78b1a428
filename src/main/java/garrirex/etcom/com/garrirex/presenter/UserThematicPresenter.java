/*
 * Fetches the details of one training topic directly through the shared HTTP layer, without a
 * model. It passes the returned TrainDetailBean to the view's initUI.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TrainDetailBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserThematicView;

import java.util.HashMap;
import java.util.Map;

public class UserThematicPresenter extends MvpBasePresenter<IUserThematicView> {

    public UserThematicPresenter(Context context) {
        super(context);
    }

    public void getTrainDetails(int tId) {
        // The request body holds the topic id and a fixed areaCode of "0".
        Map map = new HashMap();
        map.put("tId", tId);
        map.put("areaCode", "0");
        // The subscriber uses the main activity as its context rather than this presenter's
        // context. Errors make no change to the view.
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<TrainDetailBean>() {
            @Override
            public void onNext(TrainDetailBean mDetailBean) {
                getProxyView().initUI(mDetailBean);
            }

            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().getTrainDetails(progressSubscriber, map);
    }
}
