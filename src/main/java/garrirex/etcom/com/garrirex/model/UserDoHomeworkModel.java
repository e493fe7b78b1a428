/*
 * Loads the current homework and clears the state held for answering it. requestWrok first asks
 * HomeWorkManager to prepare the homework for the stored user, class and work ids. If the manager
 * reports no homework, it is fetched from the server, passed to the manager, saved, and the
 * answering fragment is signalled. If the homework is already there, the fragment is signalled
 * straight away. The public fields hold page, selection and outline state, and clearData empties
 * them.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SubIdBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserDoHomeworkModel implements IUserDoHomeworkModel {
    public WorkPackageBean mWorkPage;
    public List<WorkPackageBean> mWorkPages;
    public Map<String, Object> dataMap;

    public Map<Integer, List<SubIdBean>> map;
    public List<QuestionFragmentData> mainlist;
    public boolean isMaterial = false;
    public String subId = "";
    public String attachId;
    public int pageIndex  = 0;
    public int outlineIndex;

    /**
     * Both calls to doHomework pass type 6 and false. The server path is taken only when
     * getHomeWork() returns false.
     */
    @Override
    public void requestWrok() {
        HomeWorkManager.doHomework(
                null, null, SPTool.getInt("idUserNo", 0),
                DataCaChe.getClassId(), DataCaChe.getWorkId(),
                6, false);
        if(!HomeWorkManager.getHomeWork()) {
            qryHomeWork();
        }else {
            // Message code 2 to DoHomeworkFragment is the same signal sent after a successful
            // fetch, so the fragment sees one event on either path.
            MessageHandlerList.sendMessage(DoHomeworkFragment.class,2,"");
        }
    }
    /**
     * 获取作业
     */
    private void qryHomeWork() {
        // This local map holds only the request parameters and does not fill the dataMap field.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("workId", DataCaChe.getWorkId());
        dataMap.put("classId", DataCaChe.getClassId());
        // Requests the uncorrected form of the homework (corrected = 0).
        dataMap.put("corrected", 0);
        HttpMethods.getInstance().qryOneHomeWork(new ProgressSubscriber<WorkBean>(new SubscriberOnNextListener<WorkBean>() {
            @Override
            public void onNext(WorkBean workBean) {
                // A null body ends the request silently, and the fragment gets no message.
                if(workBean != null){
                    try {
                        // The bean is turned into JSON with Gson and then parsed into an org.json
                        // JSONObject, because doHomework takes the data in that form.
                        HomeWorkManager.doHomework(null, new JSONObject(GsonUtil.toJson(workBean)), SPTool.getInt("idUserNo", 0),
                                DataCaChe.getClassId(), DataCaChe.getWorkId(), 6, false);
                        // The fragment is notified before saveHomeWork runs. Any exception in this
                        // block, such as a JSON parse error, is printed, and the steps after it
                        // are skipped.
                        MessageHandlerList.sendMessage(DoHomeworkFragment.class, 2, "");
                        HomeWorkManager.saveHomeWork();
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity(), false), dataMap);
    }


    /**
     * mSelects and subMit are only emptied in this class. They are not filled here.
     */
    private List<SelectBean> mSelects;
    private Map<String,SelectBean> subMit;
    /**
     * 清理
     */
    @Override
    public void clearData() {
        // Each element is cleared before its collection is emptied. map and mSelects are emptied
        // but kept non-null, while the other collections are set to null. isMaterial, subId,
        // attachId, pageIndex and outlineIndex are left as they are.
        if (mWorkPages != null) {
            for (int i = 0; i < mWorkPages.size(); i++) {
                WorkPackageBean courseInfo = mWorkPages.get(i);
                if (null != courseInfo) {
                    courseInfo.clear();
                }
            }
            mWorkPages.clear();
            mWorkPages = null;
        }
        if (dataMap != null) {
            dataMap.clear();
            dataMap = null;
        }
        if (map != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                List<SubIdBean> val = (List<SubIdBean>) entry.getValue();
                if (val != null) {
                    val.clear();
                }
            }
            map.clear();
        }
        if (mWorkPage != null) {
            mWorkPage.clear();
            mWorkPage = null;
        }
        if (mainlist != null) {
            mainlist.clear();
            mainlist = null;
        }
        if (mSelects != null) {
            for (int i = 0; i < mSelects.size(); i++) {
                SelectBean selectBean = mSelects.get(i);
                if (null != selectBean) {
                    selectBean.clear();
                }
            }
            mSelects.clear();
        }
        if (subMit != null) {
            Iterator iter = subMit.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                SelectBean val = (SelectBean) entry.getValue();
                if (val != null) {
                    val.clear();
                }
            }
            subMit.clear();
            subMit = null;
        }
    }
}
