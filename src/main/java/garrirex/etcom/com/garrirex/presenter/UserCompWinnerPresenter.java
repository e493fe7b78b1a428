/*
 * Presenter that loads the winners for one competition through HttpMethods. It uses a
 * ProgressSubscriber on the presenter's context and routes a CompWinnerBean to initUI and errors
 * to onError on the proxy view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CompWinnerBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCompWinnerView;

import java.util.HashMap;
import java.util.Map;

public class UserCompWinnerPresenter extends MvpBasePresenter<IUserCompWinnerView> {

    public UserCompWinnerPresenter(Context context) {
        super(context);
    }

    public void compWinners(int typeCompNo) {
        Map<String, Object> map = new HashMap<>();
        // The argument typeCompNo is sent under the key compNo, boxed as an Integer, and is the
        // only request parameter.
        map.put("compNo", typeCompNo);
        HttpMethods.getInstance().comp_winner(new ProgressSubscriber<>(new SubscriberOnNextListener<CompWinnerBean>() {
            @Override
            public void onNext(CompWinnerBean winnerBean) {
                getProxyView().initUI(winnerBean);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);
            }
        }, getContext()), map);
    }
}
