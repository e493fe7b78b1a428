/*
 * Shows the graded result of an essay: a rounded score, an HTML comment, the essay text, and two
 * sectioned lists (CT entries and error entries), and lets the user share a web link to the
 * record. onCreate binds the views, sets up the title bar, then calls initData. initData takes an
 * ArticleResult from the intent extras or, if none came, requests it by record id through
 * HttpMethods. Either way, initMedia then initUI run on that result. Share clicks open
 * SharePopWindow, whose buttons also route to onClick. The platform buttons call ShareWeb, which
 * uses the link and listener that initMedia built.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticleCTList;
import garrirex.etcom.com.garrirex.bean.ArticleError;
import garrirex.etcom.com.garrirex.bean.ArticleResult;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.common.widget.MoreTextView;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.ArticleErrorHolder;
import garrirex.etcom.com.garrirex.module.holder.CTHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/************************************************************
 <p>
 批改结果
 </p>
 ************************************************************/

public class GetArticleActivity extends BaseActivity implements View.OnClickListener, OnRecyclerViewItemClickListener, UMShareListener {
    private RecyclerView ct_recycle, error_recycle;//CT 和 错误列表推荐
    private PercentLinearLayout error_layout;//CT 错误layout
    private PercentRelativeLayout ct_layout;//CT layout
    private BaseRecyclerAdapter ctAdapter, errorAdapter;//CTAdapter ,错误对象适配器
    /**
     * A mixed list of marker items (type 1 before good entries, type 2 before bad entries) and
     * real entries. ctAdapter holds this same list.
     */
    private ArrayList<ArticleCTList> ctList;//CT 对象列表
    /**
     * Holds one marker item with type 1 followed by the error entries. It is filled by
     * initErrorData and handed to errorAdapter.
     */
    private ArrayList<ArticleError> errorList;//错误对象列表
    private HtmlSpanner mSpanner;
    /**
     * Set in initData, either from the extras or from the network reply. initUI, setTvContent and
     * initMedia all read it and assume it is non-null.
     */
    private ArticleResult mArticleResult;
    private Gson gson;
    private SharePopWindow mSharePopWindow;
    /**
     * Built in initMedia from the record id. ShareWeb sends it, so sharing needs the result to
     * have loaded first.
     */
    private UMWeb web;
    /**
     * This is the callback ShareWeb passes to the share action, rather than the activity's own
     * UMShareListener methods.
     */
    private UMShareListener shareListener;
    private TextView comment_rrate, overall_evaluation;
    private MoreTextView tv_content;//作文原文
    private PercentLinearLayout content_layout;
    private ImageView left_img;
    private TextView title;//标题头
    private View title_layout;

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void scrollHeader(int i) {

    }

    @Override
    protected void initValues() {

    }

    /**
     * @param savedInstanceState 获取数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_layout);
        content_layout = (PercentLinearLayout) findViewById(R.id.content_layout);
        //防止页面获取焦点 自动滚动到控件高度顶部
        content_layout.setFocusable(true);
        content_layout.setFocusableInTouchMode(true);
        content_layout.requestFocus();
        ct_layout = (PercentRelativeLayout) findViewById(R.id.ct_layout);
        error_layout = (PercentLinearLayout) findViewById(R.id.error_layout);
        ct_recycle = (RecyclerView) findViewById(R.id.ct_recycle);
        // Each RecyclerView needs a layout manager before it can lay out rows; both lists stack
        // their rows vertically.
        ct_recycle.setLayoutManager(new LinearLayoutManager(ct_recycle.getContext()));
        error_recycle = (RecyclerView) findViewById(R.id.error_recycle);
        error_recycle.setLayoutManager(new LinearLayoutManager(error_recycle.getContext()));
        overall_evaluation = (TextView) findViewById(R.id.overall_evaluation);
        comment_rrate = (TextView) findViewById(R.id.comment_rrate);
        tv_content = (MoreTextView) findViewById(R.id.correct_content);
        findViewById(R.id.share).setOnClickListener(this);
        mSpanner = new HtmlSpanner();
        gson = new Gson();
        // Views must be bound before initData, because initUI can run right away when the result
        // arrives in the extras.
        initTitle();
        initData();
    }

    /**
     * 初始化title head
     */
    private void initTitle() {
        title = (TextView) findViewById(R.id.content_tv);
        left_img = (ImageView) findViewById(R.id.left_img);
        title_layout = findViewById(R.id.head_title_layout);
        if (title_layout != null) {
            title_layout.setVisibility(View.VISIBLE);
        }
        if (left_img != null) {
            left_img.setImageResource(R.mipmap.back);
            left_img.setVisibility(View.VISIBLE);
            left_img.setOnClickListener(this);
        }
        if (title != null) {
            title.setText("批改结果");
        }
        // The callback given to BaseActivity's setCodeBack closes this screen.
        setCodeBack(new OnCodeBack() {
            @Override
            public void onCodeBack() {
                GetArticleActivity.this.finish();
            }
        });

    }

