/*
 * Presenter that fetches one competition's ranking through the shared HttpMethods client, wrapping
 * the callback in a ProgressSubscriber bound to the presenter's context. A CompRankInfo result
 * goes to the view's initUI, and any error is passed unchanged to its onError.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CompRankInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCompRankView;

import java.util.HashMap;
import java.util.Map;

public class UserCompRankPresenter extends MvpBasePresenter<IUserCompRankView> {

    public UserCompRankPresenter(Context context) {
        super(context);
    }

    public void compRank(int id_comp_no) {
        Map<String, Object> map = new HashMap<>();
        // The int id is boxed into the request map under the key id_comp_no and is the only
        // parameter sent.
        map.put("id_comp_no", id_comp_no);
        HttpMethods.getInstance().comp_rank(new ProgressSubscriber<>(new SubscriberOnNextListener<CompRankInfo>() {
            @Override
            public void onNext(CompRankInfo compRankInfo) {
                getProxyView().initUI(compRankInfo);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError(e);
            }
        }, getContext()), map);
    }
}
