/*
 * Shows one lecture's HTML content in a WebView, using the CourseInfo passed under "parament" and
 * the classId kept as courseId. The title bar shows the lecture title. Its right icon opens a
 * CookPop menu with praise, comment and collect actions. Praise and collect send the stored login
 * ticket through HttpMethods, and on success they update the local CourseInfo and set
 * DataCaChe.isUp so the lesson list reloads when it resumes. The comment action sets the same flag
 * before opening CommentListFragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.WebViewUtil;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:课时内容
 */

public class LessonInfoFragment extends BaseFragment implements OnCodeBack,View.OnClickListener,IUserBaseView {

    private WebView mWebView;
    private CourseInfo mCourseInfo;
    private CookPop cookPop;
    private String courseId;

    @Override
    protected void initTitle() {
        getMainActivity().setTAG(getClass());
        titleManageUtil=new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        // mCourseInfo must already be set from the arguments when this runs, since its lecture
        // title fills the main title.
        titleManageUtil.setMainTitleText(mCourseInfo.getLectInfo().getsTitle());
        titleManageUtil.setRightImage(R.mipmap.more1);
        titleManageUtil.isShowRightImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView= UIUtils.inflate(R.layout.lesson_info_layout);
        mWebView=(WebView)rootView.findViewById(UIUtils.getResources("webView", "id"));
        // TAG is the back target taken from the activity; LessonFragment may have set it just
        // before opening this fragment.
        TAG=getMainActivity().getTAG();
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            mCourseInfo=(CourseInfo) arguments.getParcelable("parament");
            courseId=arguments.getString("classId");
            if(mWebView!=null){
                // The raw content is loaded as an HTML string with no base URL or history URL, so
                // nothing is fetched from a page address.
                mWebView.loadDataWithBaseURL(null,mCourseInfo.getLectInfo().getTxtRawContent(),"text/html","UTF-8",null);
                WebViewUtil.showWebView(mWebView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_praise:
                // The three menu actions only do something once the right icon has created the
                // popup; each one closes it afterwards.
                if(cookPop!=null){
                    praise();
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if(cookPop!=null){
                    // Marks cached data as stale before leaving, so the lesson list reloads when
                    // it is shown again.
                    DataCaChe.isUp=true;
                    FragmentFactory.startFragment(getMainActivity(), CommentListFragment.class);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if(cookPop!=null){
                    saveFolder();
                    cookPop.dismiss();
                }
                break;
            case R.id.right_img:
                if(mCourseInfo!=null){
                    // The popup is created once and reused; this fragment listens for its button
                    // clicks.
                    if(cookPop==null){
                        cookPop=new CookPop(getMainActivity());
                        cookPop.setClickListener(this);
                    }
                    // New comments counted elsewhere are added into the lecture's count, then the
                    // cache is reset so they are not added twice; for example 5 stored plus 2
                    // cached shows 7.
                    if(DataCaChe.getCommentCnt()>0){
                        mCourseInfo.getLectInfo().setnCommentCount(mCourseInfo.getLectInfo().getnCommentCount()+DataCaChe.getCommentCnt());
                        DataCaChe.setCommentCnt(0);
                    }
                    cookPop.setData(mCourseInfo);
                    cookPop.showAsDropDown(titleManageUtil.getTitle_layout());
                }
                break;
        }
    }

    /**
     * 文件夹收藏
     */
    private void saveFolder(){
        Map map=new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo",mCourseInfo.getLectInfo().getIdLectNo());
        // The favorite type uses the same constant table entry that praise sends as gtype.
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[7]);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                DataCaChe.isUp=true;
                // Both the lecture and the outer course are marked as collected; this path only
                // sets 1, it never unsets.
                mCourseInfo.getLectInfo().setChCollectStatus(1);
                mCourseInfo.setChCollectStatus(1);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()),map);
    }
    /**
     * 点赞
     * sLoginTicket
     * nClassId
     * gtype
     * courseId
     * chUnsetStatus
     */
    private void praise(){
        Map map=new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", mCourseInfo.getLectInfo().getIdLectNo());
        map.put("gtype",Constants.CONTENT_TYPE_TAG[7] );
        map.put("courseId", courseId);
        // Toggles the like: a current status above 0 sends 0, otherwise 1. The value is final so
        // the callback can apply the same status.
        final int status=mCourseInfo.getLectInfo().getChUnsetStatus()>0?0:1;
        map.put("chUnsetStatus", ""+status);
        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                DataCaChe.isUp=true;
                mCourseInfo.setChUnsetStatus(status);
                mCourseInfo.getLectInfo().setChUnsetStatus(status);
                int likedCount=mCourseInfo.getLectInfo().getnLikedCount();
                // The like count moves with the new status: 4 becomes 5 when liking, and 4 becomes
                // 3 when unliking.
                mCourseInfo.getLectInfo().setnLikedCount(status>0?++likedCount:--likedCount);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()),map);
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(this.getClass());
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    public void clear() {
        // Stops and destroys the WebView after turning off JavaScript and clearing its history;
        // the view created in initView must exist here.
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView=null;

        // Nested lecture, miclass and writ data are cleared before the course reference is
        // dropped.
        if(mCourseInfo!=null){
            if(mCourseInfo.getLectInfo()!=null){
                mCourseInfo.getLectInfo().clear();
            }
            if(mCourseInfo.getMiclassinfo()!=null){
                mCourseInfo.getMiclassinfo().clear();
            }
            if(mCourseInfo.getWritInfo()!=null){
                mCourseInfo.getWritInfo().clear();
            }
        }
        mCourseInfo=null;
        // The popup is only dereferenced, so the next open builds a new one.
        cookPop=null;
        courseId=null;
        super.clear();
    }
}
