/*
 * Delivers a CompWinnerBean to render, or the Throwable from a failed request.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CompWinnerBean;

public interface IUserCompWinnerView extends IUserBaseView{
    void initUI(CompWinnerBean bean);
    void onError(Throwable throwable);
}
