/*
 * getFineInfo loads a FineInfo from a url and cLevel, signalling loading, success or failure.
 * getAnswerDatas builds an AnswerList list from AnswerSheet entries and returns it directly.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerList;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.bean.FineInfo;

import java.util.List;

/**
 * 精析
 */

public interface IUserFineModel {
    interface GetFineInfoListener {
        void loading();
        void success(FineInfo fineInfo);

        void failed();
    }

    void getFineInfo(Context context, String url, String cLevel, GetFineInfoListener getFineInfoListener);

    List<AnswerList> getAnswerDatas(List<AnswerSheet> sheets);
}
