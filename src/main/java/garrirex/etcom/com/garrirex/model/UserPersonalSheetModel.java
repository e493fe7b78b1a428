/*
 * getProblem requests the answer sheets for one homework, user and class, and forwards a non-null
 * list to the listener. getAnswerDatas then groups those sheets by problem type, producing one
 * AnswerList per type.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerList;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserPersonalSheetModel implements IUserPersonalSheetModel {
    @Override
    public void getProblem(Context context, String exampaperUserSaveId, String idUserNo, String classId, final GetProblemListener getProblemListener) {
        Map dateMap = new HashMap();
        // The exampaperUserSaveId argument is sent under the key homeworkId.
        dateMap.put("homeworkId", exampaperUserSaveId);
        dateMap.put("idUserNo", idUserNo);
        dateMap.put("classId", classId);
        dateMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().fineProblem(new ProgressSubscriber<>(new SubscriberOnNextListener<List<AnswerSheet>>() {
            @Override
            public void onNext(List<AnswerSheet> answerSheets) {
                if (answerSheets != null) {
                    getProblemListener.success(answerSheets);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, context), dateMap);
    }

    @Override
    public List<AnswerList> getAnswerDatas(List<AnswerSheet> answerSheetList) {
        List<AnswerList> answerList = new ArrayList<>();
        AnswerSheet answerSheet1 = new AnswerSheet();
        // Groups come out in HashMap iteration order, not input order; within each group the input
        // order is kept.
        Map<Integer, List<AnswerSheet>> typeMap = new HashMap<>();
        // For example, sheets typed [1, 3, 1] produce {1: [s0, s2], 3: [s1]} and therefore two
        // AnswerList entries.
        for (int i = 0; i < answerSheetList.size(); i++) {
            int key = answerSheetList.get(i).getProblemType();
            answerSheet1.setProblemType(key);
            List<AnswerSheet> value = typeMap.get(key);
            // A list is created the first time a type appears; later put calls store the same list
            // again.
            if (value == null) {
                value = new ArrayList<>();
            }
            value.add(answerSheetList.get(i));
            typeMap.put(key, value);
        }

        for (Iterator<Map.Entry<Integer, List<AnswerSheet>>> iterator = typeMap.entrySet().iterator(); iterator.hasNext(); ) {
            AnswerList answerLists = new AnswerList();
            Map.Entry<Integer, List<AnswerSheet>> entry = iterator.next();
            answerLists.setType(entry.getKey());
            answerLists.setAnswerList(entry.getValue());

            answerList.add(answerLists);
        }
        return answerList;
    }
}
