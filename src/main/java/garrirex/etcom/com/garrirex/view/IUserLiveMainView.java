/*
 * Fills the screen with an AppBanner through initBanner and an OpenClassBean through initData, or
 * hands onError the Throwable.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.OpenClassBean;

/**
 * Description:直播课首页
 */
public interface IUserLiveMainView extends IUserBaseView {
    void initBanner(AppBanner data);
    void initData(OpenClassBean bean);
    void onError(Throwable throwable);
}
