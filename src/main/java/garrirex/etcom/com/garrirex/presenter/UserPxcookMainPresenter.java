/*
 * Loads one page of the main list: getPxCookMain sends the page number through
 * HttpMethods.comp_list inside a ProgressSubscriber built with this presenter's context. The
 * returned list goes to the view's initUI, and any error goes to its onError.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IuserPxCookMainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPxcookMainPresenter extends MvpBasePresenter<IuserPxCookMainView> {
    public UserPxcookMainPresenter(Context context) {
        super(context);
    }

    public void getPxCookMain(int id) {
        Map<String, Object> map = new HashMap<>();
        // The only request parameter is the page number under key "page"; getPxCookMain(1), for
        // example, sends page=1.
        map.put("page", id);
        HttpMethods.getInstance().comp_list(new ProgressSubscriber(new SubscriberOnNextListener<List<PxCookInfo>>() {
            @Override
            public void onNext(List<PxCookInfo> mPxCookInfos) {
                getProxyView().initUI(mPxCookInfos);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);

            }

        }, getContext()), map);
    }

}
