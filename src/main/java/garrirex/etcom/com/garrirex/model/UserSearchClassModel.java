/*
 * Looks up a class by its number and then applies to join it. searchClass keeps the class id of a
 * non-null result in a field, and addClass sends that stored id. A search therefore has to succeed
 * before addClass targets the intended class; until then the id sent is null.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ClassInformationBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class UserSearchClassModel implements IUserSearchClassModel {
    /**
     * Set only from a non-null search result, so a later search that returns null leaves the
     * earlier id in place.
     */
    private String classId;

    @Override
    public void searchClass(String classNub, final SearchClassListener searchClassListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("idClassNo",classNub);
        HttpMethods.getInstance().searchClass(new ProgressSubscriber<>(new SubscriberOnNextListener<ClassInformationBean>() {
            @Override
            public void onNext(ClassInformationBean classInformationBean) {
                if (classInformationBean != null){
                    classId = classInformationBean.getClassId();
                }
                // The listener is called even when the result is null.
                searchClassListener.success(classInformationBean);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void addClass(final AddClassListener addClassListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("idClassNo",classId);
        // The same fixed apply message goes with every request.
        map.put("sApplyMessage","加个班级");
        HttpMethods.getInstance().addClass(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Success is reported whatever the response contains.
                addClassListener.success();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()),map);
    }
}
