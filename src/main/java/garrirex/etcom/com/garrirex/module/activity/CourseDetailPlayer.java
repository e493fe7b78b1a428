/*
 * Plays one course video and surrounds it with a free-preview overlay, a three-item comment list,
 * a share flow and a purchase flow. onCreate reads the video list, purchase flag and title from
 * the Intent, asks UserDetailPlayerPresenter for details and playback, and the
 * IUserDetailPlayerView methods here (initVidce, setInfo, initDiscuss, setContentText and others)
 * take the results and fill the views. Flags such as isPause, isShare, isPlay, isFulls, isBuy and
 * idRefer are shared by lifecycle callbacks, player callbacks, click handlers and the Handler, and
 * decide whether playback resumes and where prompts appear. Messages routed through
 * MessageHandlerList drive thumbnail, resume, free-time, payment and video-switch updates. The
 * order screen and the share SDK report back through onActivityResult and the share listener,
 * which either extend the free time or lift the time limit.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.VideoInfo;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.adapter.DetailCommentAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.common.view.popupwindow.FullsPromPopWindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.TipSharePopWindow;
import garrirex.etcom.com.garrirex.common.view.video.LandLayoutVideo;
import garrirex.etcom.com.garrirex.common.widget.FillBlank.ImmFocus;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;
import garrirex.etcom.com.garrirex.module.listener.SampleListener;
import garrirex.etcom.com.garrirex.presenter.UserDetailPlayerPresenter;
import garrirex.etcom.com.garrirex.view.IUserDetailPlayerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课详情页
 */
