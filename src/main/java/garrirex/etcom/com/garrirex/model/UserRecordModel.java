/*
 * Finds modules in the cached module list and requests a page of books for the module currently
 * selected in DataCaChe. getCurrentModule searches the list captured when the model was created.
 * requestModuleData sends the current module index as extType and adds moduleNo only for some
 * types. It copies the cached total count onto the first returned book before passing the list to
 * the listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.bean.Module;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRecordModel implements IUserRecordModel {
    /**
     * The reference is read once at construction; if DataCaChe later supplies a different list,
     * this model still searches the old one.
     */
    private List<Module> mModuleList = DataCaChe.getModuleList();

    @Override
    public Module getCurrentModule(int id) {
        // Linear search that returns the first module with a matching id, or null when there is no
        // list or no match; with ids 3 and 7, getCurrentModule(7) returns the second entry.
        if (mModuleList != null) {
            for (int i = 0; i < mModuleList.size(); i++) {
                if (mModuleList.get(i).getId() == id) {
                    return mModuleList.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void requestModuleData(Context context, int page, int moduleNo, boolean isShowLoad, final GetCurrentModuleListener getCurrentModuleListener) {
        int extType = DataCaChe.getCurrentModuleIndex();
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("userId", SPTool.getInt("idUserNo",0));
        map.put("extType", extType);
        // extType 2, 4 and 5 also send moduleNo; 0, 1, 3 and any other value send the request
        // without it.
        switch (extType) {
            case 0:
            case 1:
            case 3:
                break;
            case 2:
                map.put("moduleNo", moduleNo);
                break;
            case 4:
            case 5:
                map.put("moduleNo", moduleNo);
                break;
        }
        map.put("page", page);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<List<BookBean>>() {
            @Override
            public void onNext(List<BookBean> bookBeen) {
                if (bookBeen != null) {
                    // Only the first book carries the total count; an empty list is passed on
                    // unchanged.
                    if(bookBeen.size() > 0)
                        bookBeen.get(0).setTotalCnt(DataCaChe.getTotalCnt());
                    getCurrentModuleListener.success(bookBeen);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; the listener is not called.
                e.printStackTrace();
            }
        };
        HttpMethods.getInstance().qryBook(new ProgressSubscriber(subscriberOnNextListener, context, isShowLoad), map);
    }
}
