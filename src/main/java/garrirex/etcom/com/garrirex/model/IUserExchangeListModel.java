/*
 * Commits an exchange order of products with a product id, a count and contact details. Both the
 * success and failure callbacks receive a BuyProductsBean.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.BuyProductsBean;
import garrirex.etcom.com.garrirex.bean.ProductsBean;

import java.util.List;

/**
 * 完成兑换对话框 model
 */

public interface IUserExchangeListModel {
    interface CommitListener {
        void failed(BuyProductsBean buyProductsBean);

        void success(BuyProductsBean buyProductsBean);
    }

    void commit(List<ProductsBean> productsBeen, int pid, int count, String name, String linkman, String phone, CommitListener commitListener);
}
