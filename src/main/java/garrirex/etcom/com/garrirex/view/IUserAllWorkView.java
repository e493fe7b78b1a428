/*
 * Callbacks that fill the all-work list with WorkBean items and show or hide its loading
 * indicator.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.WorkBean;

import java.util.ArrayList;

public interface IUserAllWorkView extends IUserBaseView {

    void setWorkList(ArrayList<WorkBean> list);

    void hideLoading();

    void showLoading();

}
