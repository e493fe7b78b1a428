/*
 * Loads one page of exchangeable products for the logged-in user. It passes any non-null list to
 * the listener.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserExchangeModel implements IUserExchangeModel {
    @Override
    public void getContent(int page, final GetContentListener getContentListener) {
        Map<String, Object> point = new HashMap<>();
        point.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        point.put("userId", SPTool.getInt("idUserNo", 0));
        // page is sent exactly as given, with no range check.
        point.put("page", page);
        HttpMethods.getInstance().queryProduct(new ProgressSubscriber<>(
                new SubscriberOnNextListener<List<ProductsBean>>() {
                    @Override
                    public void onNext(List<ProductsBean> productsBeen) {
                        // A null list gives no callback. An empty list is still passed to success.
                        if (productsBeen != null) {
                            getContentListener.success(productsBeen);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                }, MainActivity.getMainActivity()), point);
    }
}
