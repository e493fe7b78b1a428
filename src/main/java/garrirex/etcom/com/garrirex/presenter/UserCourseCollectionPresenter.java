/*
 * Presenter for a collected course's detail screen that issues three HttpMethods requests, each
 * carrying the login ticket read from SPTool with an empty-string default. setCsliked toggles the
 * like state, saveFolder adds the course to favourites and getContent loads the CourseBean. All
 * three bind their ProgressSubscriber to MainActivity.getMainActivity() rather than to this
 * presenter's context. Each onError is empty, so the view hears only about successes.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursewareCollectionView;

import java.util.HashMap;
import java.util.Map;

public class UserCourseCollectionPresenter extends MvpBasePresenter<IUserCoursewareCollectionView> {

    public UserCourseCollectionPresenter(Context context) {
        super(context);
    }

    /**
     * Left empty, so starting this presenter sends no request; loading happens only when
     * getContent is called.
     */
    @Override
    public void start() {

    }

    public void setCsliked(final CourseBean.CourseInfoBean mData) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", mData.getId());
        map.put("gtype", Constants.CONTENT_TYPE_TAG[8]);
        // Inverts the current state: a uStatus of "1" gives 0, and any other value gives 1. So a
        // liked course sends chUnsetStatus "0", and the view later gets isPraise(0).
        int i = StringUtil.isEqual(mData.getUStatus(), "1") ? 0 : 1;
        map.put("chUnsetStatus", i + "");
        // Copied into a final local so the anonymous callback can report the value that was sent.
        final int status = i;
        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().isPraise(status);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    public void saveFolder(CourseBean.CourseInfoBean mData) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo", mData.getId());
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[8]);

        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().SuccessFolder();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    public void getContent(String courseId, String idFavorContent) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The type is sent here as the literal "8", while the other two requests use
        // Constants.CONTENT_TYPE_TAG[8].
        map.put("gtype", "8");
        map.put("nClassId", idFavorContent);
        map.put("idCourseNo", courseId);
        HttpMethods.getInstance().courseInfo(new ProgressSubscriber<>(new SubscriberOnNextListener<CourseBean>() {
            @Override
            public void onNext(CourseBean courseBean) {
                // A null body is ignored, leaving the view unchanged.
                if (courseBean != null) {
                    getProxyView().setData(courseBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }
}
