/*
 * Fetches a course's checkpoint list, counts how many entries are submitted and lets the caller
 * step through them. getGates caches the list in mDatas. nextQuestion, doHomeWork and doHandler
 * all read that list, so getGates must have succeeded before any of them runs. The selected entry
 * and the progress are published through DataCaChe and the "parament" preference.
 */
package garrirex.etcom.com.garrirex.model;

import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.user.folder.CollectionContentLearnFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCollectionContentLearnModel implements IUserCollectionContentLearnModel {
    public List<CoursesPassedgateBean> mDatas;
    /**
     * Gate for the loop in doHomeWork. nextQuestion flips it each time it opens an entry.
     */
    public boolean isWhile = true;
    public boolean isEnough;
    /**
     * Number of submitted entries from the last load.
     */
    private int subMit;

    @Override
    public void getGates(String courseId, final GetGatesListener getGatesListener) {
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("corsId", courseId);
        ProgressSubscriber<List<CoursesPassedgateBean>> mProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<List<CoursesPassedgateBean>>() {
            @Override
            public void onNext(List<CoursesPassedgateBean> coursesPassedgateBeen) {
                if (coursesPassedgateBeen != null) {
                    int subMit = 0;
                    mDatas = coursesPassedgateBeen;
                    // Counts entries with status above 0. Statuses [1, 0, 2] give subMit 2 and a
                    // total of 3.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getSubmitStatus() > 0) {
                            subMit++;
                        }
                    }
                    UserCollectionContentLearnModel.this.subMit = subMit;
                    getGatesListener.onSuccess(mDatas, subMit, mDatas.size());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().queryCourses(mProgressSubscriber, map);
    }


    @Override
    public void nextQuestion(int posion, final IsBoughtListener isBoughtListener) {
        DataCaChe.setNextTAG(CollectionContentLearnFragment.class);
        final CoursesPassedgateBean coursesPassedgateBean = mDatas.get(posion);
        // Next is offered only when this entry is unsubmitted and is not the last one.
        if (posion < mDatas.size() - 1 && mDatas.get(posion).getSubmitStatus() < 1) {
            DataCaChe.setIsNext(true);
        } else {
            DataCaChe.setIsNext(false);
        }
        // The chosen checkpoint id is saved to preferences rather than passed in a bundle, so the
        // opened screen must read it from there.
        SPTool.saveInt("parament",coursesPassedgateBean.getGtId());
        DataCaChe.setIsDoes(false);
        // Only a status of exactly 0 opens the entry. For submitted entries the flags above still
        // change, but no callback fires. The whole list goes to DataCaChe so the work screen can
        // move on to later entries.
        if (coursesPassedgateBean.getSubmitStatus() == 0) {
            DataCaChe.setIsParsing(false);
            DataCaChe.setLearnWorks(mDatas);
            DataCaChe.setShareTitle(coursesPassedgateBean.getGtName());
            isWhile = !isWhile;
            isBoughtListener.isBought(false, coursesPassedgateBean);
        }
    }

    @Override
    public void doHomeWork(DoHomeWorkListener doHomeWorkListener) {
        // Reset so that every scan starts enabled.
        isWhile = true;
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Each unsubmitted entry reaches the listener while isWhile stays true. If a
                // callback flips isWhile, for example through nextQuestion, later entries are
                // skipped. The shared checkpoint ends at the last index reported.
                if (isWhile && mDatas.get(i).getSubmitStatus() == 0) {
                    DataCaChe.setCheckpointIndex(i);
                    doHomeWorkListener.onDoHomeWork(mDatas, i);
                }
            }
        }
    }

    @Override
    public void doHandler(Message msg) {
        // msg.obj must hold an Integer index into mDatas. That entry is marked submitted and the
        // shared checkpoint moves to the following index, so 3 becomes 4.
        int checkpointIndex = (int) msg.obj;
        mDatas.get(checkpointIndex).setSubmitStatus(1);
        DataCaChe.setCheckpointIndex(checkpointIndex + 1);
    }
}
