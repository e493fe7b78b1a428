/*
 * Keeps the signed-in user's homework list, grouped by class, and merges in single works announced
 * through XMPP before handing the list to WorkMainFragment as message code 4. getWorkList loads
 * the full list into classWorks. forXmppWork then drains the queue held in DataCaChe one entry at
 * a time: qryOneWork fetches the entry's work only when its class does not already list it, and
 * invalidateData merges the result, drops the queue head and calls forXmppWork again. The loop
 * ends in removeData, which publishes classWorks. The shared fields are only valid between a load
 * and clear().
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ClasseBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.WorkMainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHomeWorkModel implements IUserHomeWorkModel {
    private ArrayList<WorkBean> works;
    private List<XMPPWorkBean> xmppWorkBeen;
    private List<ClasseBean> classWorks;
    /**
     * index is only written by setIndex. classIndex is set by qryOneWork to the position of the
     * matching class.
     */
    private int index = 0, classIndex;
    /**
     * Holds the most recent request's subscriber; each new request replaces it.
     */
    private ProgressSubscriber subscriber;

    public UserHomeWorkModel() {
        // Flags in DataCaChe that this model is active.
        DataCaChe.setIsWork(true);
    }

    @Override
    public void getWorkList(Context context, boolean isShowLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<ArrayList<ClasseBean>>() {
            @Override
            public void onNext(ArrayList<ClasseBean> classeBeen) {
                // A null result sends code 1 first, then still falls through, stores null and
                // sends code 4 with null.
                if (classeBeen == null) {
                    MessageHandlerList.sendMessage(WorkMainFragment.class, 1, 0);
                }
                classWorks = classeBeen;
                // Both stored flags are reset to false after each successful load, whatever it
                // returned.
                SPTool.saveBoolean("isSubWork", false);
                SPTool.saveBoolean("pull_work", false);
                MessageHandlerList.sendMessage(WorkMainFragment.class, 4, classWorks);
            }

            @Override
            public void onError(Throwable e) {
                MessageHandlerList.sendMessage(WorkMainFragment.class, 4, null);
            }
        }, MainActivity.getMainActivity(), isShowLoad);
        HttpMethods.getInstance().getClassBean(subscriber, map);
    }

    @Override
    public synchronized void qryOneWork(XMPPWorkBean mWorkBean) {
        // Stays true while the announced work has not been found in its class, which means it must
        // be fetched.
        boolean constant = true;
        if (classWorks != null) {
            for (int i = 0; i < classWorks.size(); i++) {
                if (classWorks.get(i).getClassId() == mWorkBean.getClassId()) {
                    classIndex = i;
                    // This local list shadows the works field; the field is not touched here.
                    List<WorkBean> works = classWorks.get(i).getWorks();
                    for (int j = 0; j < works.size(); j++) {
                        if (mWorkBean.getHomeworkId() == works.get(j).getWorkId()) {
                            constant = false;
                        }
                    }
                }
            }
        }
        if (constant) {
            Map<String, Object> map = new HashMap<>();
            map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
            map.put("userId", SPTool.getInt("idUserNo", 0));
            map.put("classId", mWorkBean.getClassId());
            map.put("homeworkId", mWorkBean.getHomeworkId());
            // The XMPP type is sent as a string.
            map.put("type", mWorkBean.getXmppType() + "");
            subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<List<ClasseBean>>() {
                @Override
                public void onNext(List<ClasseBean> classeBeen) {
                    if (classeBeen != null) {
                        invalidateData(classeBeen);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            }, MainActivity.getMainActivity(), false);
            HttpMethods.getInstance().qryOneNdHomeWork(subscriber, map);
        } else {
            // Already listed: nothing to merge, so the queue only moves on.
            invalidateData(new ArrayList<ClasseBean>());
        }
    }

    /**
     * mData's classes are matched by class id against classWorks, and only works whose ids are new
     * are added. Each getWorks() result must be an ArrayList for the casts to hold.
     */
    private void invalidateData(List<ClasseBean> mData) {
        for (int j = 0; j < mData.size(); j++) {
            ArrayList<WorkBean> mWorks = (ArrayList<WorkBean>) mData.get(j).getWorks();
            if (classWorks == null) {
                // With no loaded list nothing can be merged, but the queue still advances below.
                break;
            }
            for (int i = 0; i < classWorks.size(); i++) {
                if (classWorks.get(i).getClassId() == mData.get(j).getClassId()) {
                    works = (ArrayList<WorkBean>) classWorks.get(i).getWorks();
                    // Walking the new works from last to first while inserting at index 0 keeps
                    // their order at the top. For example, new [A, B] and existing [C]: B gives
                    // [B, C], then A gives [A, B, C].
                    for (int k = mWorks.size() - 1; k >= 0; k--) {
                        boolean constant = false;
                        for (int indexof = 0; indexof < works.size(); indexof++) {
                            if (mWorks.get(k).getWorkId() == works.get(indexof).getWorkId()) {
                                constant = true;
                                break;
                            }
                        }
                        if (!constant) {
                            works.add(0, mWorks.get(k));
                            classWorks.get(i).setWorks(works);
                        }
                    }
                }
            }
        }
        if (xmppWorkBeen != null) {
            // The head is the entry just handled. The rest goes back to DataCaChe, or null once
            // the queue is empty.
            xmppWorkBeen.remove(0);
            DataCaChe.setmXmppWorkBean(xmppWorkBeen.size() > 0 ? xmppWorkBeen : null);
            forXmppWork();
        } else {
            // Reached when qryOneWork was called outside the queue loop, so the list is published
            // at once.
            removeData();
        }
    }

    private void removeData() {
        // Publishes the merged list and drops the temporary works reference used for merging.
        MessageHandlerList.sendMessage(WorkMainFragment.class, 4, classWorks);
        if (works != null){
            works = null;
        }
    }

    @Override
    public void forXmppWork() {
        // The queue is re-read from DataCaChe on each step, so entries added there between steps
        // are picked up.
        xmppWorkBeen = DataCaChe.getmXmppWorkBean();
        if (xmppWorkBeen != null && xmppWorkBeen.size() > 0) {
            qryOneWork(xmppWorkBeen.get(0));
        } else {
            removeData();
        }
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Empties the list objects themselves before dropping them, so any other holder of the same
     * object, such as the list sent with code 4, sees it empty.
     */
    @Override
    public void clear() {
        subscriber = null;
        if (classWorks != null) {
            classWorks.clear();
        }
        classWorks = null;
        if (xmppWorkBeen != null) {
            xmppWorkBeen.clear();
        }
        xmppWorkBeen = null;
        if (works != null) {
            works.clear();
        }
        works = null;
    }
}