    /**
     * 获取上个页面的数据
     */
    private void initData() {
        // Stays 0 when there are no extras, so the request then sends recordId 0.
        int idRecore = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idRecore = bundle.getInt("idRecordNo", 0);
            // Yields null when the "object" key is absent, which sends control to the network
            // branch below.
            mArticleResult = (ArticleResult) bundle.getSerializable("object");
        }
        // initMedia runs before initUI in both branches; each needs mArticleResult set.
        if (mArticleResult != null) {
            initMedia();
            initUI();
        } else {
            Map map = new HashMap();
            map.put("recordId", idRecore);
            // ProgressSubscriber wraps the listener with this activity as its context. onNext
            // stores the reply and fills the screen, while onError leaves the views unfilled.
            HttpMethods.getInstance().qryArticle(new ProgressSubscriber(new SubscriberOnNextListener<ArticleResult>() {
                @Override
                public void onNext(ArticleResult articleResult) {

                    GetArticleActivity.this.mArticleResult = articleResult;
                    initMedia();
                    initUI();

                }

                @Override
                public void onError(Throwable e) {

                }
            }, this), map);
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // 得分 四舍五入取整
        float orignRrate = mArticleResult.getRrate();
        // Rounds half up to a whole number before the int cast. For example, 86.5 becomes 87 and
        // 86.49 becomes 86. HALF_UP rounds away from zero, so -2.5 becomes -3.
        float rrate = new BigDecimal(orignRrate).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
        int totalScore = (int) rrate;
        comment_rrate.setText(String.format("得分\n%s", String.valueOf(totalScore)));
        //设置评论
        Spannable content = mSpanner.fromHtml(mArticleResult.getComments());
        overall_evaluation.setText(content);
        setTvContent();
        initCTData(mArticleResult);
        initErrorData(mArticleResult);
    }

    /**
     * 设置批改的文章
     */
    private void setTvContent() {
        // With no content, the whole content section is hidden rather than shown empty.
        if (StringUtil.isNotEmpty(mArticleResult.getContent())) {
            Spannable content = mSpanner.fromHtml(mArticleResult.getContent());
            tv_content.setText(content);
        } else {
            content_layout.setVisibility(View.GONE);
        }
    }

