/*
 * Loads the explore screen's data: general data and search content through UserExploreModel, and
 * the app banner through HttpMethods. The general data and search content are kept in fields and
 * pushed to the view, so the getters return the last loaded value, or null before the first
 * success. The banner is not kept here; it is handed to AppBannerUtil and then to the view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.app.Activity;
import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.ExploreBean;
import garrirex.etcom.com.garrirex.bean.SearchByBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.AppBannerUtil;
import garrirex.etcom.com.garrirex.model.IUserExploreModel;
import garrirex.etcom.com.garrirex.model.UserExploreModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserExploreView;

import java.util.HashMap;
import java.util.Map;

public class UserExplorePresenter extends MvpBasePresenter<IUserExploreView> {

    private IUserExploreModel iUserExploreModel=new UserExploreModel();
    /**
     * Last ExploreBean delivered by getGralData; null until that call succeeds.
     */
    private ExploreBean mExploreBean;
    /**
     * Last SearchByBean delivered by getContent; null until that call succeeds.
     */
    private SearchByBean mExploreDataBean;
    public UserExplorePresenter(Context context) {
        super(context);
    }
    /**
     * Forwards straight to the view, which builds the title from the given activity.
     */
    public void initTitle(Activity activity){
        getProxyView().initTitle(activity);
    }

    public void getGralData(){
        iUserExploreModel.getGralData(new IUserExploreModel.GetGralDataListener() {
            @Override
            public void success(ExploreBean exploreBean) {
                mExploreBean=exploreBean;
                getProxyView().setGralData(exploreBean);
            }
        });
    }
    public void getContent(){
        iUserExploreModel.getContent(new IUserExploreModel.GetContentListener() {
            @Override
            public void success(SearchByBean exploreDataBean) {
                mExploreDataBean =exploreDataBean;
                getProxyView().setContent(exploreDataBean);
            }
        });
    }

    public ExploreBean getmExploreBean(){
        return mExploreBean;
    }
    public SearchByBean getmExploreDataBean (){
        return mExploreDataBean;
    }

    /**
     * Sends an empty parameter map. On success the banner is stored with AppBannerUtil.setBanner
     * before initBanner runs; errors go to the view's onError with the throwable.
     */
    public void getAppBanner(){
        Map<String, Object> map = new HashMap<>();
        HttpMethods.getInstance().app_banner(new ProgressSubscriber<>(new SubscriberOnNextListener<AppBanner>() {
            @Override
            public void onNext(AppBanner appBanner) {
                AppBannerUtil.setBanner(appBanner);
                getProxyView().initBanner(appBanner);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);
            }
        },getContext()),map);
    }
}
