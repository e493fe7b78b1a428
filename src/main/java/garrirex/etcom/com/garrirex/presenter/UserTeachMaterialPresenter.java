/*
 * Fetches teaching material information through the model, using the presenter's context, and
 * hands the result to the attached view's initMaterial.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TeachMaterialInfo;
import garrirex.etcom.com.garrirex.model.IUserTeachMaterialModel;
import garrirex.etcom.com.garrirex.model.UserTeachMaterialModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserTeachMaterialView;

public class UserTeachMaterialPresenter extends MvpBasePresenter<IUserTeachMaterialView> {

    private IUserTeachMaterialModel iUserTeachMaterialModel = new UserTeachMaterialModel();

    public UserTeachMaterialPresenter(Context context) {
        super(context);
    }

    public void getMateria() {
        // Only success changes the view. The loading and failed callbacks leave it as it is, so
        // after a failure the view keeps its previous content.
        iUserTeachMaterialModel.getMateria(getContext(), new IUserTeachMaterialModel.GetMateriaListener() {
            @Override
            public void loading() {
            }

            @Override
            public void failed() {
            }

            @Override
            public void success(TeachMaterialInfo obj) {
                getProxyView().initMaterial(obj);
            }
        });
    }
}
