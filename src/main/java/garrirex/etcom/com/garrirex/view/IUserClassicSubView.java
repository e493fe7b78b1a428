/*
 * Setters for classic-question figures, a success callback carrying ClassicStatisBean, and an
 * unfinished notice. Unlike its siblings, it does not extend IUserBaseView.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;

public interface IUserClassicSubView {
    void setSubCount(int count);
    void setCorrect(int cpc);
    void setIntegral(int integral);
    void setTip(int tip);
    void setResults(String results);
    void submitSuccess(ClassicStatisBean statisBean);
    void classicUnFinish();
}
