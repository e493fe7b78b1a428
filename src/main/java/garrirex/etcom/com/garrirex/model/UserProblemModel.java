/*
 * Fetches one question for a submission record and passes it to the problem view. getProblem
 * builds the request from the stored login ticket and four identifiers taken from the
 * AllSubInfoBean. Its callback picks how the result is shown: a result that carries subjects goes
 * straight to materUI, and any other non-null result goes through initProblem. initProblem posts a
 * Runnable through Poster that first gives the whole bean to selectData and then calls one setter
 * chosen by the type string.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.view.IUserProblemView;

import java.util.HashMap;
import java.util.Map;

public class UserProblemModel implements IUserProblemModel {
    @Override
    public void getProblem(Context context, final IUserProblemView problemView, AllSubInfoBean allSubInfoBean) {
        // Raw map whose values are the login ticket string from SPTool plus whatever types the
        // bean getters return; the whole map is handed to HttpMethods as the request parameters.
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("idRecordNo",allSubInfoBean.getIdRecordNo());
        map.put("subId",allSubInfoBean.getSubId());
        map.put("attachId",allSubInfoBean.getAttachId());
        map.put("type",allSubInfoBean.getType());
        HttpMethods.getInstance().selectProblem(new ProgressSubscriber<SelectBean>(new SubscriberOnNextListener<SelectBean>() {
            @Override
            public void onNext(SelectBean selectBean) {
                // A null result triggers no view call, so the view keeps whatever it showed
                // before.
                if (selectBean != null){
                    // When subjects are present, the bean goes to materUI alone and the type
                    // setters in initProblem are never reached for this result.
                    if (selectBean.getSubjects() != null) {
                        problemView.materUI(selectBean);
                    } else {
                        initProblem(selectBean, problemView);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context, false), map);
    }

    @Override
    public void initProblem(final SelectBean selectBean, final IUserProblemView problemView) {
        // The view's setters touch its views, so they run on the main thread.
        Poster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // selectData is called for every type, including types that match no case below.
                problemView.selectData(selectBean);
                //设置页面
                switch (selectBean.getType()){
                    case "1":
                        // Type "1" sets the fill-in-blank layout only when StringUtil.isNotEmpty
                        // accepts the trunk; otherwise nothing runs after selectData.
                        if (StringUtil.isNotEmpty(selectBean.getTrunk()))
                        problemView.setFullBlank(selectBean.getTrunk());
                        break;
                    case "2":
                        problemView.setRadioProblem();
                        break;
                    case "3":
                        problemView.setMultiProblem();
                        break;
                    case "4":
                        problemView.setParsingProblem();
                        break;
                    case "6":
                        problemView.setWritingProblem();
                        break;
                    case "7":
                        problemView.setJudgeProblem();
                        break;
                }
            }
        });
    }
}
