/*
 * Fetches the product list for an int type and delivers ProductsBean items through
 * GetContentListener.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ProductsBean;

import java.util.List;

public interface IUserExchangeModel {
    interface GetContentListener{
        void success(List<ProductsBean> itemInfoList);
    }
    void getContent(int type, GetContentListener listener);
}
