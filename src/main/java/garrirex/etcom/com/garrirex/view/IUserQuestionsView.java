/*
 * Data flows both ways here: the implementer supplies its root View, a ProblemValue, the mater
 * flag and the parse result list. It also accepts answer analysis, the next problem, camera
 * requests and Intents to launch, including launches that await a result code.
 */
package garrirex.etcom.com.garrirex.view;

import android.content.Intent;
import android.view.View;

import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;

import java.util.List;

public interface IUserQuestionsView extends IUserBaseView{
    void showCheckAnswers(ArtAnalysisBean data);
    boolean isMater();
    void NextProblem(NextProblem value);
    View getLayout();
    ProblemValue getProblemValue();
    void Camera(View view);
    List<String> getParseResult();
    void setParseResult(List<String> list);
    void toArticle(Intent intent);
    void startForResult(Intent intent, int requestCode);

}
