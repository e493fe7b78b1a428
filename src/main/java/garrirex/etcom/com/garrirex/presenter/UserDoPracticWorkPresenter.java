/*
 * Presenter that queries the gate entries of the user's homework. DoWork sends the login ticket,
 * the stored user id, the gate id and the status to the server. A non-null reply is converted to
 * JSON into the static HomeWorkManager.objWork, and PracticeWorkFragment is then notified to read
 * it. Errors and null replies produce no message, so the fragment is not notified in those cases.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.GateBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPracticworkView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业关子查询中间层
 */

public class UserDoPracticWorkPresenter extends MvpBasePresenter<IUserPracticworkView> {

    public UserDoPracticWorkPresenter(Context context) {
        super(context);
    }

    /*
     * 我的作业关子查询
     */
    public void DoWork(int gtId, int status) {
        // The login ticket and user id come from SPTool, with "" and 0 used when they are not
        // stored.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("gtId", gtId);
        dataMap.put("status", status);
        HttpMethods.getInstance().qryGateSubs(new ProgressSubscriber<GateBean>(new SubscriberOnNextListener<GateBean>() {

            @Override
            public void onNext(GateBean gateBean) {
                // A null reply is ignored, and objWork keeps its previous value.
                if (gateBean != null) {
                    try {
                        // The bean is serialised with Gson and parsed again as a JSONObject. If
                        // parsing fails, the stack trace is printed, objWork is left unchanged and
                        // the fragment is not notified.
                        HomeWorkManager.objWork = new JSONObject(GsonUtil.toJson(gateBean));
                        MessageHandlerList.sendMessage(PracticeWorkFragment.class, 2, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Request errors are ignored; no progress dialog or toast is shown, because the
            // progress flag is false.
            @Override
            public void onError(Throwable e) {

            }
        }, UIUtils.getmContext(), false), dataMap);
    }

}
