/*
 * Deletes a wrong-question record and loads a question for redoing, passing results to the given
 * view. Both requests start from the stored login ticket, and failures are ignored.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.view.IUserWrongProblemView;

import java.util.HashMap;
import java.util.Map;

public class UserWrongProblemModel implements IUserWrongProblemModel {

    @Override
    public void delProblem(Context context, final IUserWrongProblemView view, int idRecordNo) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idRecordNo", idRecordNo);
        HttpMethods.getInstance().delProblem(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                view.deleSuccess();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context), map);
    }

    @Override
    public void doProblem(TopicRedoBean mTopicRedoBean , final IUserWrongProblemView userWrongProblemView, Context context) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idRecordNo", mTopicRedoBean.getIdRecordNo());
        map.put("subId", mTopicRedoBean.getSubId());
        map.put("attachId", mTopicRedoBean.getAttachId());
        map.put("type", mTopicRedoBean.getType());
        HttpMethods.getInstance().selectProblem(new ProgressSubscriber<SelectBean>(new SubscriberOnNextListener<SelectBean>() {
            @Override
            public void onNext(SelectBean selectBean) {
                if(selectBean!=null){
                    userWrongProblemView.initUi(selectBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },context,false), map);

    }
}
