/*
 * Delivers a CompRecordInfo to render, or the Throwable from a failed request.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CompRecordInfo;

public interface IUserCompRecordInfoView extends IUserBaseView {
    void initUI(CompRecordInfo info);
    void onError(Throwable throwable);
}
