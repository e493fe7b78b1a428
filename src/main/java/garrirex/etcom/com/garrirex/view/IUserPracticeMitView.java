/*
 * Takes SelectBean items for a blank adapter, an int through isDoWork, and an argument-less
 * startConfirmResult call.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SelectBean;

import java.util.List;

public interface IUserPracticeMitView extends IUserBaseView{
    void setBlankAdapter(List<SelectBean> list);
    void startConfirmResult();
    void isDoWork(int data);
}
