/*
 * Shows a popup from a SubStatuBean and reports a delete success.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SubStatuBean;

public interface IUserTopicInfoView  extends IUserBaseView{
    void showPopWind(SubStatuBean bean);

    void deleSuccess();
}
