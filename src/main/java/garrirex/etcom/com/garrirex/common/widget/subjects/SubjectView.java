/*
 * Renders one exercise question from the JSON arrays of a BaseSubject: the answer and analysis
 * area, the knowledge points and scope, the teacher's voice clips, pictures and text review, the
 * reference answer and the marking result. A subclass assigns baseView and the caller calls
 * setSubject and setAnalysis, then initView binds the child views and, when analysis is wanted,
 * fills them through initAnalysis and checkParsing. initMedia prepares share content whose success
 * callback also calls initAnalysis, so a completed share reveals the analysis. Voice playback
 * shares one MediaPlayer and one running animation across all clips, and clear releases them
 * together with the other held references.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.VoiceAdapter;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.common.view.popupwindow.CheckAnswersPopWindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.ParsingPhotoHolder;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many public methods below have empty bodies or return null here, so for this class on its own
 * calls such as showAnalysis, setImags or startUI have no effect.
 */
public class SubjectView extends LinearLayout {

    protected TextView tvAnswer, tvAnswerTitle, tvUserAnswer, tvUserAnswerTitle, tvCorrectResultTitle;//用户做题结果
    protected TextView tvCheckAnswer,tvParsing;//查看
    protected TextView tvKnowledge, tvScope, tvCheckResult;
    protected TextView tvReviewTitle, tvVoiceReviewTitle, tvReview;
    protected TextView tvReferAnswerTitle, tvReferAnswer;//参考答案
    /**
     * Most init and getter methods dereference this without a null check, so setSubject must run
     * before them.
     */
    protected BaseSubject subject;
    protected Context context;
    /**
     * baseView is never assigned in this class; unless it is set before initView, no child view is
     * bound and every text view stays null.
     */
    protected View answerLayout, baseView;//答案解析
    protected Button btShare;
    protected SharePopWindow sharePop;
    protected UMShareListener shareListener;
    /**
     * Looked up when the voice list is built, then read on each tap to decide between stopping and
     * playing.
     */
    private AudioManager mAm;
    /**
     * Created lazily on the first tapped clip and reused for later clips; stopPlayer and clear
     * release it and set it back to null.
     */
    private MediaPlayer mediaPlayer;
    protected Fragment mFragment;//当前页面
    protected boolean isAnalysis = false;//是否显示解析
    protected RecyclerView userAnswerRecyclerView, voiceRecyclerView, correctResultRecyclerView;
    /**
     * Icon of the clip tapped most recently; the completion and error callbacks reset this icon,
     * not the one captured at tap time.
     */
    private ImageView ivVoice;
    protected Handler handler;
    protected boolean isDoes;//是否已做，默认false
    //音频动画
    private AnimationDrawable animationDrawable;
    /**
     * Only one preview is kept; a new tap dismisses the old dialog before replacing it.
     */
    private MyAlbumPreviewDialog previewDialog;
    protected UMWeb web;
    /**
     * Filled by initArtAnalysis and read later by its click listeners when they fire.
     */
    private ArtAnalysisBean mArtAnalysis;
    private CheckAnswersPopWindow mAnswersPopWindow;

    /**
     * The handler may be null; clear also sets it to null, and setHandler can supply it later.
     */
    public SubjectView(Context context, Handler handler) {
        this(context, handler, null);
    }

    public SubjectView(Context context, Handler handler, AttributeSet attrs) {
        super(context, attrs);
        this.handler = handler;
    }

    public SubjectView(Fragment fa, Handler handler) {
        this(fa, handler, null);
    }

    /**
     * The view's context comes from the fragment, so the fragment needs a context at construction
     * time.
     */
    public SubjectView(Fragment fa, Handler handler, AttributeSet attrs) {
        super(fa.getContext(), attrs);
        this.handler = handler;
    }

    public SubjectView(Context context) {
        this(context, null, null);
    }


    public void setAnalysis(boolean analysis) {
        isAnalysis = analysis;
    }

