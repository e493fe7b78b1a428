/*
 * Presenter that requests one competition record's details through the shared HttpMethods client.
 * It uses a ProgressSubscriber tied to the presenter's context, and a CompRecordInfo result is
 * delivered to the view's initUI.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CompRecordInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCompRecordInfoView;

import java.util.HashMap;
import java.util.Map;

public class UserCompRecordInfoPresenter extends MvpBasePresenter<IUserCompRecordInfoView> {

    public UserCompRecordInfoPresenter(Context context) {
        super(context);
    }

    /**
     * Loads the details of one record under the key "recordId". Results and failures both go to
     * the proxy view.
     */
    public void recordInfo(String recordId) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as given, with no empty or null check, and it is the only entry in the
        // map.
        map.put("recordId", recordId);
        HttpMethods.getInstance().comp_record_info(new ProgressSubscriber<>(new SubscriberOnNextListener<CompRecordInfo>() {
            @Override
            public void onNext(CompRecordInfo compRecordInfo) {
                getProxyView().initUI(compRecordInfo);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is forwarded unchanged, so the view decides how to report it.
                getProxyView().onError(e);
            }
        }, getContext()), map);
    }
}
