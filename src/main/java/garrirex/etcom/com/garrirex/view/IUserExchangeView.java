/*
 * Product exchange callbacks: fill the ProductsBean list, and start an animation from a starting
 * view for the product at a given position.
 */
package garrirex.etcom.com.garrirex.view;

import android.view.View;

import garrirex.etcom.com.garrirex.bean.ProductsBean;

import java.util.List;

/**
 * 描述：兑换商品
 */

public interface IUserExchangeView extends IUserBaseView {

    void setContent(List<ProductsBean> list);

    void setAnimData(View startView, ProductsBean bean, int position);
}
