/*
 * initUI takes PxCookInfo rows, and onError receives the Throwable behind a failure.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.PxCookInfo;

import java.util.List;

public interface IUserPxCookRecordView extends IUserBaseView {
    void initUI(List<PxCookInfo> data);
    void onError(Throwable throwable);
}
