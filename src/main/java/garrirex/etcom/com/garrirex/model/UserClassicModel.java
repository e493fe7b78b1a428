/*
 * Loads the checkpoints of one set from the server and drives movement through them. passedGates
 * fetches the list and caches it. next picks the first entry that is not yet submitted.
 * nextQuestion opens either the answer analysis or a new practice fragment for the chosen entry.
 * The cached list and the index field are shared by these methods, and most decisions are written
 * into static DataCaChe flags that other screens read. passedGates must have delivered a list
 * before nextQuestion or updateCheckPointIndexSubmitStatus run, because both index into it without
 * a null check.
 */
package garrirex.etcom.com.garrirex.model;

import android.os.Bundle;

import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.ClassicInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserClassicModel implements IUserClassicModel {
    /**
     * Position of the current checkpoint. A fresh load resets it to 0 unless DataCaChe reports the
     * sub flag, so coming back from a sub-screen keeps the place.
     */
    private int             index = 0;
    private List<ClassicBean> mClassicBeans;

    public UserClassicModel() {
        // Clears both shared flags so a new model does not start in a sub or work mode left over
        // from an earlier instance.
        DataCaChe.setIsSub(false);
        DataCaChe.setIsWork(false);
    }


    @Override
    public void passedGates(int idGtdateNo, final OnPassedGatesListener onPassedGatesListener) {
        if (!DataCaChe.isSub()) {
            index = 0;
        }
        // The request carries the stored login ticket, the saved user number (0 if none is saved)
        // and the set id.
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("setId", idGtdateNo);
        ProgressSubscriber<List<ClassicBean>> mProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<List<ClassicBean>>() {
            @Override
            public void onNext(List<ClassicBean> classicBeen) {
                // A null result is dropped and onError is empty, so on failure the listener is
                // never called and any earlier list stays cached.
                if (classicBeen != null) {
                    mClassicBeans = classicBeen;
                    onPassedGatesListener.onPassedGates(mClassicBeans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().qryPassed(mProgressSubscriber, map);
    }


    @Override
    public void nextQuestion(ClassicBean data, int position, OnNextQuestionListener onNextQuestionListener) {
        index = position;
        // isNext is true only when a later entry exists and this one is unsubmitted. With 5
        // entries, position 4 gives 4 < 4, which is false, so the last entry never offers a next.
        if (position < mClassicBeans.size() - 1 && mClassicBeans.get(position).getSubmitStatus() < 1) {
            DataCaChe.setIsNext(true);
        } else {
            DataCaChe.setIsNext(false);
        }
        DataCaChe.setGtId(data.getGtId());
        //标记题目下一道答题
        DataCaChe.setNextTAG(ClassicInfoFragment.class);
        //讲解中代表选择讲解
        DataCaChe.setIsWork(false);
        //清除已经答过的历史
        FragmentFactory.removeFragment(PracticeWorkFragment.class);
        if (data.getSubmitStatus() > 0) {
            // already submitted: open the answer analysis
            DataCaChe.setIsParsing(true);
            onNextQuestionListener.buyed(data.getGtId());
        } else {
            // This branch covers unsubmitted entries. The fragment is fetched after the old
            // PracticeWorkFragment was removed above, so it starts fresh, with the checkpoint id
            // under "parament" and the buy state under "status".
            BaseFragment fragment = FragmentFactory.getFragment(PracticeWorkFragment.class);
            DataCaChe.setShareTitle(data.getGtName());
            Bundle mBundle = new Bundle();
            mBundle.putInt("parament", data.getGtId());
            mBundle.putInt("status", data.getIsBuy());
            fragment.setArguments(mBundle);
            FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
        }
    }

    @Override
    public void next(OnNextListener onNextListener) {
        // Scans from the start for the first entry with status below 1. With statuses [1, 1, 0,
        // 0], index becomes 2. If every entry is submitted, index ends at 0 and the listener is
        // not called. A null or empty list leaves index untouched.
        if (mClassicBeans != null && mClassicBeans.size() > 0) {
            index = 0;
            boolean next = false;
            for (int i = 0; i < mClassicBeans.size(); i++) {
                if (mClassicBeans.get(i).getSubmitStatus() < 1) {
                    index = i;
                    next = true;
                    break;
                }
            }
            if (next) {
                DataCaChe.setCheckpointIndex(index);
                onNextListener.onNext(mClassicBeans.get(index), index);
            }
        }
    }

    @Override
    public void updateCheckPointIndexSubmitStatus(int checkpointIndex) {
        // Marks the entry submitted locally, without refetching, so the next call to next skips
        // it. The shared checkpoint goes back to 0.
        mClassicBeans.get(checkpointIndex).setSubmitStatus(1);
        DataCaChe.setCheckpointIndex(0);
    }

    @Override
    public void setCheckpointIndex(int position) {
        // Keeps the local index and the shared checkpoint in step.
        index = position;
        DataCaChe.setCheckpointIndex(index);
    }
}
