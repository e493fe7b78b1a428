/*
 * Shows one article's HTML body in a WebView and offers a drop-down menu for liking it, commenting
 * on it and saving it as a favorite. The caller passes a title, the HTML content and an
 * ArticlesListBean in the arguments. The init methods read these, and afterwards network callbacks
 * and onResume change that bean in place, so its counts and states follow what is done on this
 * screen. The title bar's right image builds the CookPop menu on first use, and the menu's items
 * route back into onClick. Going back restarts the fragment recorded in TAG and then removes this
 * one from the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.HashMap;

public class NiceArticleDetailFrament extends BaseFragment implements OnCodeBack, View.OnClickListener, IUserBaseView {

    private WebView wv_article_detail;
    private ArticlesListBean data;
    private CookPop cookPop;
    private HashMap map;

    @Override
    protected void initTitle() {
        // Hides the main radio group, records this class as the activity's tag and registers this
        // fragment as its OnCodeBack target.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(getArguments().getString("title"));
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowRightImage(View.VISIBLE);
        titleManageUtil.setRightImage(R.mipmap.more1);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_aticle_detail);
        // TAG keeps whatever tag the activity reports here; onCodeBack later hands it to
        // FragmentFactory.startFragment to return to that screen.
        TAG = getMainActivity().getTAG();
        wv_article_detail = (WebView) rootView.findViewById(R.id.wv_article_detail);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        String content = getArguments().getString("content");
        // Every later handler reads and updates this bean, so the arguments must carry it under
        // "data".
        data = (ArticlesListBean) getArguments().getSerializable("data");
        wv_article_detail.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Adds comments counted elsewhere to the bean's cCount, then zeroes the cache so a later
        // resume does not add them twice; e.g. cCount 4 with a cached 2 becomes 6.
        int commentCnt = DataCaChe.getCommentCnt();
        if (commentCnt > 0) {
            data.setcCount(data.getcCount() + commentCnt);
            DataCaChe.setCommentCnt(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_praise:
                // Menu items act only once the pop-up exists, which first happens on a right_img
                // click.
                if (cookPop != null) {
                    setCsliked();
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if (cookPop != null) {
                    Bundle mBundle = new Bundle();
                    // gType 10 and content_Id tell CommentListFragment whose comments to list; 10
                    // is also the type that setCsliked and saveFolder send.
                    mBundle.putInt("gType", 10);
                    mBundle.putString("content_Id", data.getId());
                    CommentListFragment commentListFragment = (CommentListFragment) FragmentFactory.getFragment(CommentListFragment.class);
                    commentListFragment.setArguments(mBundle);
                    FragmentFactory.startFragment(getMainActivity(), commentListFragment);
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
                // The pop-up is built once and reused; setData gives it the bean on each show, so
                // it reflects like and favorite changes made since the last show.
                if (cookPop == null) {
                    cookPop = new CookPop(getMainActivity());
                    cookPop.setClickListener(this);
                }
                cookPop.setData(data);
                cookPop.showAsDropDown(titleManageUtil.getTitle_layout());
                break;


            default:
                break;
        }
    }

    /**
     * Sends the favorite request with the stored login ticket, or an empty string if none is
     * stored. On success it sets the bean's CState to "1"; on failure the bean is left as it was.
     */
    private void saveFolder() {
        map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo", data.getId());
        map.put("chFavorType", "10");
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                data.setCState("1");
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    private void setCsliked() {
        map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", data.getId());
        map.put("gtype", "10");
        // 切换点赞状态（1-点赞,0-取消点赞）
        int status = TextUtils.equals(data.getUState(), "1") ? 0 : 1;
        // Example: UState "1" gives status 0, and on success sCount drops from 5 to 4 and UState
        // becomes "0". Any other UState, null included, gives status 1 and adds one. The bean
        // changes only in onNext.
        map.put("chUnsetStatus", status + "");

        HttpMethods.getInstance().csliked(new ProgressSubscriber(new SubscriberOnNextListener() {

            @Override
            public void onNext(Object o) {
                if (status > 0) {
                    data.setsCount(data.getsCount() + 1);
                } else {
                    data.setsCount(data.getsCount() - 1);
                }
                data.setUState(String.valueOf(status));
            }

            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void onCodeBack() {
        // Restarts the saved TAG fragment first, then removes this one from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(NiceArticleDetailFrament.class);
    }

    @Override
    public void clear() {
        // Drops the last request map and the bean before the base class clears the rest.
        if (map != null) {
            map.clear();
            map = null;
        }
        data = null;
        super.clear();
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }
}
