/*
 * Drives the course catalogue screen. GalleryUI syncs the course list and hands it to
 * LearningMainFragment through the class-keyed message list. searType loads textbook entries into
 * the cache and then chains into qryStatistics, whose result goes to the view. Replies reach the
 * view only through these callbacks, and every onError here is empty.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.app.Activity;
import android.content.Context;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookInfoBean;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.SearchBaseBean;
import garrirex.etcom.com.garrirex.bean.StatisticBean;
import garrirex.etcom.com.garrirex.bean.SysCourse;
import garrirex.etcom.com.garrirex.bean.SysCourseChild;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearningMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.confirm.RecordFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLearningView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：目录
 */
public class UserLearningPresenter extends MvpBasePresenter<IUserLearningView> {
    private List<SysCourseChild> mChildren;
    private int previousSelectPosition = 0;
    private List<BookInfoBean> bookInfoBeen;
    private int index = 0;

    public UserLearningPresenter(Context context) {
        super(context);
    }

    public void initTitle(Activity mActivity) {
        // The TitleManageUtil is local and not kept, so this method sets only the title text.
        TitleManageUtil mTitleManageUtil = new TitleManageUtil(mActivity, 0);
        mTitleManageUtil.setMainTitleText(mActivity.getString(R.string.learning_recruit));
    }


    public synchronized void GalleryUI() {
        final java.util.Map<String, Object> m = new HashMap<String, Object>();
        m.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // Version 0 is sent on every sync.
        m.put("version", 0);
        HttpMethods.getInstance().syncCourse(new ProgressSubscriber<SysCourse>(new SubscriberOnNextListener<SysCourse>() {
            @Override
            public void onNext(SysCourse sysCourseAsyncTask) {
                // The upMaterial flag is cleared on any reply, even a null one, before the data is
                // checked.
                SPTool.saveBoolean("upMaterial", false);
                if (sysCourseAsyncTask != null) {
                    mChildren = sysCourseAsyncTask.getContent().getDatas();
                    if (mChildren != null) {
                        initAdapter(mChildren);
                        // The module count is passed as a string, so 6 children give "6".
                        getProxyView().initModulesView(mChildren.size() + "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity(), false), m);
    }


    public void searType() {
        // Ticket and textbook id come from the stored login record, not from SPTool as in the
        // other requests.
        LoginUserInfo loginUserInfo = LoginUserDao.queryLoginUserInfo();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("sLoginTicket", loginUserInfo.getsLoginTicket());
        List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
        Map<String, String> census = new HashMap<String, String>();
        // The single census entry pairs the user's textbook id, as type, with flag "1".
        census.put("type", loginUserInfo.getIdTxtbookNo() + "");
        census.put("flag", "1");
        mList.add(census);
        dataMap.put("census", mList);
        HttpMethods.getInstance().searchType(new ProgressSubscriber<SearchBaseBean>(new SubscriberOnNextListener<SearchBaseBean>() {
            @Override
            public void onNext(SearchBaseBean searchByBean) {
                if (searchByBean != null) {
                    if (searchByBean.getBookId() != null) {
                        bookInfoBeen = searchByBean.getBookId().getDatas();
                        // Books are sorted ascending by their seq field before they are cached.
                        MySort.sortList(bookInfoBeen, "seq", "ASC");
                        if (bookInfoBeen != null) {
                            DataCaChe.setBookInfoBeen(bookInfoBeen);
                        }
                    }
                    // Statistics are requested after any non-null reply, whether or not book data
                    // was present, so the two requests run one after the other.
                    qryStatistics();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity(), false), dataMap);
    }


    private void initAdapter(List<SysCourseChild> list) {
        // Delivers the list as message 0 to the handler registered for LearningMainFragment.
        MessageHandlerList.sendMessage(LearningMainFragment.class, 0, list);
    }

    public void toRecordFragment() {
        // Resets the cache's sync flag before opening the record screen.
        DataCaChe.isSyncCourse = false;
        FragmentFactory.startFragment(MainActivity.getMainActivity(),
                RecordFragment.class);
    }

    public void qryStatistics() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        SubscriberOnNextListener mNextListener = new SubscriberOnNextListener<List<StatisticBean>>() {
            @Override
            public void onNext(List<StatisticBean> statisticBeens) {
                // The reply goes to the view only when it is non-null.
                if (statisticBeens != null) {
                    getProxyView().statisticInformation(statisticBeens);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        HttpMethods.getInstance().getStatistic(new ProgressSubscriber<List<StatisticBean>>(mNextListener, MainActivity.getMainActivity(), false), map);

    }

}
