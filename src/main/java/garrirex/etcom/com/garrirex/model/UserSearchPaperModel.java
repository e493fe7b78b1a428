/*
 * Requests one page of exam papers that match a key and type, and passes a non-null result list to
 * the listener.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ExaminationBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSearchPaperModel implements IUserSearchPaperModel {
    @Override
    public void getContent(int page, String key,int type,boolean isShowLoad, final GetContentListener getContentListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // The type is sent as a string, while the page number is sent as an int.
        map.put("type",String.valueOf(type));
        // An empty key and any other key are both sent as given; a null key throws
        // NullPointerException at equals.
        if (key.equals("")){
            map.put("key","");
        }else {
            map.put("key",key);
        }
        map.put("currpage",page);
        HttpMethods.getInstance().searchVolume(new ProgressSubscriber<List<ExaminationBean>>(new SubscriberOnNextListener<List<ExaminationBean>>() {
            @Override
            public void onNext(List<ExaminationBean> examinationBeen) {
                // A null result calls no listener, and request errors are not passed to the
                // caller.
                if (examinationBeen != null) {
                    getContentListener.success(examinationBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity(),isShowLoad), map);
    }
}
