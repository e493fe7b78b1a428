/*
 * Forwards homework-list loading, the selected index, XMPP work handling and single-work queries
 * to UserHomeWorkModel without listeners, and fetches the app banner through HttpMethods. clear
 * releases the model and sets the field to null. After clear, any call that forwards to the model
 * throws NullPointerException.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.model.IUserHomeWorkModel;
import garrirex.etcom.com.garrirex.model.UserHomeWorkModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserHomeWorkView;

import java.util.HashMap;
import java.util.Map;

public class UserHomeWorkPresenter extends MvpBasePresenter<IUserHomeWorkView> {
    private IUserHomeWorkModel iUserHomeWorkModel=new UserHomeWorkModel();
    public UserHomeWorkPresenter(Context context) {
        super(context);
    }

    public void getWorkList(boolean isShowLoad){
        iUserHomeWorkModel.getWorkList(getContext(), isShowLoad);
    }

    public void setIndex(int selection){
        iUserHomeWorkModel.setIndex(selection);
    }

    public void forXmppWork(){
        iUserHomeWorkModel.forXmppWork();
    }

    public void qryOneWork(XMPPWorkBean mWorkBean){
        iUserHomeWorkModel.qryOneWork(mWorkBean);
    }
    /**
     * Order: the model is cleared first, then the reference is dropped, then the base clear runs.
     */
    @Override
    public void clear() {
        if(iUserHomeWorkModel!=null){
            iUserHomeWorkModel.clear();
        }
        iUserHomeWorkModel=null;
        super.clear();
    }
    /**
     * 获取banner
     */
    public void getAppBanner(){
        // Sends an empty parameter map. Unlike UserExplorePresenter, the banner goes only to
        // initBanner and is not stored with AppBannerUtil; errors go to onError.
        Map<String, Object> map = new HashMap<>();
        HttpMethods.getInstance().app_banner(new ProgressSubscriber<>(new SubscriberOnNextListener<AppBanner>() {
            @Override
            public void onNext(final AppBanner appBanner) {
                getProxyView().initBanner(appBanner);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);
            }
        },getContext()),map);
    }
}
