/*
 * Prepares and submits a simulated exam. start loads the cached work's packages and flattens their
 * questions, putting a question's sub-questions in its place when it has them. It then orders the
 * flat list by seq and records the first unanswered position in DataCaChe before giving the
 * packages to the view. initSubMit turns that same flat list into a request of per-question
 * answers and pictures and posts it. On a non-null result it caches the result and opens the
 * finish fragment, so start must run before initSubMit.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.os.Bundle;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SimulateExamSubmitResult;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.SimulateSubmitFinishFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSimulateSubmitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSimulateSubmitPresenter extends MvpBasePresenter<IUserSimulateSubmitView> {

    /**
     * Flat, seq-ordered list of answerable items, built by start and read by initSubMit. It is
     * reused and cleared on each start.
     */
    private List<SelectBean> mSelectBeen;
    /**
     * Per-question request maps, rebuilt on each initSubMit call.
     */
    private List<Map> subList;

    public UserSimulateSubmitPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        // Both cache positions are reset to 0 because the loop below writes them only while both
        // are still 0.
        DataCaChe.setUnIdex(0);
        DataCaChe.setSeq(0);
        //获取作业包
        List<WorkPackageBean> packageBeen = WorkDAO.qryWorkPackages(DataCaChe.getClassId(), DataCaChe.getWorkId(), 0);
        // The packages are sorted on the pkSeq field, ascending, before the view receives them.
        MySort.sortList(packageBeen, "pkSeq", "ASC");

        if (null == mSelectBeen) {
            mSelectBeen = new ArrayList<>();
        }
        mSelectBeen.clear();

        if (null != packageBeen) {//遍历大题
            for (WorkPackageBean wp : packageBeen) {
                List<SelectBean> selects;
                ArrayList<SelectBean> wSubjects = wp.getSubjects();
                List<SelectBean> mSelects = null;
                if (null != wSubjects) {//遍历小题
                    for (int i = 0; i < wSubjects.size(); i++) {
                        selects = wSubjects.get(i).getSubjects();
                        if (mSelects == null) {
                            mSelects = new ArrayList<>();
                        }

                        // A subject with children contributes its children instead of itself. For
                        // example, subjects A (children a1, a2) and B (no children) give a1, a2,
                        // B.
                        if (selects != null) {//遍历子题
                            mSelects.addAll(selects);
                        } else {
                            mSelects.add(wSubjects.get(i));
                        }
                    }
                    // mSelects is null only when wSubjects is empty, so in that case the else
                    // branch adds nothing.
                    if (mSelects != null) {
                        // The package's subject list is replaced by the flattened list, so the
                        // view sees the same items that mSelectBeen holds.
                        wp.setSubjects((ArrayList<SelectBean>) mSelects);
                        mSelectBeen.addAll(mSelects);
                    } else {
                        mSelectBeen.addAll(wSubjects);
                    }
                }
            }
        }
        MySort.sortList(mSelectBeen, "seq", "ASC");
        if (null != mSelectBeen) {
            for (SelectBean sb : mSelectBeen) {
                // Only the first item with isWork 0 sets the resume position; once either cached
                // value is non-zero, later items are skipped. An item with a positive serial
                // stores outlineSeq and serial, and any other item stores seq alone. For example,
                // a first unanswered item with serial 0 and seq 0 leaves both values at 0, so the
                // next unanswered item is tried as well.
                if (sb.getIsWork() == 0) {
                    if (DataCaChe.getUnIdex() != 0 || DataCaChe.getSeq() != 0) {
                        continue;
                    }
                    if (sb.getSerial() > 0) {
                        DataCaChe.setUnIdex(sb.getOutlineSeq());
                        DataCaChe.setSeq(sb.getSerial());
                    } else {
                        DataCaChe.setSeq(sb.getSeq());
                    }
                }
            }
        }
        getProxyView().setMaterAdapter(packageBeen);
    }

    public void initSubMit() {
        Map map = new HashMap();
        // The login ticket, user id and work id come from SPTool, with defaults of the empty
        // string and 0.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo",0));
        map.put("workId", SPTool.getInt(Constants.EXAM_WORKID,0));

        subList = new ArrayList<>();
        for (SelectBean sb : mSelectBeen) {
            Map data = new HashMap();
            data.put("subId", sb.getSubId());
            data.put("type", sb.getType());

            String answer = sb.getUserAnswer();
            // A missing answer becomes the empty string, which split turns into a single empty
            // answer.
            if (StringUtil.isEmpty(answer)) {
                answer = "";
            }

            String[] parts = null;
            int indexOf = answer.indexOf("§");
            // The § separator is used only when it appears after the first character; otherwise
            // the answer is split on commas. For example, "A§B" gives [A, B], while "§A" is split
            // on commas and stays the single answer "§A".
            if (indexOf > 0) {
                parts = answer.split("§");
            } else {
                parts = answer.split(",");
            }

            List<String> ansers = new ArrayList<>();
            if (null != parts) {
                for (int j = 0; j < parts.length; j++) {
                    ansers.add(parts[j]);
                }
            }

            data.put("answers", ansers);
            // The pics entry is included only when the item has images.
            if (null != sb.getImages()) {
                data.put("pics", sb.getImages());
            }
            subList.add(data);
        }

        map.put("subjects", subList);

        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<SimulateExamSubmitResult>() {
            @Override
            public void onNext(SimulateExamSubmitResult submitResult) {
                // On a non-null result, the main activity's wait dialog is dismissed and the
                // finish fragment opens with the SPTool work id in its arguments. A null result
                // does nothing.
                if (submitResult != null) {
                    DataCaChe.setSimulateExamSubmitResult(submitResult);
                    MainActivity.getMainActivity().dismissWaitDialog();
                    BaseFragment fragment = FragmentFactory.getFragment(SimulateSubmitFinishFragment.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt(Constants.EXAM_WORKID, SPTool.getInt(Constants.EXAM_WORKID,0));
                    fragment.setArguments(mBundle);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, getContext());

        HttpMethods.getInstance().submitExamAnswer(progressSubscriber, map);
    }
}