public class CourseDetailPlayer extends BaseActivity implements IUserDetailPlayerView, View.OnClickListener, OnRecyclerViewItemClickListener<Discinfo> {

    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    /**
     * Overlay holding tvTop, tvContent and tvBottom; visible at start, hidden once the video is
     * prepared, and shown again by setContentText or on completion of an unfinished bought video.
     */
    @BindView(R.id.free_layout)
    View freeLayout;
    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.tv_cName)
    TextView tvCname;
    @BindView(R.id.tv_commentCount)
    TextView tvCommentCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shown after a rewarded share; while it is visible, videoResume does nothing, so it must be
     * hidden before playback can continue.
     */
    @BindView(R.id.succeed_layout)
    View succeedLayout;
    @BindView(R.id.tv_free_time)
    TextView tvFreeTime;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.et_folder_name)
    EditText etFolderName;
    /**
     * Comment input row; it and shareLayout are toggled as a pair so only one of them shows at a
     * time.
     */
    @BindView(R.id.input_layout)
    View inputayout;
    @BindView(R.id.share_layout)
    View shareLayout;
    @BindView(R.id.activity_detail_player)
    PercentRelativeLayout activityDetailPlayer;

    private OrientationUtils orientationUtils;
    /**
     * Set by every videoPause call and cleared by videoResume or message 1; onPrepared reads it to
     * re-pause a video that finished loading while paused.
     */
    private boolean isPause = false; //是否暂停
    private boolean isComplete = false;
    /**
     * Set when a share prompt or share action starts; while true, onStart does not resume. Only
     * message 5 clears it.
     */
    private boolean isShare = false;
    /**
     * Becomes true in onPrepared when not paused; until then rotation does not toggle fullscreen
     * in onConfigurationChanged.
     */
    private boolean isPlay;//是否开始播放过

    private UserDetailPlayerPresenter mPlayerPresenter;
    private ArrayList<VideosBean> videos;
    private String title;
    private GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Taken from the "parament" extra, 0 when absent; a positive value changes the share label and
     * completion handling, and payment success sets it to 1.
     */
    private int isBuy;//是否购买
    private TipSharePopWindow mPopWindow;
    private PopupWindow microListWindow;
    private CookPop cookPop;
    private SharePopWindow sharePop;
    private UMShareListener shareListener;
    private UMWeb web;
    private View mView;//撑开背景层
    private VideoInfo mVideoInfo;
    private VideosBean mVideosBean;
    private List<Discinfo> discinfos;
    private DetailCommentAdapter mAdapter;
    /**
     * Id of the comment being replied to; 0 means a new top-level comment. Reset to 0 when the
     * input text is emptied.
     */
    private int idRefer;
    /**
     * Adapter position of the comment being replied to, passed to refreshIndex; reset to 0 after
     * each initDiscuss.
     */
    private int mPostion;
    private FullsPromPopWindow fullsPromPop;
    /**
     * Set by the fullscreen button and cleared by MSG_QUIT_FULLSCREEN; chooses between the
     * fullscreen prompt popup and the inline overlay for text prompts.
     */
    private boolean isFulls;

    /**
     * Created during construction on the main thread, so messages are handled there; registered
     * under this class in onCreate and unregistered in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMesg(msg);
        }
    };
    /**
     * Result codes from the order screen (request code 2) that onActivityResult treats as a
     * successful payment.
     */
    private int PAY_SUCCESS = 162;
    private int PAY_WX_SUCCESS = 163;

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in mView because it is the anchor for showAtLocation on the
        // share tip and fullscreen prompt popups.
        mView = LayoutInflater.from(this).inflate(R.layout.course_detail_player, null);
        setContentView(mView);
        // Registered before any request is started so messages addressed to this class reach
        // handleMesg.
        MessageHandlerList.addHandler(getClass(), mHandler);
        mPlayerPresenter = new UserDetailPlayerPresenter(this);
        // Binding must follow setContentView and precede every use of the bound views below.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        freeLayout.setVisibility(View.VISIBLE);
        setEtListener();
        // Precondition: the "object" extra holds at least one VideosBean; the first one is the
        // video played and named in tvCname.
        videos = getIntent().getParcelableArrayListExtra("object");
        isBuy = getIntent().getIntExtra("parament", 0);
        if (isBuy > 0) {
            // Bought courses label the button as share; otherwise the layout's own label stays.
            tvShare.setText("分享");
        }
        mVideosBean = videos.get(0);
        title = getIntent().getStringExtra("title");
        tvCname.setText(mVideosBean.getvName());
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);

        TitleManageUtil.getInstance(this, 0).setMainTitleText("课程详情")
                .setRightImage(R.mipmap.more1).isShowRightImage(View.VISIBLE)
                .setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE).initTitleClickListener(this);
        if (mVideoInfo == null) {
            // Requests the details (like and comment counts, first comments); setInfo stores them
            // in mVideoInfo.
            mPlayerPresenter.videoDetail(this, mVideosBean);
        }
        // Only a video with a URL is started; without one the overlay shows a placeholder text
        // through setContentText.
        if (StringUtil.isNotEmpty(mVideosBean.getvUrl())) {
            mPlayerPresenter.startPlay(mVideosBean, isBuy, this);
        } else {
            setContentText("持续更新中，敬请期待！");
        }


    }

    /**
     * Rotates back to portrait first; if the player was in window fullscreen, backFromWindowFull
     * consumes the press and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        finish();
    }

    /**
     * Every pause of the activity pauses the video and sets isPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped while a share is in progress so returning from the share app does not restart
        // playback before the share result is handled.
        if (!isShare) {
            videoResume();
        }
    }

    /**
     * Resumes only when the share tip popup is not showing and the success layout is gone;
     * otherwise isPause stays true.
     */
    @Override
    public void videoResume() {
        if ((mPopWindow == null || !mPopWindow.isShowing()) && succeedLayout.getVisibility() == View.GONE) {
            if (detailPlayer != null) {
                detailPlayer.onVideoResume();
            }
            isPause = false;
        }
    }

    /**
     * Progress is reported here only if completion was not already reported by onAutoComplete, so
     * a finished video is reported once. Release order: player, orientation listener, then the
     * Handler registration.
     */
    @Override
    protected void onDestroy() {
        //上报播放进度
        if (!isComplete && mPlayerPresenter != null && detailPlayer != null) {
            mPlayerPresenter.stopPlay(detailPlayer.getPlayerTime());
        }
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        super.onDestroy();
    }


    /**
     * A rotation always dismisses the episode list. Landscape enters fullscreen and portrait
     * leaves it, but only once playback has started; portrait also re-enables OrientationUtils.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (microListWindow != null && microListWindow.isShowing())
            microListWindow.dismiss();
        if (isPlay) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(this, true, true);
                }
            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
        // A showing share tip is dismissed and rebuilt, since initPop picks the landscape or
        // portrait layout from the current fullscreen state.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            initPop();
            showPop();
        }
    }

    /**
     * Dispatches messages posted to mHandler; each what value carries a different obj type, so
     * senders must match it.
     */
    private void handleMesg(Message msg) {
        switch (msg.what) {
            // obj must be a Bitmap; it becomes the player's thumbnail in a new center-cropped
            // ImageView.
            case 0:
                Bitmap thumbnail = (Bitmap) msg.obj;
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(thumbnail);
                detailPlayer.setThumbImageView(imageView);
                break;
            // Resumes only if a pause was recorded; otherwise the message has no effect.
            case 1:
                if (isPause) {
                    if (detailPlayer != null) {
                        detailPlayer.onVideoResume();
                    }
                    isPause = false;
                }
                break;
            // obj must be a Boolean; true extends the free time and reports the share to the
            // presenter, as a rewarded share does in onResult.
            case 3:
                //添加免费时间
                boolean isShow = (Boolean) msg.obj;
                if (isShow) {
                    addFreeTime();
                    mPlayerPresenter.shareAdd(mVideosBean);
                }

                break;
            // Leaves the fullscreen layout before opening the order screen with request code 2,
            // whose result is handled in onActivityResult.
            case 4:
                //显示支付界面
                detailPlayer.clearFullscreenLayout();
                Intent intent = AppIntent.getOrderActivity(this);
                intent.putExtra("payType", 1);
                startActivityForResult(intent, 2);
                break;
            // obj is the newly chosen VideosBean; it becomes the current video and clearing
            // isShare lets onStart resume again.
            case 5:
                mVideosBean = (VideosBean) msg.obj;
                isShare = false;
                tvCname.setText(mVideosBean.getvName());
                break;
            // Clears isFulls so later text prompts go to the inline overlay.
            case LandLayoutVideo.MSG_QUIT_FULLSCREEN:
                isFulls = false;
                break;
            // obj must be a String; shown in the fullscreen prompt popup while isFulls is true,
            // otherwise in the overlay.
            case 7:
                if (isFulls) {
                    fullsPromPop.setContentText((String) msg.obj);
                } else {
                    setContentText((String) msg.obj);
                }
                break;
            // Switches the bottom bar from the input row back to the share row.
            case 9999:
                inputayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Receives the option builder, hides the player's own title and back button, attaches the
     * playback callbacks, builds into detailPlayer, replaces the fullscreen button's action and
     * finally starts playback.
     */
    @Override
    public void initVidce(GSYVideoOptionBuilder videoOption) {
        gsyVideoOption = videoOption;
        //隐藏标题和返回键
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Starts disabled; onConfigurationChanged re-enables it after a return to portrait once
        // playback has begun.
        orientationUtils.setEnable(false);
        detailPlayer.getTitleTextView().setText(title);
        gsyVideoOption.setVideoTitle(title)
                .setStandardVideoAllCallBack(new SampleListener() {

                    // On a load error the overlay is hidden and the start icon is clicked again.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        L.e("视频加载失败");
                        isShowFreeLayout(View.GONE);
                        detailPlayer.clickStartIcon();
                    }

                    /**
                     * 开始播放
                     */
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        mPlayerPresenter.setPlay(true);
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                        mPlayerPresenter.setPlay(true);
                    }

                    /**
                     * 停止播放
                     */
                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        mPlayerPresenter.setPlay(false);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        mPlayerPresenter.setPlay(false);
                    }

                    // The log lines read objects[0] and objects[1], so this callback needs at
                    // least two extras. Example: with isPause true, isPause is cleared, then
                    // onPause calls videoPause, which sets it true again and pauses the newly
                    // prepared video.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        if (freeLayout.getVisibility() == View.VISIBLE) {
                            freeLayout.setVisibility(View.GONE);
                        }
                        isShowFreeLayout(View.GONE);
                        mPlayerPresenter.setPlay(true);
                        if (!isPause) {
                            isPlay = true;
                        } else {
                            isPause = false;
                            onPause();
                        }

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    // For a bought course (isBuy > 0) whose video has getIsFinish() other than 2,
                    // a prompt appears: a new fullscreen popup when isFulls, else the overlay.
                    // isComplete then stops onDestroy from reporting progress again.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        if (isBuy > 0) {
                            if (mVideosBean.getIsFinish() != 2) {
                                if (isFulls) {
                                    LayoutInflater inflater = LayoutInflater.from(CourseDetailPlayer.this);
                                    fullsPromPop = new FullsPromPopWindow(CourseDetailPlayer.this);
                                    fullsPromPop.setView(inflater.inflate(R.layout.fulls_prompting_layout, null));
                                    fullsPromPop.showAtLocation(mView, 0, 0, 0);
                                } else {
                                    freeLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        isComplete = true;
                        mPlayerPresenter.stopPlay(-99999);//播放完成
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    // Leaving fullscreen always rotates back to portrait.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).build(detailPlayer);
        // Replaces the default fullscreen action: marks isFulls, rotates by click, hands mHandler
        // to the player and enters window fullscreen.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFulls = true;
                //直接横屏
                orientationUtils.resolveByClick();
                detailPlayer.setHandler(mHandler);
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(CourseDetailPlayer.this, true, true);
            }
        });

        //开始播放
        detailPlayer.clickStartIcon();
    }

    /**
     * status > 0 means liked. Only runs while the menu popup exists, which the menu button creates
     * only after mVideoInfo is loaded. Example: likeCnt 5 with status 1 becomes 6, with status 0
     * becomes 4; the popup reads these values next time it opens.
     */
    @Override
    public void isCsliked(int status) {
        if (cookPop != null) {
            int likeCnt = mVideoInfo.getLikeCnt();
            cookPop.getTvPraise().setSelected(status > 0);
            if (status > 0) {
                mVideoInfo.setLikeCnt(likeCnt + 1);
            } else {
                mVideoInfo.setLikeCnt(likeCnt - 1);
            }
            mVideoInfo.setuStatus(status);
        }

    }

    /**
     * Ignored when no video is set or the current video has getIsFinish() equal to 2; otherwise
     * the overlay is forced visible with the new text.
     */
    @Override
    public void setContentText(String contentText) {
        if (mVideosBean != null && mVideosBean.getIsFinish() != 2) {
            tvContent.setText(contentText);
            tvContent.setVisibility(View.VISIBLE);
            if (freeLayout.getVisibility() == View.GONE) {
                freeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTopText(String topText) {
        tvTop.setText(topText);
        tvTop.setVisibility(View.VISIBLE);
    }


    @Override
    public void setBottomText(String bottomText) {
        tvBottom.setText(bottomText);
        tvBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Applies one visibility to the overlay and all three texts, so after GONE each of setTopText,
     * setBottomText and setContentText must show its own view again.
     */
    @Override
    public void isShowFreeLayout(int visilibity) {
        freeLayout.setVisibility(visilibity);
        tvTop.setVisibility(visilibity);
        tvContent.setVisibility(visilibity);
        tvBottom.setVisibility(visilibity);
    }

    /**
     * Closes any fullscreen prompt, resets the player's UI and hides its seek bar.
     */
    @Override
    public void playerUIState() {
        if (fullsPromPop != null && fullsPromPop.isShowing()) {
            fullsPromPop.dismiss();
        }
        detailPlayer.initUIState();
        detailPlayer.goneSeekBar();
    }

    /**
     * Pauses and marks isShare so onStart will not resume, builds the tip only when it is not
     * already showing, then gives it the current video before showing it.
     */
    @Override
    public void showShareProm() {
        videoPause();
        isShare = true;
        if (mPopWindow == null || !mPopWindow.isShowing()) {
            initPop();
        }
        mPopWindow.setmVideosBean(mVideosBean);
        showPop();
    }

    private void showPop() {
        if (!mPopWindow.isShowing()) {
            mPopWindow.showAtLocation(mView, 0, 0, 0);
        }
    }

    /**
     * One TipSharePopWindow is reused, but each call inflates a fresh layout matching the current
     * fullscreen state; initUI must follow setView.
     */
    private void initPop() {
        if (mPopWindow == null) {
            mPopWindow = new TipSharePopWindow(this, this);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        if (detailPlayer.isIfCurrentIsFullscreen()) {
            mPopWindow.setView(inflater.inflate(R.layout.tip_share_layout_land, null));
        } else {
            mPopWindow.setView(inflater.inflate(R.layout.tip_share_layout_normal, null));
        }
        mPopWindow.initUI();
    }

    /**
     * Stores the details, then colors the comment count text from its first "(" to the end; for
     * example, with "(" at index 2 in a 6-character string, the span covers indexes 2 to 6.
     */
    @Override
    public void setInfo(VideoInfo mVideoInfo) {
        this.mVideoInfo = mVideoInfo;
        String comCount = getString(R.string.comment_count, mVideoInfo.getComentCnt());
        int startIndex = comCount.indexOf("(");
        SpannableString spannableString = StringUtil.SpannableTextViewString(this, R.color.default_text, startIndex, comCount.length(), comCount);
        tvCommentCount.setText(spannableString);

        // The adapter receives the same list instance; initDiscuss and onActivityResult edit this
        // list and pass it back with setDiscinfos.
        discinfos = mVideoInfo.getDiscuss();
        mAdapter = new DetailCommentAdapter(this, discinfos);
        mAdapter.setmOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * 加载评论数据
     *
     * @param discinfo
     */
    @Override
    public void initDiscuss(Discinfo discinfo) {
        // A reply (idRefer > 0) only refreshes the item at mPostion. A new comment goes to the top
        // with a cap of three: [a, b, c] plus d gives [d, a, b]; the count grows by one and the
        // share row returns.
        if (mAdapter != null) {
            if (discinfos == null) {
                discinfos = new ArrayList<Discinfo>();
            }
            if (idRefer > 0) {
                mAdapter.refreshIndex(discinfo, mPostion);
            } else {
                if (discinfos.size() == 3) {
                    discinfos.remove(discinfos.size() - 1);
                }
                discinfos.add(0, discinfo);
                mAdapter.setDiscinfos(discinfos);
                mVideoInfo.setComentCnt(mVideoInfo.getComentCnt() + 1);
                String comCount = getString(R.string.comment_count, mVideoInfo.getComentCnt());
                int startIndex = comCount.indexOf("(");
                SpannableString spannableString = StringUtil.SpannableTextViewString(this, R.color.default_text, startIndex, comCount.length(), comCount);
                tvCommentCount.setText(spannableString);
                inputayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        }
        // Clearing the text triggers afterTextChanged, which also resets idRefer to 0, so the next
        // comment is top-level.
        mPostion = 0;
        etFolderName.setText("");
    }


    /**
     * Click handlers bound by ButterKnife for views in this layout.
     */
    @OnClick({R.id.tv_create, R.id.mor_video, R.id.tv_share, R.id.tv_shut_down, R.id.tv_continue_play, R.id.tv_bottom})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                sendComment();
                break;
            // Pauses before showing the episode list; the list only opens when there is more than
            // one video.
            case R.id.mor_video:
                videoPause();
                showMicroList();
                break;

            // The share content and popup are built on the first tap; initMedia must run before
            // any ShareWeb call because it sets web and shareListener.
            case R.id.tv_share:
                videoPause();
                if (sharePop == null) {
                    initMedia();
                    sharePop = new SharePopWindow(this);
                    sharePop.setClick(this);
                }
                sharePop.showAtLocation(view, 0, 0, 0);
                break;
            case R.id.tv_shut_down:
                if (succeedLayout.getVisibility() == View.VISIBLE) {
                    succeedLayout.setVisibility(View.GONE);
                }
                break;
            // The success layout is hidden first because videoResume does nothing while it is
            // visible.
            case R.id.tv_continue_play:
                if (succeedLayout.getVisibility() == View.VISIBLE) {
                    succeedLayout.setVisibility(View.GONE);
                }
                videoResume();
                break;
            // Pauses after launching the order screen; its result arrives with request code 2.
            case R.id.tv_bottom:
                Intent intent = AppIntent.getOrderActivity(this);
                intent.putExtra("payType", 1);
                startActivityForResult(intent, 2);
                videoPause();
                break;
        }
    }


    /**
     * Pauses the player only when the manager's last state equals CURRENT_STATE_NORMAL; isPause is
     * set true in every case, including when an exception is caught.
     */
    public void videoPause() {
        try {
            if (detailPlayer != null && GSYVideoManager.instance().getLastState() == GSYVideoPlayer.CURRENT_STATE_NORMAL) {
                detailPlayer.onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPause = true;
    }


    /**
     * Handles clicks from the title bar images and from the share, menu and episode-list popups,
     * which receive this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (microListWindow != null && microListWindow.isShowing()) {
                    microListWindow.dismiss();
                }
                break;
            case R.id.left_img:
                onBackPressed();
                break;
            case R.id.tv_qq:
                ShareWeb(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone:
                ShareWeb(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_weixin:
                ShareWeb(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle:
                ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_cancel:
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
                break;
            // The menu is dismissed before asking the presenter; the new status returns through
            // isCsliked.
            case R.id.tv_praise:
                if (cookPop != null && cookPop.isShowing()) {
                    cookPop.dismiss();
                }
                mPlayerPresenter.setCsliked(this);

                break;
            // Switches to the input row, focuses the field and shows the keyboard for a new
            // comment.
            case R.id.tv_comment:
                inputayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                if (cookPop != null && cookPop.isShowing()) {
                    cookPop.dismiss();
                }
                etFolderName.setFocusable(true);
                etFolderName.requestFocus();//获取焦点 光标出现
                etFolderName.setHint(R.string.comment_hint);
                ImmFocus.show(true, etFolderName);
                break;
            case R.id.right_img:
                // The menu needs loaded details; it is created once with collection and delete
                // hidden, and its counts are refreshed on every open.
                if (mVideoInfo == null) {
                    break;
                }
                if (cookPop == null) {
                    cookPop = new CookPop(this);
                    cookPop.setClickListener(this);
                    cookPop.getTvCollection().setVisibility(View.GONE);
                    cookPop.getvDelete().setVisibility(View.GONE);
                }
                cookPop.getTvPraise().setText(mVideoInfo.getLikeCnt() + "");
                cookPop.getTvPraise().setSelected(mVideoInfo.getuStatus() > 0);
                cookPop.getTvComment().setText(mVideoInfo.getComentCnt() + "");
                cookPop.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View mView, Discinfo data, int position) {
        switch (mView.getId()) {
            // Starts a reply: keeps the tapped position and the comment id for initDiscuss and
            // sendComment. Precondition: getIdCommentNo holds an integer string, or
            // Integer.valueOf throws NumberFormatException.
            case R.id.content_layout:
                shareLayout.setVisibility(View.GONE);
                inputayout.setVisibility(View.VISIBLE);
                mPostion = position;
                etFolderName.requestFocus();//获取焦点 光标出现
                InputMethodManager imm = (InputMethodManager) etFolderName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etFolderName.setHint(R.string.comment_hint);
                idRefer = Integer.valueOf(data.getIdCommentNo());
                break;

            // Opens the full comment screen with request code 1 after storing the video's tId in
            // DataCaChe.
            case R.id.more_layout:
                Intent intent = AppIntent.getCommentActivity(this);
                intent.putExtra("classId", mVideosBean.getvId() + "");
                DataCaChe.setGtId(mVideosBean.gettId());
                intent.putExtra("gtype", Constants.CONTENT_TYPE_TAG[12]);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK so its share callbacks can complete.
        UMShareAPI.get(UIUtils.getmContext()).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Precondition for request code 1: data is non-null. The total adds commentCnt to the
            // stored count, for example 10 plus 3 gives 13.
            int commentCnt = data.getIntExtra("commentCnt", 0);
            ArrayList<Discinfo> mDiscinfos = data.getParcelableArrayListExtra("discinfos");
            if (mDiscinfos != null) {
                // Returned comments (newest first) are pushed on top one by one, the oldest first,
                // with the same three-item cap. For returned [b, a] over [x, y, z], the result is
                // [b, a, x].
                for (int i = mDiscinfos.size() - 1; i >= 0; i--) {
                    if (discinfos != null && discinfos.size() == 3) {
                        discinfos.remove(discinfos.size() - 1);
                    }
                    discinfos.add(0, mDiscinfos.get(i));
                    mVideoInfo.setDiscuss(discinfos);
                }
                mAdapter.setDiscinfos(discinfos);
            }

            mVideoInfo.setComentCnt(mVideoInfo.getComentCnt() + commentCnt);
            String comCount = getString(R.string.comment_count, mVideoInfo.getComentCnt());
            int startIndex = comCount.indexOf("(");
            SpannableString spannableString = StringUtil.SpannableTextViewString(this, R.color.default_text, startIndex, comCount.length(), comCount);
            tvCommentCount.setText(spannableString);
        } else if (requestCode == 2) {
            // Payment success notifies ThematicInfoFragment with message 3, marks the course
            // bought, and removes the time limit on the builder and player (max time and free time
            // -1, no can-learn listener) before telling the presenter.
            if (PAY_SUCCESS == resultCode || PAY_WX_SUCCESS == resultCode) {
                //通知更新界面
                MessageHandlerList.sendMessage(ThematicInfoFragment.class, 3, "");
                //播放视频不限时
                isBuy = 1;
                tvShare.setText("分享");
                gsyVideoOption.setMaxTime(-1).setCanLearnListener(null);
                detailPlayer.setCanLearnListener(null);
                detailPlayer.setFreeTime(-1);
                mPlayerPresenter.setIsBuy(isBuy);
            }
        }
    }

    /**
     * Builds the shared web page for the current video id with a thumbnail, a description from
     * DataCaChe and a title using ThematicInfoFragment.mDetailBean, which must be set before the
     * first share tap.
     */
    private void initMedia() {
        UMImage thumb = new UMImage(this, R.mipmap.share_thumb);
        web = new UMWeb("https://share.example/isvc/share/video_play_1_3_1?vId=" + mVideosBean.getvId() + "&apptype=S");
        web.setThumb(thumb);
        web.setDescription(DataCaChe.getShareTitle());
        web.setTitle("我正在示例学堂学习【" + ThematicInfoFragment.mDetailBean.getBkName() + "】 课程，快来一起学吧！");

        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }

            // A bought course only hides the success layout and resumes. Otherwise, when
            // getCanAddTime() > 0, free time grows by getShrAward() and the success text
            // highlights the award from index 4, right after the four-character prefix; for an
            // award of 30 the span is 4 to 6.
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (isBuy > 0) {
                    if (succeedLayout.getVisibility() == View.VISIBLE) {
                        succeedLayout.setVisibility(View.GONE);
                    }
                    videoResume();
                } else {
                    if (mVideosBean.getCanAddTime() > 0) {
                        addFreeTime();
                        String shrAward = mVideosBean.getShrAward() + "";
                        String time = "您获得了" + shrAward + "秒免费时长";
                        SpannableString spannableString = StringUtil.SpannableTextViewString(CourseDetailPlayer.this, R.color.red, 4, 4 + shrAward.length(), time);
                        tvFreeTime.setText(spannableString);
                        succeedLayout.setVisibility(View.VISIBLE);
                        mPlayerPresenter.shareAdd(mVideosBean);
                    } else {
                        ToastUtil.showShort(CourseDetailPlayer.this, "分享成功");
                    }
                }
                L.e("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                L.e("分享失败==>" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (share_media == (SHARE_MEDIA.QQ)) {
                }
            }
        };
    }

    /**
     * 添加免费时间
     */
    private void addFreeTime() {
        // The award is applied to both the option builder's max time and the player's free time.
        gsyVideoOption.setMaxTime(mVideosBean.getShrAward());
        detailPlayer.addFreeTime(mVideosBean.getShrAward());
    }

    /**
     * 分享
     *
     * @param share_media
     */
    private void ShareWeb(SHARE_MEDIA share_media) {
        // isShare is set before launching so onStart, on return from the share app, does not
        // resume playback; exceptions are only printed.
        try {
            isShare = true;
            new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMicroList() {
        // The popup is created once and the presenter fills it; the background drawable lets
        // outside touches dismiss it on older platform versions.
        if (videos != null && videos.size() > 1) {
            if (microListWindow == null) {
                View mView = UIUtils.inflate(R.layout.micro_list);
                microListWindow = new PopupWindow(mView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                mPlayerPresenter.initPublic(videos, mView, microListWindow, this, this);
            }
            microListWindow.setFocusable(true);
            microListWindow.setOutsideTouchable(true);
            microListWindow.setBackgroundDrawable(new BitmapDrawable());
            // 在底部居中显示
            microListWindow.showAtLocation(activityDetailPlayer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Single-line mode gives the keyboard an action key; action id 4 equals
     * EditorInfo.IME_ACTION_SEND and sends the comment, and returning false keeps default
     * handling.
     */
    private void setEtListener() {
        etFolderName.setSingleLine();
        etFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 4) {
                    sendComment();
                }
                return false;
            }
        });

        etFolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field while replying ends reply mode, so the next send is a
                // top-level comment.
                if (s.length() == 0 && idRefer > 0) {
                    idRefer = 0;
                    etFolderName.setHint(R.string.comment_hint);
                }
            }
        });
    }


    /**
     * Empty text only shows a toast; otherwise the keyboard is hidden and the presenter sends the
     * text with idRefer (0 for a new comment), and the result returns through initDiscuss.
     */
    public void sendComment() {
        String comment = etFolderName.getText().toString();
        if (StringUtil.isEmpty(comment)) {
            ToastUtil.showShort(UIUtils.getmContext(), "不能发送空消息.");
        } else {
            ImmFocus.show(false, etFolderName);
            mPlayerPresenter.sendComment(this, comment, idRefer);
        }
    }

}
