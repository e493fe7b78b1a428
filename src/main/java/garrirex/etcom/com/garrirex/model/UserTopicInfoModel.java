/*
 * Sends server requests about a single question: fetching its status, saving it to favorites,
 * toggling a like, and deleting a record. Each method builds a parameter map starting with the
 * stored login ticket and passes it to HttpMethods with a ProgressSubscriber. Only substatuData
 * and delProblem report back to a view, and no method reports errors.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.HttpRespons;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.view.IUserTopicInfoView;

import java.util.HashMap;
import java.util.Map;

public class UserTopicInfoModel implements IUserTopicInfoModel {


    @Override
    public void substatuData(final int subId, final IUserTopicInfoView view) {
        Map mapData = new HashMap();
        mapData.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        mapData.put("subId", subId);
        HttpMethods.getInstance().getSubStatu(new ProgressSubscriber<SubStatuBean>(new SubscriberOnNextListener<SubStatuBean>() {
            @Override
            public void onNext(SubStatuBean subStatuBean) {
                if (subStatuBean != null) {
                    view.showPopWind(subStatuBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, UIUtils.getmContext(), false), mapData);
    }

    @Override
    public void saveFolder(Context context, int subId) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo", subId);
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[4]);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber(new SubscriberOnNextListener() {
                                                                        @Override
                                                                        public void onNext(Object o) {

                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {

                                                                        }
                                                                    }, context),
                map);
    }

    @Override
    public void praise(Context context, int subId, int chUnsetStatus) {

        Map maps = new HashMap();
        maps.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The question id is sent under nClassId with the same type tag as saveFolder.
        maps.put("nClassId", subId);
        maps.put("gtype", Constants.CONTENT_TYPE_TAG[4]);
        // The current status is inverted: 1 sends "0" and any other value sends "1", both as
        // strings.
        maps.put("chUnsetStatus", chUnsetStatus == 1 ? 0 + "" : 1 + "");
        HttpMethods.getInstance().csliked(new ProgressSubscriber(new SubscriberOnNextListener() {
                                                                     @Override
                                                                     public void onNext(Object o) {

                                                                     }

                                                                     @Override
                                                                     public void onError(Throwable e) {

                                                                     }
                                                                 },
                context), maps);
    }

    @Override
    public void delProblem(Context context, final IUserTopicInfoView view, int idRecordNo) {
        final Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idRecordNo", idRecordNo);
        HttpMethods.getInstance().delProblem(new ProgressSubscriber(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                view.deleSuccess();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context),map);
    }


}
