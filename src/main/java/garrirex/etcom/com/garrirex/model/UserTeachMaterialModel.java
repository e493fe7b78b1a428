/*
 * Requests teaching material information with the stored login ticket and passes the parsed
 * TeachMaterialInfo to the caller's listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TeachMaterialInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.HashMap;
import java.util.Map;

public class UserTeachMaterialModel implements IUserTeachMaterialModel {

    @Override
    public void getMateria(Context context, final GetMateriaListener getMateriaListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().getBook(new ProgressSubscriber<TeachMaterialInfo>(new SubscriberOnNextListener<TeachMaterialInfo>() {
            @Override
            public void onNext(TeachMaterialInfo t) {
                // The result is passed on unchecked and may be null. Failures are swallowed, so
                // the listener is never called on error.
                getMateriaListener.success(t);
            }

            @Override
            public void onError(Throwable e) {

            }
        },context),map);
    }
}
