/*
 * Fetches the user's info with the saved login ticket, stores the textbook name in SPTool under
 * "TextName", and passes the info to the view if one is attached.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserUserMainView;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends MvpBasePresenter<IUserUserMainView>{

    public UserInfoPresenter(Context context) {
        super(context);
    }
    public void getUserInfo(FragmentActivity activity) {
        Map<String, Object> map = new HashMap<>();
        // The ticket is read from SPTool, with "" when none is saved; the ProgressSubscriber is
        // tied to the given activity, not to getContext.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<UserInfo>(new SubscriberOnNextListener<UserInfo>() {

            @Override
            public void onNext(UserInfo userInfo) {
                // Saved before the view null check, so the name is stored even when no view is
                // attached.
                SPTool.saveString("TextName",userInfo.getsTxtbookName());
                if(getProxyView()!=null){
                    getProxyView().setUserInfo(userInfo);
                }
            }

            // Errors are ignored: the view is not told when the request fails.
            @Override
            public void onError(Throwable e) {

            }
        }, activity), map);
    }
}
