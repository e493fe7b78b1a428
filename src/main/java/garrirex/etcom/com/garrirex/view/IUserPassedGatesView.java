/*
 * Takes PassedGatesBean rows for an adapter, plus a toLearnDetail navigation call with no
 * arguments.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.PassedGatesBean;

import java.util.List;

public interface IUserPassedGatesView extends IUserBaseView {
    void setAdapter(List<PassedGatesBean> datas);

    void toLearnDetail();
}