    /**
     * @param mArticleResult 错误易错标题
     */
    private void initErrorData(ArticleResult mArticleResult) {
        if (errorList == null) {
            errorList = new ArrayList<>();
        }
        // Round-trips the getter's value through JSON to get a typed ArrayList<ArticleError>. A
        // null list serializes to "null" and parses back to null, which the check below handles.
        ArrayList<ArticleError> mErrorList = gson.fromJson(gson.toJson(mArticleResult.getErrorList()), new TypeToken<ArrayList<ArticleError>>() {
        }.getType());
        if (mErrorList != null && mErrorList.size() > 0) {
            // A blank item with type 1 goes first so the list opens with a marker row ahead of the
            // real entries.
            ArticleError ct_title = new ArticleError();
            ct_title.setType(1);
            errorList.add(ct_title);
            errorList.addAll(mErrorList);
            setErrorAdapter();
        } else {
            // No error entries means the whole error section is hidden.
            error_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 设置易错
     */
    private void setErrorAdapter() {
        if (errorAdapter == null) {
            // The adapter is built once on the shared errorList, using the ct_item layout with
            // ArticleErrorHolder rows and this activity as the item click listener. Later calls
            // only swap the data.
            errorAdapter = new BaseRecyclerAdapter<ArticleError>(errorList, R.layout.ct_item, ArticleErrorHolder.class, this);
            error_recycle.setAdapter(errorAdapter);
        } else {
            errorAdapter.setmDatas(errorList);
        }
    }

    /**
     * @param mArticleResult 初始化CT
     */
    private void initCTData(ArticleResult mArticleResult) {
        if (ctList == null) {
            ctList = new ArrayList<>();
        }
        // Clearing first means a rebuild never keeps entries from an earlier call.
        ctList.clear();
        ArrayList<ArticleCTList> goodCTList = gson.fromJson(gson.toJson(mArticleResult.getGoodCTList()), new TypeToken<ArrayList<ArticleCTList>>() {
        }.getType());
        ArrayList<ArticleCTList> badCTList = gson.fromJson(gson.toJson(mArticleResult.getBadCTList()), new TypeToken<ArrayList<ArticleCTList>>() {
        }.getType());
        // Because && binds tighter than ||, this reads as (good non-empty) or (bad non-empty).
        // Both markers are added even if one side is empty. For example, 2 good entries and 0 bad
        // ones give [type1, g1, g2, type2], size 4.
        if (goodCTList != null && goodCTList.size() > 0 || (badCTList != null && badCTList.size() > 0)) {
            ArticleCTList good_ct_title = new ArticleCTList();
            good_ct_title.setType(1);
            ctList.add(good_ct_title);
            if (goodCTList != null) {
                ctList.addAll(goodCTList);
            }
            ArticleCTList bad_ct_title = new ArticleCTList();
            bad_ct_title.setType(2);
            ctList.add(bad_ct_title);
            if (badCTList != null) {
                ctList.addAll(badCTList);
            }
            setGoodCTAdapter();
        } else {
            ct_layout.setVisibility(View.GONE);
        }

    }

    /**
     * set GoodCT adapter
     */
    private void setGoodCTAdapter() {
        if (ctAdapter == null) {
            // Uses the same row layout as the error list, but with CTHolder building the rows.
            ctAdapter = new BaseRecyclerAdapter<ArticleCTList>(ctList, R.layout.ct_item, CTHolder.class, this);
            ct_recycle.setAdapter(ctAdapter);
        } else {
            ctAdapter.setmDatas(ctList);
        }
    }

    @Override
    public void onItemClick(View view, Object o, int position) {

    }

    /**
     * @param view 当前点击控件
     */
    @Override
    public void onClick(View view) {
        // A single handler serves the title back button, the share button and the popup's buttons,
        // since the popup's click listener is this activity.
        switch (view.getId()) {
            case R.id.left_img://返回键
                finish();
                break;
            case R.id.share://分享
                // The popup is created once on first use and reused on later clicks.
                if (mSharePopWindow == null) {
                    mSharePopWindow = new SharePopWindow(this);
                    mSharePopWindow.setClick(this);
                }
                mSharePopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_cancel://取消分享
                // Cancel only dismisses when the popup is actually showing.
                if (mSharePopWindow != null && mSharePopWindow.isShowing()) {
                    mSharePopWindow.dismiss();
                }
                break;
            case R.id.tv_qq://qq分享
                ShareWeb(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone://qq空间分享
                ShareWeb(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_weixin://微信分享
                ShareWeb(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle://微信朋友圈分享
                ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

    /**
     * share web
     *
     * @param platform shae platform
     */
    private void ShareWeb(SHARE_MEDIA platform) {

        // Sends the link built in initMedia to the chosen platform. Any exception is caught and
        // printed, so a failed share does not end the activity.
        try {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param arg0 开始分享
     */
    @Override
    public void onStart(SHARE_MEDIA arg0) {

    }

    /**
     * @param arg0 分享成功
     */
    @Override
    public void onResult(SHARE_MEDIA arg0) {

    }

    /**
     * @param arg0  share platform
     * @param arg1 share  fail
     */
    @Override
    public void onError(SHARE_MEDIA arg0, Throwable arg1) {

    }

    /**
     * @param arg0 share cancel
     */
    @Override
    public void onCancel(SHARE_MEDIA arg0) {

    }

    /**
     * 初始化分享媒介
     */
    private void initMedia() {
        //初始化分享图标
        UMImage thumb = new UMImage(this, R.mipmap.share_thumb);
        //初始化分享内容
        web = new UMWeb("https://www.share-host.example/isvc/article/test_record_1_3_1?idRecordNo=" + mArticleResult.getRecordId() + "&apptype=S");
        // The link built above embeds mArticleResult's record id, so this method must run after
        // the result is set.
        web.setThumb(thumb);
        web.setDescription("智能批改 多维分析 评分准 提升快 名师专业点评");
        web.setTitle("就是不一样，爱语文作文神测评!");//标题
        // The listener's callbacks close the share popup when a share starts and log success or
        // failure; a cancelled share does nothing.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The popup is dismissed once the share starts, so it is not left over the screen
                // afterwards.
                if (mSharePopWindow != null && mSharePopWindow.isShowing()) {
                    mSharePopWindow.dismiss();
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                L.e("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                L.e("分享失败==>" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }


}
