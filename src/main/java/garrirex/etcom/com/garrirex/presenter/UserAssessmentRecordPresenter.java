/*
 * Fetches one page of assessment records and hands the list to the bound view's initUI. The
 * request carries the login ticket and the page number, and its progress indicator is tied to
 * MainActivity rather than to this presenter's context. onError is empty, so on failure initUI is
 * not called and the view keeps what it showed.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ArticleRecordBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserAssessmentRecordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAssessmentRecordPresenter extends MvpBasePresenter<IUserAssessmentRecordView> {
    public UserAssessmentRecordPresenter(Context context) {
        super(context);
    }

    public void articleRecord(int page) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        mapId.put("page", page);
        HttpMethods.getInstance().articleRecord(new ProgressSubscriber<>(new SubscriberOnNextListener<List<ArticleRecordBean>>() {
            @Override
            public void onNext(List<ArticleRecordBean> articleRecords) {
                //有记录
                getProxyView().initUI(articleRecords);
            }

            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity()), mapId);
    }
}
