/*
 * Submit page callbacks: isDoWork and setMaterAdapter push state into the view, while getGtId is
 * read back from it.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SelectBean;

import java.util.List;

/**
 * 描述：学习提交页面
 */

public interface IUserLearnSubmitView extends IUserBaseView {

    void isDoWork(boolean work,int cnt);

    void setMaterAdapter(List<SelectBean> list);

    int getGtId();

}
