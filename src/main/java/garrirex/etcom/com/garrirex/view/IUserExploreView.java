/*
 * Explore detail callbacks: apply ExploreBean and SearchByBean data, set up the title using the
 * host Activity, fill the AppBanner, and receive the Throwable from a failed request.
 */
package garrirex.etcom.com.garrirex.view;

import android.app.Activity;

import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.ExploreBean;
import garrirex.etcom.com.garrirex.bean.SearchByBean;

/**
 * 描述：发现详情页面
 */

public interface IUserExploreView extends IUserBaseView {

    void setGralData(ExploreBean exploreBean);

    void setContent(SearchByBean searchByBean);

    void initTitle(Activity activity);

    void initBanner(AppBanner appBanner);

    void onError(Throwable throwable);
}
