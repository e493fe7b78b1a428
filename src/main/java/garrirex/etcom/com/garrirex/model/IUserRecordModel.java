/*
 * Contract for a model that returns a module by index and loads that module's book list one page
 * at a time, reporting the books or a failure through a callback.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.bean.Module;

import java.util.List;

public interface IUserRecordModel {
    Module getCurrentModule(int index);

    void requestModuleData(final Context context, int index, int currentPage, final boolean flag, final GetCurrentModuleListener listener);

    interface GetCurrentModuleListener{
        void success(final List<BookBean> bookBean);

        void failed();
    }
}
