/*
 * Delivers a CompRankInfo to render, or the Throwable from a failed request.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CompRankInfo;

public interface IUserCompRankView extends IUserBaseView{
    void initUI(CompRankInfo info);
    void onError(Throwable throwable);
}
