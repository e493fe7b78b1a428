/*
 * Sends a new nickname to the server and, on success, writes it into the locally stored login user
 * record before telling the listener. The request carries the stored login ticket, set type "2"
 * and the name as content. On error the listener is told first, and then the saved "userName"
 * preference is set to an empty string.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class UserChangeNameModel implements IUserChangeNameModel {
    @Override
    public void setNewName(final String name, final OnChangeNameLisener onChangeNameLisener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("chSetType", "2");
        map.put("chSetContent", name);
        HttpMethods.getInstance().setUserInfo(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The stored record is read, given the new nickname and inserted back, so the
                // local copy already holds the new name when onSuccess runs.
                LoginUserInfo loginUserInfo = LoginUserDao.queryLoginUserInfo();
                loginUserInfo.setSNickName(name);
                LoginUserDao.insertLoginUserInfo(loginUserInfo);
                onChangeNameLisener.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                onChangeNameLisener.onError();
                SPTool.saveString("userName", "");
            }
        }, MainActivity.getMainActivity()), map);

    }
}
