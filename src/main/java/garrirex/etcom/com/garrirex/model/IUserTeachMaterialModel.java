/*
 * Contract for loading teaching material info, with a listener that reports the result, a failure
 * or a loading state.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TeachMaterialInfo;

public interface IUserTeachMaterialModel {
    interface GetMateriaListener{
        void success(TeachMaterialInfo teachMaterialInfo);
        void failed();
        void loading();
    }
    void getMateria(Context context,GetMateriaListener listener);
}
