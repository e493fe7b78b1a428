/*
 * Has one setter, which hands WorkPackageBean packages to a mater adapter.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.WorkPackageBean;

import java.util.List;

public interface IUserSimulateSubmitView extends IUserBaseView {
    void setMaterAdapter(List<WorkPackageBean> packages);
}
