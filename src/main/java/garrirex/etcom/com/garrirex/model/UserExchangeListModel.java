/*
 * Submits a product exchange order. Each chosen product becomes a string map of id, quantity and
 * total credit, and the address details go into a nested map. Both are placed in a request along
 * with the totals supplied by the caller. A non-null response is passed to the commit listener.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.BuyProductsBean;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserExchangeListModel implements IUserExchangeListModel {

    @Override
    public void commit(List<ProductsBean> list, int consumes, int credits, String address, String name, String phone, final CommitListener commitListener) {
        List<Map> productsList = new ArrayList<>();
        // Iterates every entry in the given list, so an empty list sends an empty "products"
        // array.
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> productsMap = new HashMap<>();
            productsMap.put("p_id", list.get(i).getP_id() + "");
            productsMap.put("saled", list.get(i).getSelectNum() + "");

            // Total credit is quantity times unit credit: 3 selected at 20 each gives "60". This
            // is int arithmetic, so very large products wrap around.
            int credit = (list.get(i).getSelectNum() * list.get(i).getCredit());
            productsMap.put("credit", credit + "");
            productsList.add(productsMap);
        }
        Map<String, String> addinfoMap = new HashMap<>();
        addinfoMap.put("address", address);
        addinfoMap.put("phone", phone);
        // The name parameter is sent under the key "contact".
        addinfoMap.put("contact", name);

        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        // consumes and credits are sent exactly as passed and are not recomputed from the product
        // lines.
        map.put("count", consumes);
        map.put("credits", credits);
        map.put("addinfo", addinfoMap);
        map.put("products", productsList);

        HttpMethods.getInstance().buyProduct(new ProgressSubscriber<BuyProductsBean>(
                new SubscriberOnNextListener<BuyProductsBean>() {
                    @Override
                    public void onNext(BuyProductsBean buyProductsBean) {
                        // A null response gives no callback.
                        if (buyProductsBean != null) {
                            commitListener.success(buyProductsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, MainActivity.getMainActivity()), map);
    }
}
