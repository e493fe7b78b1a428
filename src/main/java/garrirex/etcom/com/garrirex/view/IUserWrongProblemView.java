/*
 * Renders one SelectBean through initUi and reports a deletion through deleSuccess.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SelectBean;

public interface IUserWrongProblemView extends IUserBaseView{
    void initUi(SelectBean selectByRight);
    void deleSuccess();
}
