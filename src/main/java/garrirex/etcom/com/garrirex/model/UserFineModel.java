/*
 * Fetches homework result data and groups answer-sheet entries by question type. getFineInfo calls
 * the listener's failed() on error, unlike the other models, so callers learn of failures.
 * getAnswerDatas is purely local: it puts sheets into a map keyed by problem type, then makes one
 * list item per type.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerList;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.bean.FineInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserFineModel implements IUserFineModel {
    @Override
    public void getFineInfo(Context context, String workId, String classId, final GetFineInfoListener getFineInfoListener) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("homeworkId", workId);
        dataMap.put("classId", classId);
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().fine(new ProgressSubscriber<>(new SubscriberOnNextListener<FineInfo>() {
            @Override
            public void onNext(FineInfo fineInfo) {
                getFineInfoListener.success(fineInfo);
            }

            @Override
            public void onError(Throwable e) {
                getFineInfoListener.failed();
            }
        }, context), dataMap);
    }

    @Override
    public List<AnswerList> getAnswerDatas(List<AnswerSheet> answerSheets) {
        //将答题情况分类
        List<AnswerList> answerLists = new ArrayList<>();
        AnswerSheet answerSheet = new AnswerSheet();
        Map<Integer, List<AnswerSheet>> answerMap = new HashMap<>();
        // Entries are appended to the list for their type, keeping input order inside each type.
        // Types [1, 2, 1] for sheets a, b, c give {1: [a, c], 2: [b]}. Null input throws on
        // size(), and an empty list returns an empty result.
        for (int i = 0; i < answerSheets.size(); i++) {
            int type = answerSheets.get(i).getProblemType();
            answerSheet.setProblemType(type);
            List<AnswerSheet> answerSheetList = answerMap.get(type);
            if (answerSheetList == null) {
                answerSheetList = new ArrayList<>();
            }
            answerSheetList.add(answerSheets.get(i));
            answerMap.put(type, answerSheetList);
        }

        //每种题型生成一个列表项
        Iterator iter = answerMap.entrySet().iterator();
        // Items come out in HashMap iteration order, not in the order the types first appeared.
        while (iter.hasNext()) {
            AnswerList answerList = new AnswerList();
            Map.Entry entry = (Map.Entry) iter.next();
            int key = (int) entry.getKey();
            List<AnswerSheet> val = (List<AnswerSheet>) entry.getValue();
            answerList.setType(key);
            answerList.setAnswerList(val);
            answerLists.add(answerList);
        }
        return answerLists;
    }
}
