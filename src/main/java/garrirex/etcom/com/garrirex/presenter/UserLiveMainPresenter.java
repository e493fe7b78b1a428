/*
 * Supplies the live home page through two independent requests, a paged open-class list and the
 * app banner. Each sends its reply to the view, and both route a failure, with its exception, to
 * the same onError.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.OpenClassBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLiveMainView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：直播首页
 */

public class UserLiveMainPresenter extends MvpBasePresenter<IUserLiveMainView> {
    public UserLiveMainPresenter(Context context) {
        super(context);
    }

    public void openClass(int pageNo) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The page number is the only parameter sent.
        map.put("page", pageNo);
        HttpMethods.getInstance().openClass(new ProgressSubscriber<>(new SubscriberOnNextListener<OpenClassBean>() {
            @Override
            public void onNext(OpenClassBean openClassBean) {
                getProxyView().initData(openClassBean);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);
            }
        }, getContext()), map);
    }

    public void getAppBanner() {
        // The banner request sends an empty parameter map.
        Map<String, Object> map = new HashMap<String, Object>();
        HttpMethods.getInstance().app_banner(new ProgressSubscriber<>(new SubscriberOnNextListener<AppBanner>() {
            @Override
            public void onNext(AppBanner appBanner) {
                // Banner data goes to the view unchecked, as does the open-class reply above.
                getProxyView().initBanner(appBanner);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);
            }
        }, getContext()), map);
    }
}
