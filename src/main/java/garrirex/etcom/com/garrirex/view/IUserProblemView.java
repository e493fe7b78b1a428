/*
 * Has one no-argument setter for each question layout, plus a URL for the blank-fill layout, a
 * default state, and two calls that each carry a SelectBean.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SelectBean;

public interface IUserProblemView extends IUserBaseView {
    void setJudgeProblem();
    void setFullBlank(String url);
    void setWritingProblem();
    void setParsingProblem();
    void setMultiProblem();
    void setRadioProblem();
    void showDefault();
    void selectData(SelectBean select);
    void materUI(SelectBean select);
}
