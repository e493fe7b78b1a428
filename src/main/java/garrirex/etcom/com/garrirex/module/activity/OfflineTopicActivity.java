/*
 * Shows an offline assignment's answer images in a paged viewer with an "n/total" counter, plus a
 * horizontal strip of question cards whose text and voice comments can be opened below. onCreate
 * finds the views and wires the click listeners, then starts the presenter; the view-interface
 * override initUI(OfflineWorkBean) receives the work data and fills the pager, card strip and
 * rotation counters. Scrolling or tapping cards updates subPostion, txt and vcmark, which the
 * comment buttons in onClick then read. One MediaPlayer is created on first playback and reused;
 * mediaStop halts it, and clear() releases it along with the adapters when the activity is
 * destroyed.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OfflineFreeFileParts;
import garrirex.etcom.com.garrirex.bean.OfflineWorkBean;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.bean.VoiceBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.CardAdapter;
import garrirex.etcom.com.garrirex.common.adapter.VolumePreviewAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.EtBadgeView;
import garrirex.etcom.com.garrirex.common.widget.CardScaleHelper;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.VoiceHolder;
import garrirex.etcom.com.garrirex.module.listener.onItemScrollChangeListener;
import garrirex.etcom.com.garrirex.presenter.UserVolumeParsingPresenter;
import garrirex.etcom.com.garrirex.view.IUserVolumeParsingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下题目分析
 */

public class OfflineTopicActivity extends BaseActivity implements View.OnClickListener, IUserVolumeParsingView {

    private TextView tvBack;
    private ViewPager imgPager;
    private ImageView ivLookTopic;
    private ImageView ivTextComment;
    private ImageView ivVoiceComment;
    private ImageView ivVoice;
    private ImageView ivRotatingImg;
    private View commentLayout;
    private RecyclerView voiceRecycler;
    private RecyclerView topicRecycler;
    private TextView tvAnalyticType;
    private TextView tvWritingReview;
    private EtBadgeView textBadge;
    private EtBadgeView voiceBadge;

    /**
     * Built at field initialisation with this activity as both the context and the view, so it
     * exists before onCreate calls start().
     */
    private UserVolumeParsingPresenter mVolumePresenter = new UserVolumeParsingPresenter(OfflineTopicActivity.this, this);
    /**
     * Page count from the image adapter, used to build the "current/total" label shown on tvBack.
     */
    private int totalPage;//总页数

    /**
     * Position of the card whose score view was last marked selected; starts at 0, so the first
     * card counts as previously selected.
     */
    private int oldPostion;
    private CardScaleHelper mCardScaleHelper;
    private CardAdapter cardAdapter;
    private List<SubjectBean> subjectBeanList;
    /**
     * Outline and child numbers of the card last passed to showCommentUI; the topic-parsing screen
     * launched from onClick receives them.
     */
    private int outlineSeq;
    private int childSeq;

    private VolumePreviewAdapter mVolumePreviewAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Voice and text comments of the current card (subPostion), read when the comment buttons are
     * tapped.
     */
    private List<VoiceBean> vcmark;
    private String[] txt;

    private int subPostion;//当前分区位置

    private int imgPostion;//当前页面位置

    private AnimationDrawable animationDrawable;

    private MediaPlayer mediaPlayer;

    private List<String> markedPicPath;

    /**
     * Per-page value handed to rotateImg; each page starts at 1 and every tap advances it, so taps
     * pass 1, 2, 3, 0, 1 and so on.
     */
    private Map<Integer, Integer> rotateCount;

