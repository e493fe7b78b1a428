/*
 * initMaterial takes a TeachMaterialInfo, and showFailedError takes an error message string.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TeachMaterialInfo;

public interface IUserTeachMaterialView extends IUserBaseView {
    void initMaterial(TeachMaterialInfo data);
    void showFailedError(String msg);
}
