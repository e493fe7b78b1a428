/*
 * Sets content, stops refresh and sets a load type string. It has paired success and failure
 * callbacks for deleting one item by position and for clearing.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.StoreBean;

import java.util.List;

public interface IUserStoreView extends IUserBaseView {
    void setContent(List<StoreBean> list);

    void stopRefresh();

    void setLoadType(String loadType);
    void deleteItemSuccess(int position);
    void clearSuccess();
    void deleteItemFailed();
    void clearFailed();
}