    private AudioManager mAm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initListener because the listeners are set on the views it looks
        // up; the presenter starts last, once the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_analysis_layout);
        initUI();
        initListener();
        mVolumePresenter.start();
    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    private void initListener() {
        ivLookTopic.setOnClickListener(this);
        ivRotatingImg.setOnClickListener(this);
        ivTextComment.setOnClickListener(this);
        ivVoiceComment.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    private void initUI() {
        tvBack = (TextView) findViewById(R.id.tv_back);

        tvAnalyticType = (TextView) findViewById(R.id.tv_analytic_type);
        tvWritingReview = (TextView) findViewById(R.id.tv_writingReview);
        imgPager = (ViewPager) findViewById(R.id.img_pager);
        ivLookTopic = (ImageView) findViewById(R.id.iv_look_topic);
        ivRotatingImg = (ImageView) findViewById(R.id.iv_rotating_img);
        ivTextComment = (ImageView) findViewById(R.id.iv_text_comment);
        ivVoiceComment = (ImageView) findViewById(R.id.iv_voice_comment);

        // Badges hang on the top-right of the comment icons and stay hidden until showCommentUI
        // finds comments for the current card.
        textBadge = new EtBadgeView(UIUtils.getmContext());
        textBadge.setTargetView(ivTextComment);
        textBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        textBadge.setVisibility(View.GONE);

        voiceBadge = new EtBadgeView(UIUtils.getmContext());
        voiceBadge.setTargetView(ivVoiceComment);
        voiceBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        voiceBadge.setVisibility(View.GONE);


        commentLayout = findViewById(R.id.comment_layout);
        voiceRecycler = (RecyclerView) findViewById(R.id.voiceRecycler);
        // Voice clips are laid out four per row, while the question cards scroll in one horizontal
        // row.
        voiceRecycler.setLayoutManager(new GridLayoutManager(UIUtils.getmContext(), 4));
        topicRecycler = (RecyclerView) findViewById(R.id.topic_recycler);
        linearLayoutManager = new LinearLayoutManager(UIUtils.getmContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * 切换分区时候，隐藏点评
     */
    private void goneCorrecting() {
        voiceRecycler.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        tvWritingReview.setVisibility(View.GONE);
    }

    /**
     * 显示点评，选择文字点评还是录音点评
     *
     * @param position
     */
    private void showCommentUI(int position) {

        // Does nothing while subjectBeanList is null, which is the case when the work has no file
        // parts.
        if (subjectBeanList != null && subjectBeanList.size() > 0) {
            outlineSeq = subjectBeanList.get(position).getOutlineSeq();
            childSeq = subjectBeanList.get(position).getChildSeq();
            txt = subjectBeanList.get(position).gettTxt();
            // Text comments count only when the first entry is non-empty; the badge then shows the
            // number of entries, e.g. three strings show 3.
            if (txt != null && txt.length > 0 && StringUtil.isNotEmpty(txt[0])) {//文字点评
                textBadge.setBadgeCount(txt.length);
                textBadge.setVisibility(View.VISIBLE);
                isShowTextComment(View.VISIBLE);
            } else {
                textBadge.setVisibility(View.GONE);
                isShowTextComment(View.GONE);
            }

            if (subjectBeanList.get(position).getTaudio() != null && subjectBeanList.get(position).getTaudio().size() > 0) {//语音点评
                voiceBadge.setBadgeCount(subjectBeanList.get(position).getTaudio().size());
                voiceBadge.setVisibility(View.VISIBLE);
                isShowVoiceComment(View.VISIBLE);
            } else {
                voiceBadge.setVisibility(View.GONE);
                isShowVoiceComment(View.GONE);
            }

            // The stored comments come from subPostion, not position; every caller sets subPostion
            // to the same value first, and the initial call with 0 matches its default of 0.
            vcmark = subjectBeanList.get(subPostion).getTaudio();
            txt = subjectBeanList.get(subPostion).gettTxt();
        }
    }

    /**
     * 显示文字点评
     *
     * @param state
     */
    private void isShowTextComment(int state) {
        ivTextComment.setVisibility(state);
    }

    private void isShowVoiceComment(int state) {
        ivVoiceComment.setVisibility(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                mediaStop();
                finish();
                break;
            // The text button is visible only when txt has a non-empty first entry, so txt is set
            // whenever this branch can be tapped.
            case R.id.iv_text_comment://文字点评
                if (voiceRecycler.getVisibility() == View.VISIBLE) {
                    voiceRecycler.setVisibility(View.GONE);
                }

                tvAnalyticType.setText("【文字点评】");
                String textComment = "";
                // Entries are joined with no separator, so ["a", "b"] is displayed as "ab".
                for (int i = 0; i < txt.length; i++) {
                    textComment += txt[i];
                }

                tvWritingReview.setText(textComment);

                tvWritingReview.setVisibility(View.VISIBLE);


                commentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_voice_comment://点评录音
                if (tvWritingReview.getVisibility() == View.VISIBLE) {
                    tvWritingReview.setVisibility(View.GONE);
                }
                tvAnalyticType.setText("【语音点评】");
                // With no clips the panel is left as it is and no adapter is built.
                if (vcmark != null && vcmark.size() > 0) {
                    mAm = (AudioManager) UIUtils.getmContext().getSystemService(Context.AUDIO_SERVICE);

                    // A fresh adapter is built on every tap of the voice button from the current
                    // card's clips.
                    BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<VoiceBean>(vcmark, R.layout.voice_item, VoiceHolder.class, new OnRecyclerViewItemClickListener<VoiceBean>() {
                        @Override
                        public void onItemClick(View mView, VoiceBean voiceBean, int position) {
                            View rootView = mView.getRootView();
                            // The tapped clip's icon is looked up through the root view as the
                            // view whose tag equals the clip URL.
                            ivVoice = (ImageView) rootView.findViewWithTag(voiceBean.getUrl());
                            // Any animation still running is stopped and the icon shown as its
                            // still image before the tap is handled.
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                                ivVoice.setImageResource(R.drawable.voice_animation);
                            }
                            // If audio is playing on the device, the tap only stops the player, so
                            // a second tap on a playing clip acts as stop.
                            if (mAm.isMusicActive()) {//判断当前是否有音频在播放
                                mediaStop();
                            } else {
                                // The player is created once and reused; an existing one is
                                // stopped first so a clip that has finished can be replayed from
                                // the start.
                                if (mediaPlayer == null) {
                                    mediaPlayer = new MediaPlayer();
                                } else {
                                    mediaStop();
                                    ivVoice.setImageResource(R.drawable.voice_animation);
                                }
                                // The icon's drawable must be an AnimationDrawable; stopping it
                                // before start restarts it from its first frame.
                                animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                                animationDrawable.stop();
                                animationDrawable.start();

                                // When the clip ends the animation stops and the icon returns to
                                // its still image.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        animationDrawable.stop();
                                        ivVoice.setImageResource(R.drawable.voice_animation);
                                    }
                                });

                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                try {
                                    // reset returns the reused player to the idle state, which
                                    // setDataSource requires after an earlier stop or completion.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(voiceBean.getUrl());
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.start();
                                        }
                                    });
                                    // Preparation runs in the background; playback begins in the
                                    // onPrepared callback above, so this tap returns at once.
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    animationDrawable.stop();
                                    ivVoice.setImageResource(R.drawable.voice_animation);
                                }
                            }
                        }
                    });
                    voiceRecycler.setAdapter(mAdapter);
                    voiceRecycler.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_rotating_img://旋转视图
                // The page's current counter is passed first and then advanced; when it reaches 4
                // it wraps to 0, giving the 1, 2, 3, 0 cycle.
                mVolumePreviewAdapter.rotateImg(imgPostion, rotateCount.get(imgPostion));
                rotateCount.put(imgPostion, rotateCount.get(imgPostion) + 1);
                if (rotateCount.get(imgPostion) >= 4) {
                    rotateCount.put(imgPostion, 0);
                }
                break;
            case R.id.iv_look_topic:
                //查看解析
                DataCaChe.setIsParsing(true);
                Intent intent = AppIntent.getTopicParsingActivity(UIUtils.getmContext());
                intent.putExtra("workId", DataCaChe.getWorkId());
                intent.putExtra("offlineIndex", outlineSeq);
                intent.putExtra("childIndex", childSeq - 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean isCorrecting() {
        return false;
    }

    @Override
    public void initUI(OfflineWorkBean offlineWorkBean) {

        // Marked images are used when there are any; otherwise the plain answer images are shown.
        if (offlineWorkBean.getMarkedPicPath() != null && offlineWorkBean.getMarkedPicPath().size() > 0) {
            markedPicPath = offlineWorkBean.getMarkedPicPath();
        } else {
            markedPicPath = offlineWorkBean.getAnswerPicPath();
        }
        // One counter per image, all starting at 1, keyed by page index so it matches imgPostion.
        rotateCount = new HashMap<>();
        for (int i = 0; i < markedPicPath.size(); i++) {
            rotateCount.put(i, 1);
        }

        mVolumePreviewAdapter = new VolumePreviewAdapter(markedPicPath, false, OfflineTopicActivity.this);
        totalPage = mVolumePreviewAdapter.getCount();
        // The counter is written on the back button and starts at "1/N" because the pager opens on
        // its first page.
        tvBack.setText("1/" + totalPage);//当前页面，总页面

        //设置数据适配器
        imgPager.setAdapter(mVolumePreviewAdapter);

        imgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {
                L.e("onPageScrolled------>当前页面：" + postion + "\nonPageScrolled------>当前页面偏移的百分比:" + positionOffset + "\nonPageScrolled------>当前页面偏移的像素位置:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int postion) {
                // imgPostion tracks the visible page so the rotate button acts on it.
                imgPostion = postion;
                tvBack.setText((postion + 1) + "/" + totalPage);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        List<OfflineFreeFileParts> pageList = offlineWorkBean.getFreeFileParts();
        // With no file parts the background and both comment buttons are hidden and
        // subjectBeanList stays null.
        if (pageList == null || pageList.size() <= 0) {
            findViewById(R.id.v_bgView).setVisibility(View.GONE);
            isShowTextComment(View.GONE);
            isShowVoiceComment(View.GONE);
        } else {
            subjectBeanList = new ArrayList<>();

            // bigIndex numbers top-level questions across all parts; sub-questions become
            // "big.item", e.g. a second question with three parts yields 2.1, 2.2 and 2.3 with
            // childSeq 1 to 3. All are flattened into one list, so card positions index
            // sub-questions, not top-level questions.
            int bigIndex = 1;
            for (int i = 0; i < pageList.size(); i++) {
                OfflineFreeFileParts mData = pageList.get(i);
                if (mData.getSubjects() != null) {

                    List<SubjectBean> subjects = mData.getSubjects();

                    if (mData.getSubjects() != null) {
                        for (int j = 0; j < subjects.size(); j++) {

                            if (subjects.get(j).getSubjects() != null && subjects.get(j).getSubjects().size() > 0) {// 题目有小题

                                int itemIndex = 1;
                                for (int k = 0; k < subjects.get(j).getSubjects().size(); k++) {

                                    subjects.get(j).getSubjects().get(k).setOrdinalNumb(bigIndex + "." + itemIndex);
                                    subjects.get(j).getSubjects().get(k).setChildSeq(itemIndex);
                                    subjectBeanList.add(subjects.get(j).getSubjects().get(k));
                                    itemIndex++;
                                }
                            } else {// 题目没有小题

                                subjects.get(j).setOrdinalNumb("" + bigIndex);
                                subjectBeanList.add(subjects.get(j));

                            }
                            bigIndex++;
                        }
                    }
                }

            }

            cardAdapter = new CardAdapter(subjectBeanList, new OnRecyclerViewItemClickListener<SubjectBean>() {
                @Override
                public void onItemClick(View mView, SubjectBean subjectBean, int position) {

                    // Tapping a card makes it current for the comment buttons and for the scale
                    // helper.
                    subPostion = position;

                    mCardScaleHelper.setCurrentItemPos(position);
                    // Scrolls so the card's left edge lands at the screen centre minus 15% of the
                    // width, which centres a card 30% of the screen wide; on a 1080 px screen a
                    // card at left 800 scrolls by 800 - (540 - 162) = 422.
                    int left = mView.getLeft();
                    int centreX = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth / 2;
                    int childWidth = (int) (DisplayParams.getInstance(UIUtils.getmContext()).screenWidth * 0.3 / 2);

                    topicRecycler.scrollBy(left - (centreX - childWidth), 0);

                    // Clears the selected state on both neighbours and on the previously tapped
                    // card, then marks only the tapped card's score; cards not laid out return
                    // null and are skipped.
                    View prevCard = linearLayoutManager.findViewByPosition(position - 1);
                    if (prevCard != null) {
                        View prevScore = prevCard.findViewById(R.id.tv_score);
                        if (prevScore != null) {
                            prevScore.setSelected(false);
                        }
                    }
                    View tappedScore = mView.findViewById(R.id.tv_score);
                    if (tappedScore != null) {
                        tappedScore.setSelected(true);
                    }
                    View nextCard = linearLayoutManager.findViewByPosition(position + 1);
                    if (nextCard != null) {
                        View nextScore = nextCard.findViewById(R.id.tv_score);
                        if (nextScore != null) {
                            nextScore.setSelected(false);
                        }
                    }
                    // oldPostion moves only when a different card is tapped, so it always names
                    // the last selected card.
                    if (oldPostion != position) {
                        View oldCard = linearLayoutManager.findViewByPosition(oldPostion);
                        if (oldCard != null) {
                            View oldScore = oldCard.findViewById(R.id.tv_score);
                            if (oldScore != null) {
                                oldScore.setSelected(false);
                            }
                        }
                        oldPostion = position;
                    }
                }
            });

            mCardScaleHelper = new CardScaleHelper();
            // When scrolling settles on a card, playback stops, the open comment panel is hidden,
            // and the buttons and badges are refreshed for that card.
            mCardScaleHelper.attachToRecyclerView(topicRecycler, new onItemScrollChangeListener() {
                @Override
                public void onScrollChangel(int postion) {
                    subPostion = postion;
                    mediaStop();
                    goneCorrecting();
                    showCommentUI(postion);
                }
            });
            topicRecycler.setAdapter(cardAdapter);

            // The first card's comment buttons are set up at once, without waiting for a scroll.
            showCommentUI(0);
        }
    }

    /**
     * Only stops the player without releasing it, so the voice handler can reuse it, which is why
     * it calls reset before setting a new source.
     */
    public void mediaStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Called from onDestroy to release the player, empty the lists and drop view and adapter
     * references; views and adapters are null afterwards, so nothing may use them once it runs.
     */
    public void clear() {
        imgPager.clearOnPageChangeListeners();
        imgPager = null;
        textBadge = null;
        voiceBadge = null;
        if (mCardScaleHelper != null) {
            mCardScaleHelper.clear();
        }
        mCardScaleHelper = null;

        if (cardAdapter != null) {
            cardAdapter.clear();
        }
        cardAdapter = null;

        if (markedPicPath != null) {
            markedPicPath.clear();
            markedPicPath = null;
        }
        if (rotateCount != null) {
            rotateCount.clear();
            rotateCount = null;
        }
        animationDrawable = null;
        // release frees the player's native resources; stop alone in mediaStop does not.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        cardAdapter = null;
        mAm = null;
        topicRecycler = null;
        voiceRecycler = null;
        if (mVolumePreviewAdapter != null) {
            mVolumePreviewAdapter.clear();
        }
        mVolumePreviewAdapter = null;
        if (vcmark != null) {
            vcmark.clear();
            vcmark = null;
        }

    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    /**
     * Clears the offline-parsing flag before closing; playback is not stopped here, but onDestroy
     * then runs clear(), which releases the player.
     */
    @Override
    public void onBackPressed() {
        DataCaChe.setIsOfflineParsing(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // clear() runs before super.onDestroy, while this activity's own teardown has not yet
        // begun.
        clear();
        super.onDestroy();
    }
}
