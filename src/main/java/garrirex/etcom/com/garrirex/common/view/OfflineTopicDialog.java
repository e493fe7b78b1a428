/*
 * Shows a graded offline assignment in a full-screen dialog. A ViewPager pages through the marked
 * answer photos, or the raw answer photos when none are marked, with a page counter and rotation
 * per page. A horizontal card strip lists the questions taken from the assignment's parts.
 * Scrolling or tapping a card makes it current, and showCommentUI then loads that question's text
 * and voice comments into txt and vcmark and shows the badged buttons. onClick uses those fields
 * to fill the shared comment panel or to build a voice list played through one reused MediaPlayer.
 * mediaStop resets that player between clips and on card changes, and clear releases it.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.CardScaleHelper;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.VoiceHolder;
import garrirex.etcom.com.garrirex.module.listener.onItemScrollChangeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 题目批改讲解
 */

public class OfflineTopicDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * The content view is set before the findViewById calls that follow. The card strip and
     * comment badges are wired only when the bean has file parts.
     */
    public OfflineTopicDialog(Context context, OfflineWorkBean offlineWorkBean) {
        super(context, R.style.AlbumDialogStyle_Preview);
        mContext = context;
        // 指定Dialog样式
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.offline_analysis_layout);
        // 根据屏幕大小动态调整对话框宽度
        Window dlgWin = this.getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        lp.width = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        // The height is MATCH_PARENT, so the dialog fills the screen at screen width.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dlgWin.setAttributes(lp);

        tvBack = (TextView) findViewById(R.id.tv_back);
        tvAnalyticType = (TextView) findViewById(R.id.tv_analytic_type);
        tvWritingReview = (TextView) findViewById(R.id.tv_writingReview);
        imgPager = (ViewPager) findViewById(R.id.img_pager);
        ivLookTopic = (ImageView) findViewById(R.id.iv_look_topic);
        ivRotatingImg = (ImageView) findViewById(R.id.iv_rotating_img);
        ivTextComment = (ImageView) findViewById(R.id.iv_text_comment);
        ivVoiceComment = (ImageView) findViewById(R.id.iv_voice_comment);

        // Both badges attach to their comment buttons and start hidden. showCommentUI sets their
        // counts and visibility for each question.
        textBadge = new EtBadgeView(UIUtils.getmContext());
        textBadge.setTargetView(ivTextComment);
        textBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        textBadge.setVisibility(View.GONE);
        voiceBadge = new EtBadgeView(UIUtils.getmContext());
        voiceBadge.setTargetView(ivVoiceComment);
        voiceBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        voiceBadge.setVisibility(View.GONE);

        commentLayout = findViewById(R.id.comment_layout);
        voiceRecycler = (RecyclerView) findViewById(R.id.voiceRecycler);
        // Voice clips are laid out four per row.
        voiceRecycler.setLayoutManager(new GridLayoutManager(UIUtils.getmContext(), 4));
        topicRecycler = (RecyclerView) findViewById(R.id.topic_recycler);
        linearLayoutManager = new LinearLayoutManager(UIUtils.getmContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecycler.setLayoutManager(linearLayoutManager);
        ivLookTopic.setOnClickListener(this);
        ivRotatingImg.setOnClickListener(this);
        ivTextComment.setOnClickListener(this);
        ivVoiceComment.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // 设置批改后的图片
        if (offlineWorkBean.getMarkedPicPath() != null && offlineWorkBean.getMarkedPicPath().size() > 0) {
            markedPicPath = offlineWorkBean.getMarkedPicPath();
        } else {
            markedPicPath = offlineWorkBean.getAnswerPicPath();
        }
        // Every page starts at rotation step 1, the value handed to rotateImg on the first tap of
        // the rotate button.
        rotateCount = new HashMap<>();
        for (int i = 0; i < markedPicPath.size(); i++) {
            rotateCount.put(i, 1);
        }
        // 查看试卷图片预览adapter
        mVolumePreviewAdapter = new VolumePreviewAdapter(markedPicPath, false, context);
        // tvBack doubles as the page counter in the form "current/total". It starts at "1/"
        // because the pager opens on page 0.
        totalPage = mVolumePreviewAdapter.getCount();
        tvBack.setText("1/" + totalPage);
        imgPager.setAdapter(mVolumePreviewAdapter);

        imgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int postion, float v, int i1) {
                L.e("onPageScrolled------>当前页面：" + postion
                        + "\nonPageScrolled------>当前页面偏移的百分比:" + v
                        + "\nonPageScrolled------>当前页面偏移的像素位置:" + i1);
            }

            @Override
            public void onPageSelected(int postion) {
                // imgPostion records the visible page so the rotate button acts on it. The counter
                // is 1-based: position 2 of 5 shows "3/5".
                imgPostion = postion;
                tvBack.setText(postion + 1 + "/" + totalPage);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // 设置题目
        List<OfflineFreeFileParts> pageList = offlineWorkBean.getFreeFileParts();
        // Every part's questions are flattened into subjectBeanList in order and numbered along
        // the way. bigIndex counts top-level questions across all parts and is not reset per part.
        if (pageList != null && pageList.size() > 0) {
            subjectBeanList = new ArrayList<>();
            int bigIndex = 1;
            for (int i = 0; i < pageList.size(); i++) {
                OfflineFreeFileParts mData = pageList.get(i);
                if (mData.getSubjects() != null) {
                    List<SubjectBean> subjects = mData.getSubjects();
                    if (mData.getSubjects() != null) {
                        for (int j = 0; j < subjects.size(); j++) {
                            // 处理子题
                            if (subjects.get(j).getSubjects() != null && subjects.get(j).getSubjects().size() > 0) {
                                int itemIndex = 1;
                                for (int k = 0; k < subjects.get(j).getSubjects().size(); k++) {
                                    subjects.get(j).getSubjects().get(k).setOrdinalNumb(bigIndex + "." + itemIndex);
                                    subjects.get(j).getSubjects().get(k).setChildSeq(itemIndex);
                                    subjectBeanList.add(subjects.get(j).getSubjects().get(k));
                                    itemIndex++;
                                }
                            } else {
                                subjects.get(j).setOrdinalNumb("" + bigIndex);
                                subjectBeanList.add(subjects.get(j));
                            }
                            // bigIndex advances once per top-level question, whether or not that
                            // question had children.
                            bigIndex++;
                        }
                    }
                }
            }
            // Tapping a card makes it current, scrolls it toward the middle and moves the score
            // highlight to it.
            cardAdapter = new CardAdapter(subjectBeanList, new OnRecyclerViewItemClickListener<SubjectBean>() {
                @Override
                public void onItemClick(View mView, SubjectBean subjectBean, int position) {
                    subPostion = position;
                    mCardScaleHelper.setCurrentItemPos(position);
                    int left = mView.getLeft();
                    int centreX = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth / 2;
                    // The scroll puts the card's left edge at the screen centre minus 15% of the
                    // screen width. On a 1080-pixel screen, centreX is 540 and v is 162, so a card
                    // whose left is 700 scrolls by 700 − 378 = 322 pixels.
                    int v = (int) ((DisplayParams.getInstance(UIUtils.getmContext()).screenWidth * 0.3) / 2);
                    topicRecycler.scrollBy(left - (centreX - v), 0);

                    // findViewByPosition returns null for positions that are not laid out, hence
                    // the null checks. Among the neighbours and the previous choice, only the
                    // tapped card's score view ends up selected.
                    View leftView = linearLayoutManager.findViewByPosition(position - 1);
                    if (leftView != null) {
                        View leftById = leftView.findViewById(R.id.tv_score);
                        if (leftById != null) {
                            leftById.setSelected(false);
                        }
                    }

                    View currentById = mView.findViewById(R.id.tv_score);
                    if (currentById != null) {
                        currentById.setSelected(true);
                    }
                    View rightView = linearLayoutManager.findViewByPosition(position + 1);
                    if (rightView != null) {
                        View rightById = rightView.findViewById(R.id.tv_score);
                        if (rightById != null) {
                            rightById.setSelected(false);
                        }
                    }
                    // oldPostion remembers the last tapped card so its highlight is cleared even
                    // when it is not adjacent. Its initial value is 0.
                    if (oldPostion != position) {
                        View oldView = linearLayoutManager.findViewByPosition(oldPostion);
                        if (oldView != null) {
                            View oldById = oldView.findViewById(R.id.tv_score);
                            if (oldById != null) {
                                oldById.setSelected(false);
                            }
                        }
                        oldPostion = position;
                    }
                }
            });
            mCardScaleHelper = new CardScaleHelper();
            // When the strip settles on a new card, playback stops, any open comment panel is
            // hidden and the badges are recomputed for that card.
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
            // Shows the badges for the first card, matching the strip's starting position.
            showCommentUI(0);
        } else {
            // Without file parts there are no cards to drive the comments. The background view and
            // both comment buttons are hidden, and subjectBeanList stays null, so showCommentUI
            // does nothing.
            findViewById(R.id.v_bgView).setVisibility(View.GONE);
            isShowTextComment(View.GONE);
            isShowVoiceComment(View.GONE);
        }
    }

    /**
     * 隐藏点评内容
     */
    private void goneCorrecting() {
        // Hides the voice list, the text comment and their shared panel. The buttons and badges
        // are left as they are.
        voiceRecycler.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        tvWritingReview.setVisibility(View.GONE);
    }

    private Context mContext;
    private TextView tvBack;
    private TextView tvAnalyticType;
    private TextView tvWritingReview;
    private ViewPager imgPager;
    private ImageView ivLookTopic;
    private ImageView ivRotatingImg;
    private ImageView ivTextComment;
    private ImageView ivVoiceComment;
    private EtBadgeView textBadge;
    private EtBadgeView voiceBadge;
    private View commentLayout;
    private RecyclerView voiceRecycler;
    private RecyclerView topicRecycler;
    private LinearLayoutManager linearLayoutManager;
    private List<String> markedPicPath;
    /**
     * Maps each page index to the next rotation step passed to rotateImg. The steps cycle 1, 2, 3,
     * 0.
     */
    private Map<Integer, Integer> rotateCount;
    private VolumePreviewAdapter mVolumePreviewAdapter;
    private int totalPage;
    private List<SubjectBean> subjectBeanList;
    private CardAdapter cardAdapter;
    private CardScaleHelper mCardScaleHelper;
    /**
     * Holds the current card's comments, which the text and voice buttons in onClick read.
     * showCommentUI sets them.
     */
    private String[] txt;
    private List<VoiceBean> vcmark;

    /**
     * Stores the question's outline and child sequence for the look-topic button. Each comment
     * button and its badge are shown only when that kind of comment exists, and nothing happens
     * while subjectBeanList is null or empty.
     */
    private void showCommentUI(int position) {
        if (subjectBeanList != null && subjectBeanList.size() > 0) {
            outlineSeq = subjectBeanList.get(position).getOutlineSeq();
            childSeq = subjectBeanList.get(position).getChildSeq();
            txt = subjectBeanList.get(position).gettTxt();
            // A text comment counts only when its first entry is non-empty. The badge shows the
            // array length, so two strings give a count of 2.
            if (txt != null && txt.length > 0 && StringUtil.isNotEmpty(txt[0])) {
                textBadge.setBadgeCount(txt.length);
                textBadge.setVisibility(View.VISIBLE);
                isShowTextComment(View.VISIBLE);
            } else {
                textBadge.setVisibility(View.GONE);
                isShowTextComment(View.GONE);
            }
            if (subjectBeanList.get(position).getTaudio() != null && subjectBeanList.get(position).getTaudio().size() > 0) {
                voiceBadge.setBadgeCount(subjectBeanList.get(position).getTaudio().size());
                voiceBadge.setVisibility(View.VISIBLE);
                isShowVoiceComment(View.VISIBLE);
            } else {
                voiceBadge.setVisibility(View.GONE);
                isShowVoiceComment(View.GONE);
            }
            // These two fields are read at subPostion rather than position. The scroll listener
            // sets subPostion to the same value just before calling, and on the first call both
            // are 0.
            vcmark = subjectBeanList.get(subPostion).getTaudio();
            txt = subjectBeanList.get(subPostion).gettTxt();
        }
    }

    private void isShowTextComment(int v) {
        ivTextComment.setVisibility(v);
    }

    private void isShowVoiceComment(int v) {
        ivVoiceComment.setVisibility(v);
    }

    // 当前点击的Item的位置
    private int subPostion;
    // 之前选中位置
    private int oldPostion;
    // 图片位置
    private int imgPostion;
    // 大题序号，子题序号
    private int outlineSeq, childSeq;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: // 返回
                // Any clip is stopped before dismissing so audio does not continue after the
                // dialog closes. System.gc only requests a collection.
                mediaStop();
                dismiss();
                System.gc();
                break;
            case R.id.iv_rotating_img: // 旋转
                // The current step is passed first, then advanced and wrapped at 4. Repeated taps
                // on one page pass 1, 2, 3, 0, 1 and so on, and each page keeps its own count.
                mVolumePreviewAdapter.rotateImg(imgPostion, rotateCount.get(imgPostion));
                rotateCount.put(imgPostion, rotateCount.get(imgPostion) + 1);
                if (rotateCount.get(imgPostion) >= 4) {
                    rotateCount.put(imgPostion, 0);
                }
                break;
            case R.id.iv_look_topic: // 点击进入认真看讲解题目任务
                // Marks parsing mode in DataCaChe and opens the explanation screen at the current
                // question. childSeq is set from 1 for numbered child questions, so childIndex is
                // sent one lower.
                DataCaChe.setIsParsing(true);
                Intent intent = AppIntent.getTopicParsingActivity(UIUtils.getmContext());
                intent.putExtra("workId", DataCaChe.getWorkId());
                intent.putExtra("offlineIndex", outlineSeq);
                intent.putExtra("childIndex", childSeq - 1);
                mContext.startActivity(intent);
                break;
            case R.id.iv_text_comment: // 文字点评
                if (voiceRecycler.getVisibility() == View.VISIBLE) {
                    // Text and voice share commentLayout, so each button hides the other's content
                    // before showing its own.
                    voiceRecycler.setVisibility(View.GONE);
                }
                tvAnalyticType.setText("【文字点评】");
                String txtComment = "";
                // All comment strings are joined with no separator.
                for (int i = 0; i < txt.length; i++) {
                    txtComment += txt[i];
                }
                tvWritingReview.setText(txtComment);
                tvWritingReview.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_voice_comment: // 语音点评
                if (tvWritingReview.getVisibility() == View.VISIBLE) {
                    tvWritingReview.setVisibility(View.GONE);
                }
                tvAnalyticType.setText("【语音点评】");
                // 播放语音点评列表
                voiceRecycler.removeAllViews();
                voiceRecycler.setAdapter(null);
                if (vcmark != null && vcmark.size() > 0) {
                    if (mAm == null) {
                        // The AudioManager is fetched only on the first tap that has clips, then
                        // kept.
                        mAm = (AudioManager) UIUtils.getmContext().getSystemService(Context.AUDIO_SERVICE);
                    }
                    BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<VoiceBean>(vcmark, R.layout.voice_item, VoiceHolder.class, new OnRecyclerViewItemClickListener<VoiceBean>() {
                        @Override
                        public void onItemClick(View mView, VoiceBean voiceBean, int position) {
                            View rootView = mView.getRootView();
                            // Each clip's icon is found by a tag made of its URL followed by its
                            // position. The search starts at the root view so any row of the list
                            // can be matched.
                            ivVoice = (ImageView) rootView.findViewWithTag(voiceBean.getUrl() + position);
                            // The previous clip's animation is stopped and its idle icon restored
                            // before the tapped clip is animated.
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                                if (oldView != null) {
                                    oldView.setImageResource(R.mipmap.t_task_correct_sound2);
                                }
                            }
                            ivVoice.setImageResource(R.drawable.voice_animation);
                            animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                            // While this player is playing, a tap only stops it.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaStop();
                            } else {
                                // One MediaPlayer is created on first use and reused afterwards;
                                // an existing one is reset through mediaStop first.
                                if (mediaPlayer == null) {
                                    mediaPlayer = new MediaPlayer();
                                } else {
                                    mediaStop();
                                }
                                // Stopping before starting replays the frame animation from its
                                // first frame.
                                animationDrawable.stop();
                                animationDrawable.start();
                                // The listeners are set again on each play. Completion restores
                                // the idle icon of the clip that ivVoice points to at that moment.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        animationDrawable.stop();
                                        ivVoice.setImageResource(R.mipmap.t_task_correct_sound2);
                                    }
                                });
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // oldView remembers this icon so the next tap can restore it.
                                oldView = ivVoice;
                                try {
                                    // The player is reused across clips, so reset is needed before
                                    // a new data source. Preparation runs asynchronously and
                                    // playback starts once the source is ready.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(voiceBean.getUrl());
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    animationDrawable.stop();
                                    ivVoice.setImageResource(R.mipmap.t_task_correct_sound2);
                                }
                            }
                        }
                    });
                    voiceRecycler.setAdapter(mAdapter);
                    voiceRecycler.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 是否播放语音
    private AudioManager mAm;
    // 语音点评播放控件
    private ImageView ivVoice, oldView;
    // 语音播放播放器
    private MediaPlayer mediaPlayer;
    // 动画对象
    private AnimationDrawable animationDrawable;

    /**
     * 语音停止
     */
    public void mediaStop() {
        // Resetting returns the player to its idle state, which stops playback and allows the next
        // setDataSource. The current icon is set back to the animation drawable without starting
        // it.
        if (ivVoice != null) {
            ivVoice.setImageResource(R.drawable.voice_animation);
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Afterwards the click handlers would read null views and adapters, so call this only once the
     * dialog will not be shown again.
     */
    public void clear() {
        // 关闭视图变换监听器
        imgPager.clearOnPageChangeListeners();
        imgPager = null;
        mContext = null;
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
        // 集合对象清空
        if (markedPicPath != null) {
            markedPicPath.clear();
            markedPicPath = null;
        }
        if (rotateCount != null) {
            rotateCount.clear();
            rotateCount = null;
        }
        animationDrawable = null;
        if (mediaPlayer != null) {
            // release frees the player's native resources. Unlike reset, it leaves an instance
            // that cannot be reused, so the field is set to null.
            mediaPlayer.release();
        }
        mediaPlayer = null;
        cardAdapter = null;
        mContext = null;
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
}
