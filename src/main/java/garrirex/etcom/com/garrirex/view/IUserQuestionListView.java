/*
 * setContent passes SubByConBean rows, and stopRefresh, which takes no arguments, ends a pending
 * refresh.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SubByConBean;

import java.util.List;

public interface IUserQuestionListView extends IUserBaseView {
    void setContent(List<SubByConBean> data);

    void stopRefresh();

}
