/*
 * Delivers a FineInfo to the detail screen and shows or hides its loading indicator.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.FineInfo;

/**
 * 描述：进入软件详情
 */

public interface IUserFineView extends IUserBaseView {

    void setFineInfo(FineInfo fineInfo);

    void showLoading();

    void hideLoading();
}
