/*
 * Shows one favorited item's HTML content in a WebView under a title bar with back and more
 * buttons, and lets the user like it, comment on it, collect it or open a learning page for it.
 * initData reads the type and ids from the arguments. The "作文" type is fetched directly through
 * getWriteContent, while every other type is requested through the presenter, and setContent is
 * the view callback that takes a CourseBean. Both paths leave courseBean holding the item's info,
 * which the drop-down menu and the like, collect and comment actions all read. getType turns the
 * type label into the numeric code that the like and collect requests send.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.folder;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.bean.WriteInfoBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.presenter.UserStoreActivityPresenter;
import garrirex.etcom.com.garrirex.view.IUserStoreActivityView;

import java.util.HashMap;
import java.util.Map;

public class StoreContentWithTitleFragment extends BaseFragment<IUserStoreActivityView, UserStoreActivityPresenter> implements IUserStoreActivityView, View.OnClickListener, OnCodeBack {
    /**
     * Renders the item's HTML; set up in initView and filled either by setContent or by getCourse.
     */
    private WebView mWebView;

    /**
     * Item state read by the menu and by the like, collect and comment actions; for the "作文" type
     * setDataForCourseBean replaces it wholesale.
     */
    private CourseBean courseBean;
    /**
     * Type label from the arguments; it picks the loading path, decides whether the learn button
     * shows, and is turned into a number by getType.
     */
    private String chFavorType;
    private String courseId;
    private TextView tv_began_recruit;
    /**
     * Drop-down menu, created on the first tap of the right image and reused after that.
     */
    private CookPop cookPop;
    /**
     * Sent as idCourseNo when collecting; for the "作文" type it is also the class id used to fetch
     * the item and the id stored in the built course info.
     */
    private String idFavorContent;
    /**
     * Request parameters, rebuilt on each like or collect request so that keys from an earlier
     * request don't carry over.
     */
    private HashMap map;
    private String title;

    @Override
    public void setContent(CourseBean bean) {
        courseBean = bean;
        // With no course info the more button is hidden, because every menu action reads that
        // info.
        if (courseBean.getCourseInfo() == null) {
            titleManageUtil.isShowRightImage(View.GONE);
        } else {
            // The raw content is cached in DataCaChe, then loaded as UTF-8 text/html with no base
            // URL.
            DataCaChe.setTxtRawContent(courseBean.getCourseInfo().getContent());
            mWebView.loadDataWithBaseURL(null, courseBean.getCourseInfo().getContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_began_recruit:
                // The course id reaches the learn page as the "id" argument, set on the instance
                // taken from the factory before the factory starts that class.
                CollectionContentLearnFragment collectionContentLearnFragment = (CollectionContentLearnFragment) FragmentFactory.getFragment(CollectionContentLearnFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", courseId);
                collectionContentLearnFragment.setArguments(bundle);
                FragmentFactory.startFragment(getActivity(), CollectionContentLearnFragment.class);
                break;
            case R.id.tv_praise:
                // The three menu items act only once the menu exists, and each dismisses it
                // afterwards.
                if (cookPop != null) {
                    setCsliked();
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if (cookPop != null) {
                    // The comment list reads the lecture id and book id from DataCaChe; onCodeBack
                    // clears them again.
                    DataCaChe.setIdLectNo(courseBean.getCourseInfo().getId());
                    DataCaChe.setBookId(courseId);
                    CommentListFragment commentListFragment = (CommentListFragment) FragmentFactory.getFragment(CommentListFragment.class);
                    FragmentFactory.startFragment(getActivity(), commentListFragment);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if (cookPop != null) {
                    saveFolder();
                    cookPop.dismiss();
                }
                break;
            case R.id.right_img:
                // Created once, with its item clicks routed back into this same onClick.
                if (cookPop == null) {
                    cookPop = new CookPop(getActivity());
                    cookPop.setClickListener(this);
                }
                // The menu is filled and shown below the tapped button only when course info
                // exists.
                if (courseBean != null && courseBean.getCourseInfo() != null) {
                    cookPop.setData(courseBean.getCourseInfo());
                    cookPop.showAsDropDown(v);
                }
                break;
        }
    }


    /**
     * @Title saveFolder
     * @Description 保存收藏目录
     */
    private void saveFolder() {
        // The type goes out as its numeric code, e.g. "教案" is sent as "7".
        map = new HashMap<>();
        map.put("chFavorType", getType(chFavorType) + "");
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo", idFavorContent);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // On success only the local info is marked as collected (cStatus 1); on failure
                // nothing changes.
                courseBean.getCourseInfo().setcStatus(1);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, getContext()), map);
    }

    /**
     * @Title csliked
     * @Description 点赞取消点赞
     */
    private void setCsliked() {
        map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("gtype", getType(chFavorType));
        map.put("nClassId", courseBean.getCourseInfo().getId());
        // status is the new like state: 1 when the current UStatus is not "1", otherwise 0.
        int status = !TextUtils.equals(courseBean.getCourseInfo().getUStatus(), "1") ? 1 : 0;
        map.put("chUnsetStatus", status + "");
        HttpMethods.getInstance().csliked(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
//                修改点赞状态
                CourseBean.CourseInfoBean cur = courseBean.getCourseInfo();
                // The local count changes only after the server accepts. E.g. UStatus "0" and
                // lCount 5 send 1, leaving lCount 6 and UStatus "1"; a second tap sends 0 and
                // returns the count to 5.
                if (status > 0) {
                    cur.setlCount(cur.getlCount() + 1);
                } else {
                    cur.setlCount(cur.getlCount() - 1);
                }
                cur.setUStatus(String.valueOf(status));
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }


    @Override
    protected void initTitle() {
        // Hides the bottom radio group, records this class as the activity's tag and makes this
        // fragment the back handler.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getActivity(), 0);
        titleManageUtil.setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE);
        // The title comes from the arguments; a missing title shows as empty text.
        titleManageUtil.setMainTitleText(TextUtils.isEmpty(title) ? "" : title);
        titleManageUtil.setRightImage(R.mipmap.more1).isShowRightImage(View.VISIBLE);

        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // Keeps the tag the main activity reports when the view is built; onCodeBack returns to
        // that fragment.
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.activity_store);
        tv_began_recruit = (TextView) rootView.findViewById(R.id.tv_began_recruit);
        mWebView = (WebView) rootView.findViewById(R.id.wv_store);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView webView, String s) {
                super.onPageFinished(webView, s);
                // After each page load the learn button is set again after 100 ms, using the rule
                // from initData: hidden for "作文" and "教案", shown for any other type.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.isEqual("作文", chFavorType) ||
                                StringUtil.isEqual("教案", chFavorType)) {
                            tv_began_recruit.setVisibility(View.GONE);
                        } else {
                            tv_began_recruit.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void initListener() {
        tv_began_recruit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 获取数据
        if (getArguments() != null) {
            chFavorType = getArguments().getString("chFavorType");
            courseId = getArguments().getString("courseId");
            idFavorContent = getArguments().getString("idFavorContent");
            title = getArguments().getString("title");
            // "作文" is fetched directly and "教案" through the presenter, and both hide the learn
            // button; every other type shows it and goes through the presenter.
            if (StringUtil.isEqual("作文", chFavorType) ||
                    StringUtil.isEqual("教案", chFavorType)) {
                tv_began_recruit.setVisibility(View.GONE);
                if (StringUtil.isEqual("作文", chFavorType)) {
                    getCourse();
                } else {
                    getPresenter().getContent(chFavorType, courseId, idFavorContent);
                }
            } else {
                tv_began_recruit.setVisibility(View.VISIBLE);
                getPresenter().getContent(chFavorType, courseId, idFavorContent);
            }
        }
    }

    private void getCourse() {
        // This local map shadows the field, so this request leaves the like and collect parameters
        // alone.
        Map<String, String> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", idFavorContent);
        // The type code here is fixed at "0" and does not come from getType.
        map.put("gtype", "0");
        HttpMethods.getInstance().getWriteContent(new ProgressSubscriber<>(new SubscriberOnNextListener<WriteInfoBean>() {
            @Override
            public void onNext(WriteInfoBean writeInfoBean) {
                // courseBean is built before the HTML loads so the menu can work; a null result is
                // ignored.
                if (writeInfoBean != null) {
                    setDataForCourseBean(writeInfoBean);
                    mWebView.loadDataWithBaseURL(null, writeInfoBean.getWritInfo().getTxtRawContent(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, getContext()), map);
    }

    private void setDataForCourseBean(WriteInfoBean writeInfoBean) {
        // Builds a fresh course info holding only the like state, collect state, comment and like
        // counts and the id, then replaces the field so the menu, like, collect and comment
        // actions use these values.
        CourseBean courseBean = new CourseBean();
        CourseBean.CourseInfoBean courseInfoBean = new CourseBean.CourseInfoBean();
        courseInfoBean.setUStatus(writeInfoBean.getWritInfo().getChUnsetStatus());
        // The collect status arrives as a string and is parsed to an int here.
        courseInfoBean.setcStatus(Integer.valueOf(writeInfoBean.getWritInfo().getChCollectStatus()));
        courseInfoBean.setcCount(writeInfoBean.getWritInfo().getnCommentCount());
        courseInfoBean.setlCount(writeInfoBean.getWritInfo().getnLikedCount());
        // Using idFavorContent as the id means a later like request sends it as nClassId.
        courseInfoBean.setId(idFavorContent);

        courseBean.setCourseInfo(courseInfoBean);
        this.courseBean = courseBean;
    }

    @Override
    public UserStoreActivityPresenter createPresenter() {
        return new UserStoreActivityPresenter(getContext());
    }

    @Override
    public void onCodeBack() {
        // Clears the ids that the comment branch stored, before leaving.
        DataCaChe.setIdLectNo(null);
        DataCaChe.setBookId(null);
        // Returns to the fragment named by TAG first, then drops this fragment from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(StoreContentWithTitleFragment.class);
    }

    /**
     * Maps the type label to the numeric code the requests send, from "全部" as 0 up to "期刊" as 11
     * in the order checked; e.g. "作文" gives 10, and null also falls to the default.
     */
    public int getType(String chFavorType) {
        // 未匹配的类型按"题目"处理
        int i = 4;
        if (TextUtils.equals("全部", chFavorType)) {
            i = 0;
        } else if (TextUtils.equals(chFavorType, "试卷")) {
            i = 1;
        } else if (TextUtils.equals(chFavorType, "题包")) {
            i = 2;
        } else if (TextUtils.equals(chFavorType, "练习")) {
            i = 3;
        } else if (TextUtils.equals("题目", chFavorType)) {
            i = 4;
        } else if (TextUtils.equals("课程", chFavorType)) {
            i = 5;
        } else if (TextUtils.equals("讲义", chFavorType)) {
            i = 6;
        } else if (TextUtils.equals("教案", chFavorType)) {
            i = 7;
        } else if (TextUtils.equals("课件", chFavorType)) {
            i = 8;
        } else if (TextUtils.equals("微课", chFavorType)) {
            i = 9;
        } else if (TextUtils.equals("作文", chFavorType)) {
            i = 10;
        } else if (TextUtils.equals(chFavorType, "期刊")) {
            i = 11;
        }
        return i;
    }

}
