/*
 * Takes an OfflineWorkBean through initUI and answers isCorrecting with a boolean.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.OfflineWorkBean;

public interface IUserVolumeParsingView extends IUserBaseView{
    void initUI(OfflineWorkBean bean);
    boolean isCorrecting();
}
