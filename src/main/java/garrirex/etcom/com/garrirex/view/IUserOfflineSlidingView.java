/*
 * Here the implementer supplies data: getOfflineData returns an OfflineFreeFileParts.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.OfflineFreeFileParts;

public interface IUserOfflineSlidingView extends IUserBaseView{
    OfflineFreeFileParts getOfflineData();
}
