/*
 * Sends favorite and like requests for one course bean on the works detail screen and tells the
 * view when each succeeds. Both methods build a parameter map with the stored login ticket, the
 * bean's id and the same content type tag. Both run through a ProgressSubscriber tied to the main
 * activity rather than this presenter's context. Failures are only printed, and start does
 * nothing.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.WricourBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserWorksInfoView;

import java.util.HashMap;
import java.util.Map;

public class UserWorksInfoPresenter extends MvpBasePresenter<IUserWorksInfoView> {

    public UserWorksInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {

    }

    public void saveFolder(WricourBean mWricourBean){
        Map<String,Object> map = new HashMap<>();
        map.put("sLoginTicket",SPTool.getString("sLoginTicket",""));
        map.put("idCourseNo",mWricourBean.getIdNo());
        map.put("chFavorType",Constants.CONTENT_TYPE_TAG[10]);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only the view is told of success; the bean itself is not updated here.
                getProxyView().successFolder();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        }, MainActivity.getMainActivity()),map);
    }
    public void setCsliked(WricourBean mWricourBean){
        Map<String,Object> map = new HashMap<>();
        map.put("sLoginTicket",SPTool.getString("sLoginTicket",""));
        map.put("nClassId",mWricourBean.getIdNo());
        // The like request sends the same tag as the favorite request, but under the key gtype.
        map.put("gtype", Constants.CONTENT_TYPE_TAG[10]);
        // The status sent toggles the bean's current one: a value of 1 or more sends "0", and 0 or
        // below sends "1".
        map.put("chUnsetStatus", mWricourBean.getChUnsetStatus()>0?"0":"1");
        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().successCsliked();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        },MainActivity.getMainActivity()),map);
    }
}
