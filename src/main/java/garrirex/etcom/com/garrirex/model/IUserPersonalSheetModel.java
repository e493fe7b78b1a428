/*
 * Loads answer sheets from a url, a jCid and a cLevel with loading, success and failure callbacks.
 * getAnswerDatas turns sheets into AnswerList entries and returns them directly.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerList;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;

import java.util.List;

public interface IUserPersonalSheetModel {
    interface GetProblemListener {
        void loading();
        void success(List<AnswerSheet> sheets);

        void failed();
    }

    void getProblem(final Context mContext, String url, String jCid, String cLevel, final GetProblemListener getProblemListener);

    List<AnswerList> getAnswerDatas(List<AnswerSheet> sheets);
}