    /**
     * After this the share content and listener are gone, so initMedia must run again before
     * ShareWeb is used.
     */
    public void clear() {
        if (subject != null) {
            subject.clear();
        }
        handler = null;
        sharePop = null;
        previewDialog = null;
        web = null;
        shareListener = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (animationDrawable != null) {
            animationDrawable.clearColorFilter();
            animationDrawable = null;
        }
        mArtAnalysis = null;
        mAnswersPopWindow = null;// 删掉CheckAnswersPopWindow
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 设置是否做过题
     *
     * @param does
     */
    public void setDoes(boolean does) {
        isDoes = does;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Without baseView the child lookups are skipped, but the analysis step below can still
        // run and needs answerLayout.
        if (baseView != null) {
            answerLayout = baseView.findViewById(R.id.answer_layout);//"本题答案及解析"布局
            tvAnswerTitle = (TextView) baseView.findViewById(R.id.tv_answerTitle);//本题答案及解析标题
            tvAnswer = (TextView) baseView.findViewById(R.id.tv_answer);
            tvUserAnswerTitle = (TextView) baseView.findViewById(R.id.tv_userAnswerTitle);
            tvUserAnswer = (TextView) baseView.findViewById(R.id.tv_userAnswer);
            tvCheckAnswer = (TextView) baseView.findViewById(R.id.tv_check_answer);//查看解答内容
            tvParsing =(TextView)baseView.findViewById(R.id.tv_parsing);
            tvKnowledge = (TextView) baseView.findViewById(R.id.tv_knowledge);
            tvScope = (TextView) baseView.findViewById(R.id.tv_scope);
            tvReviewTitle = (TextView) baseView.findViewById(R.id.tv_reviewTitle);//本题讲评标题
            tvReview = (TextView) baseView.findViewById(R.id.tv_review);
            tvVoiceReviewTitle = (TextView) baseView.findViewById(R.id.tv_voiceReviewTitle);//语音讲评
            tvCorrectResultTitle = (TextView) baseView.findViewById(R.id.tv_correctResultTitle);
            tvCheckResult = (TextView) baseView.findViewById(R.id.tv_check_result);//查看批改结果(图片)
            tvReferAnswerTitle = (TextView) baseView.findViewById(R.id.tv_referAnswerTitle);//参考答案标题
            tvReferAnswer = (TextView) baseView.findViewById(R.id.tv_referAnswer);//参考答案
            userAnswerRecyclerView = (RecyclerView) baseView.findViewById(R.id.userAnswerRecyclerView);//用户答案图片
            // All three picture and voice lists use a four-column grid.
            GridLayoutManager userAnswerManager = new GridLayoutManager(userAnswerRecyclerView.getContext(), 4);
            userAnswerRecyclerView.setLayoutManager(userAnswerManager);
            // The voice and correction lists are looked up on this view itself rather than on
            // baseView, so they must be in this view's own hierarchy.
            voiceRecyclerView = (RecyclerView) findViewById(R.id.voiceRecyclerView);
            GridLayoutManager voiceManager = new GridLayoutManager(voiceRecyclerView.getContext(), 4);
            voiceRecyclerView.setLayoutManager(voiceManager);
            correctResultRecyclerView = (RecyclerView) findViewById(R.id.correctResultRecyclerView);
            GridLayoutManager correctManager = new GridLayoutManager(correctResultRecyclerView.getContext(), 4);
            correctResultRecyclerView.setLayoutManager(correctManager);
        }
        // Analysis is built only when it was requested and the type is not material. initAnalysis
        // dereferences answerLayout, so baseView must be bound first.
        if (subject != null) {
            if (isAnalysis && subject.getType() != HomeWorkManager.TYPE_MATERIAL_SUB) {
                initAnalysis();

                checkParsing();
            }
        }
    }

    /**
     * 获取我的答案
     */
    public String getMyAnswerBuilder() {
        // Yields "seq.answer " per entry, for example [{seq:1,answer:"A"},{seq:2,answer:"C"}]
        // gives "1.A 2.C " with a trailing space; a null subject or array gives "", and a
        // malformed entry gives null.
        String s = null;
        try {
            JSONArray myAnswers = subject != null ? subject.getMyAnswers() : null;
            StringBuilder myAnswerSb = new StringBuilder();
            if (myAnswers != null) {//我的答案
                for (int i = 0; i < myAnswers.length(); i++) {
                    myAnswerSb.append(String.valueOf(myAnswers.getJSONObject(i).getInt("seq")));
                    myAnswerSb.append(".");
                    myAnswerSb.append(myAnswers.getJSONObject(i).getString("answer"));
                    myAnswerSb.append(" ");
                }
            }
            s = myAnswerSb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 加载试题解析
     */
    public void initAnalysis() {
        // Fills scope, analysis text and knowledge points before showing the layout, so tvScope,
        // tvParsing, tvKnowledge and answerLayout must already be bound.
        initSuibles();
        initAnaly();//解析
        initKnpoint();//知识点
        answerLayout.setVisibility(VISIBLE);
    }

    /**
     * 用户图片
     */
    public void initUserImg() {
        try {
            JSONArray userImgs = subject.getMyPictureAnswers();
            if (userImgs != null) {
                // The list is created on the first element only, so an empty array passes null to
                // setImags, not an empty list.
                ArrayList<String> imgs = null;
                for (int i = 0; i < userImgs.length(); i++) {
                    if (imgs == null)
                        imgs = new ArrayList<>();
                    imgs.add(userImgs.getString(i));
                }
                setImags(imgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showAnalysis() {

    }

    public void hideAnalysis() {

    }

    public void showTeacherMark() {

    }

    public void hideTeacherMark() {

    }

    public void showMyAnswer() {

    }

    public void hideMyAnswer() {

    }

    /**
     * 初始化数据
     */
    public void setSubject(BaseSubject subject) {
        this.subject = subject;
    }

    /**
     * 获取题号
     */
    public Integer getSubSeq() {
        // Throws if setSubject has not supplied a subject.
        return subject.getSeq();
    }

    /**
     * 获取题型
     */
    public Integer getSubType() {
        return subject.getType();
    }

    /**
     * 设置图片数据
     */
    public void setImags(ArrayList<String> imags) {

    }

    /**
     * 获取图片集合
     */
    public ArrayList<String> getImgs() {
        return null;
    }

    public void setArtAnalysisBean(ArtAnalysisBean artAnalysisBean) {
    }

    /**
     * 开始事件
     */
    public void startUI() {
    }

    /**
     * 滚动
     */
    public void scrollChild(int y) {

    }

    /**
     * The share target address embeds subId and uses the shared title as its description; the
     * listener dismisses the share popup when sharing starts, and on success hides the share
     * button and shows the analysis.
     */
    public void initMedia(int subId) {
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_thumb);
        web = new UMWeb("https://www.share.example/isvc/share/problem?id=" + subId + "&apptype=S");
        web.setThumb(thumb);
        web.setDescription(DataCaChe.getShareTitle());//描述
        web.setTitle("我正在示例学堂做练习，这道题你会吗？");//标题
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (btShare != null) {
                    btShare.setVisibility(GONE);
                }
                initAnalysis();
                L.e("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // A failed share only logs, so the analysis stays hidden.
                L.e("分享失败==>" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.QQ) {
                }
            }
        };
    }

    public void setTimeOut(boolean timeout) {
        this.timeOut = timeout;
    }

    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected boolean timeOut = false;

    public void initSubMit() {

    }

    /**
     * Needs initMedia first so web and shareListener are set; it uses the activity held statically
     * by MainActivity, and any exception is only printed.
     */
    public void ShareWeb(SHARE_MEDIA share_media) {
        try {
            new ShareAction(MainActivity.getMainActivity()).withMedia(web).setPlatform(share_media)
                    .setCallback(shareListener).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDefaultParsingUI() {
        initRefercen();
    }

    /**
     * Shows the teacher's pictures in the correction grid; tapping one opens a full preview at
     * that position, and tapping inside the preview closes it.
     */
    private void initPicture() {
        try {
            JSONArray teacherPictures = subject.getTeacherPictures();
            if (teacherPictures != null) {
                List<String> tpics = new ArrayList<>();
                for (int i = 0; i < teacherPictures.length(); i++) {
                    tpics.add(teacherPictures.getString(i));
                }
                // The click listener receives the whole picture list, so the preview can page
                // through all of them from the tapped index.
                BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<>(tpics, R.layout.parsing_photo_item, ParsingPhotoHolder.class, new OnRecyclerViewItemClickListener<List<String>>() {
                    @Override
                    public void onItemClick(View mView, List<String> object, final int position) {
                        dismissPreviewDialog();
                        previewDialog = new MyAlbumPreviewDialog(TopicParsingActivity.mActivity, object, position);
                        previewDialog.setListener(new OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View mView, Object data, int position) {
                                if (previewDialog.isShowing()) previewDialog.dismiss();
                            }
                        });
                        previewDialog.show();
                    }
                });
                // The adapter and its title are shown only when the grid exists; otherwise the
                // picture data is dropped silently.
                if (correctResultRecyclerView != null) {
                    correctResultRecyclerView.setAdapter(mAdapter);
                    correctResultRecyclerView.setVisibility(VISIBLE);
                    if (tvCorrectResultTitle != null) {
                        tvCorrectResultTitle.setVisibility(VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initReView() {
        // The teacher's written review and its title appear only when the text is not empty.
        if (StringUtil.isNotEmpty(subject.getTxt())) {
            if (tvReview != null) {
                tvReview.setText(subject.getTxt());
                tvReview.setVisibility(VISIBLE);
                if (tvReviewTitle != null) {
                    tvReviewTitle.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void dismissPreviewDialog() {
        if (previewDialog != null && previewDialog.isShowing()) previewDialog.dismiss();
    }

    /**
     * Builds the voice-review list only when at least one clip exists; each tap either stops
     * playback, when music is active, or plays the tapped clip from its url.
     */
    private void initTaudio() {
        JSONArray jsonArray = subject.getTaudio();
        if (jsonArray != null && jsonArray.length() > 0) {
            mAm = (AudioManager) UIUtils.getmContext().getSystemService(Context.AUDIO_SERVICE);
            VoiceAdapter mVoiceAdapter = new VoiceAdapter(jsonArray);
            mVoiceAdapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View mView, Object o, int position) {
                    try {
                        JSONArray array = (JSONArray) o;
                        View rootView = mView.getRootView();
                        String url = array.getJSONObject(position).getString("url");
                        // The icon is found by the tag url plus position, for example the clip url
                        // followed by 0 for the first item, so the item view must carry the same
                        // tag.
                        ivVoice = (ImageView) rootView.findViewWithTag(url + position);
                        // Stops the previous clip's animation before the icon is replaced, so only
                        // the tapped clip animates.
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        // Resetting the resource gives the icon a fresh AnimationDrawable, which
                        // is captured next and driven by the player callbacks.
                        ivVoice.setImageResource(R.drawable.voice_animation);
                        animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                        // A tap while music is active acts as stop, releasing the player; the next
                        // tap then creates a new one and plays.
                        if (mAm.isMusicActive()) {
                            stopPlayer();
                        } else {
                            if (mediaPlayer == null) {
                                mediaPlayer = new MediaPlayer();
                            }
                            // Stopping before starting restarts the animation from its first
                            // frame.
                            animationDrawable.stop();
                            animationDrawable.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawable.stop();
                                    ivVoice.setImageResource(R.drawable.voice_animation);
                                }
                            });
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();// 开始播放
                                }
                            });
                            // Returning true marks the error as handled, so the completion
                            // listener is not called as well; both paths restore the icon.
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    animationDrawable.stop();
                                    ivVoice.setImageResource(R.drawable.voice_animation);
                                    return true;
                                }
                            });
                            try {
                                // reset returns a reused player to idle so setDataSource accepts a
                                // new url. prepareAsync() buffers in the background and playback
                                // starts once the source is ready.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.prepareAsync();// 缓冲
                            } catch (IOException e) {
                                e.printStackTrace();
                                animationDrawable.stop();
                                ivVoice.setImageResource(R.drawable.voice_animation);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
            if (voiceRecyclerView != null) {
                voiceRecyclerView.setAdapter(mVoiceAdapter);
                voiceRecyclerView.setVisibility(VISIBLE);
                if (tvVoiceReviewTitle != null) {
                    tvVoiceReviewTitle.setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * Resets the icon and releases the player; the animation object is not stopped here, and the
     * next play creates a new player.
     */
    public void stopPlayer() {
        if (ivVoice != null) {
            ivVoice.setImageResource(R.drawable.voice_animation);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Joins the knowledge points with commas, for example ["a","b"] gives "a,b"; an empty array
     * shows the placeholder, and a null array leaves the text unchanged.
     */
    private void initKnpoint() {
        try {
            JSONArray knPoints = subject.getKnPoints();
            if (knPoints != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < knPoints.length(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(knPoints.getString(i));
                }
                if (StringUtil.isNotEmpty(sb)) {
                    tvKnowledge.setText(sb);
                } else {
                    tvKnowledge.setText("暂无");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the scope entries with "/", for example ["x","y"] gives "x/y"; an empty result keeps
     * whatever text the view already had.
     */
    private void initSuibles() {
        try {
            JSONArray suitbles = subject.getSuitbles();
            if (suitbles != null) {
                StringBuilder suitbSb = new StringBuilder();
                for (int i = 0; i < suitbles.length(); i++) {
                    if (i > 0) {
                        suitbSb.append("/");
                    }
                    suitbSb.append(suitbles.getString(i));
                }
                if (StringUtil.isNotEmpty(suitbSb.toString())) {
                    tvScope.setText(suitbSb.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates the analysis fragments without separators, converts the HTML with HtmlUtils and
     * HtmlSpanner, and falls back to the placeholder when nothing renders.
     */
    private void initAnaly() {
        try {
            JSONArray analysis = subject.getAnalysis();
            StringBuilder analSb = new StringBuilder();
            if (analysis != null) {
                for (int i = 0; i < analysis.length(); i++) {
                    analSb.append(analysis.getString(i));
                }
                HtmlSpanner spanner = new HtmlSpanner();
                String processHtmlTag = HtmlUtils.transHtml(analSb.toString());
                Spannable spannable = spanner.fromHtml(processHtmlTag);
                if (StringUtil.isNotEmpty(spannable)) {
                    tvParsing.setText(spannable);
                } else {
                    tvParsing.setText("暂无");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the voice, picture and text review sections; each one becomes visible only when its
     * data is present.
     */
    public void checkParsing() {
        initTaudio();
        initPicture();
        initReView();
    }

    /**
     * Joins the answers with single spaces and writes the placeholder for blank entries, for
     * example ["A","","C"] gives "A 未做 C"; a null array gives "", and a JSON error gives null.
     */
    public String getUserAnswerBuilder() {
        try {
            JSONArray userAnswer = subject.getUserAnswer();
            StringBuilder answerSb = new StringBuilder();
            if (userAnswer != null) {
                for (int i = 0; i < userAnswer.length(); i++) {
                    if (i > 0) {
                        answerSb.append(" ");
                    }
                    if (StringUtil.isNotEmpty(userAnswer.getString(i))) {
                        answerSb.append(userAnswer.getString(i));
                    } else {
                        answerSb.append("未做");
                    }
                }
            }
            return answerSb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 参考答案
     */
    public void initRefercen() {
        // Runs only when the reference view is bound; it then always shows the section, using the
        // placeholder when no reference text is built.
        if (tvReferAnswer != null) {
            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            String refer = getReferenceBuilder();
            if (StringUtil.isNotEmpty(refer)) {
                Spannable spannable = mHtmlSpanner.fromHtml(refer);
                tvReferAnswer.setText(spannable);
            } else {
                tvReferAnswer.setText("暂无");
            }
            tvReferAnswer.setVisibility(VISIBLE);
            if (tvReferAnswerTitle != null) {
                tvReferAnswerTitle.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Accepts two entry shapes: objects give "seq." plus their answers joined directly, for
     * example [{seq:1,answers:["A","B"]}] gives " 1.AB ", and strings are numbered from 1, for
     * example ["x","y"] gives "1.x 2.y ". Entries of other types are skipped. Only a JSONException
     * is caught, so the reference array must not be null.
     */
    public String getReferenceBuilder() {
        StringBuilder refer = new StringBuilder();
        JSONArray referAnswers = subject.getReferenceAnswer();
        try {
            for (int i = 0; i < referAnswers.length(); i++) {
                if (referAnswers.get(i) instanceof JSONObject) {
                    // A leading space is added only when the first entry is an object.
                    refer.append(i == 0 ? " " : "");
                    refer.append(String.valueOf(referAnswers.getJSONObject(i).getInt("seq")));
                    refer.append(".");
                    JSONArray answers = referAnswers.getJSONObject(i).getJSONArray("answers");
                    for (int j = 0; j < answers.length(); j++) {
                        refer.append(answers.getString(j));
                    }
                    refer.append(" ");
                } else if (referAnswers.get(i) instanceof String) {
                    refer.append(String.valueOf(i + 1));
                    refer.append(".");
                    refer.append(referAnswers.getString(i));
                    refer.append(" ");
                }
            }
            return refer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses the marking result into a bean and chooses the display by recordId: a positive id
     * shows a button that opens the article screen with that id, and otherwise non-empty content
     * shows a button that opens a popup with the text.
     */
    public void initArtAnalysis() {
        JSONObject artAnalysis = subject.getArtAnalysis();
        if (artAnalysis != null) {
            mArtAnalysis = GsonUtil.parseJson(artAnalysis.toString(),
                    ArtAnalysisBean.class);
            if (mArtAnalysis.getRecordId() > 0) {// 不等于0则表示图片识别，否者文字识别
                if (tvCheckResult != null) {
                    tvCheckResult.setVisibility(VISIBLE);
                    if (tvCorrectResultTitle != null) {
                        tvCorrectResultTitle.setVisibility(VISIBLE);
                    }
                    tvCheckResult.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The intent is started from whichever of context and mFragment is
                            // set.
                            Intent articleActivity = AppIntent
                                    .getGetArticleActivity(UIUtils.getmContext());
                            int recordId = mArtAnalysis.getRecordId();
                            articleActivity.putExtra("idRecordNo", recordId);
                            if (context != null)
                                context.startActivity(articleActivity);
                            if (mFragment != null)
                                mFragment.startActivity(articleActivity);
                        }
                    });
                }
            } else {
                if (StringUtil.isNotEmpty(mArtAnalysis.getContent())) {
                    if (tvCheckAnswer != null) {
                        tvCheckAnswer.setVisibility(VISIBLE);
                        if (tvUserAnswerTitle != null) {
                            tvUserAnswerTitle.setVisibility(VISIBLE);
                        }
                        tvCheckAnswer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new popup is built on each tap; its back button dismisses it.
                                mAnswersPopWindow = new CheckAnswersPopWindow(getContext());
                                mAnswersPopWindow.initView(mArtAnalysis);
                                mAnswersPopWindow.backClick(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mAnswersPopWindow != null && mAnswersPopWindow.isShowing()) {
                                            mAnswersPopWindow.dismiss();
                                        }
                                    }
                                });
                                // Placed at offset 0,0 with no gravity in the window of the tapped
                                // view.
                                mAnswersPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                            }
                        });
                    }
                }
            }
        }
    }
}
