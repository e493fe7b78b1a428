/*
 * Contract for deleting a wrong problem by id or redoing one from a TopicRedoBean, with results
 * sent straight to the given wrong-problem view.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.view.IUserWrongProblemView;

public interface IUserWrongProblemModel {
    void delProblem(final Context context, final IUserWrongProblemView view, final int idProblemNo);
    void doProblem(final TopicRedoBean topicRedoBean, final IUserWrongProblemView view,final Context context);
}
