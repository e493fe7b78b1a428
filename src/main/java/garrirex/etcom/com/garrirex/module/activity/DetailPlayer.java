/*
 * Shows one video lesson: a player, an author header, a short comment list, a like/collect popup
 * and a popup list for picking another lesson. onCreate registers mHandler with MessageHandlerList
 * under this class and then asks DetailPresenter either for a single favourite item (when the
 * "idFavorContent" extra is present) or for the course list. Replies arrive as Messages that
 * handleMesg dispatches by what. The data lives in one of two sources: miclassinfoBean (case 6) or
 * mCourseInfo/mAuthor/mMiclassInfo (case 0). Nearly every method checks miclassinfoBean first and
 * falls back to mMiclassInfo. Each load runs in the same order: create orientationUtils, then
 * resolveNormalVideoUI, initVidce and initUI, which queues a thumbnail job whose bitmap returns as
 * message 1.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AuthorBean;
import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.MiclassInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.CommonUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideRoundTransform;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.common.view.video.LandLayoutVideo;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.DetailCommentHolder;
import garrirex.etcom.com.garrirex.module.holder.DetailMicroHolder;
import garrirex.etcom.com.garrirex.module.listener.SampleListener;
import garrirex.etcom.com.garrirex.presenter.DetailPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements View.OnClickListener so that taps on CookPop's praise and collection items and on the
 * micro list's cancel button all reach onClick at the end of the class.
 */
public class DetailPlayer extends BaseActivity implements View.OnClickListener {

    /**
     * The player view that initVidce configures; onPause, onResume and onConfigurationChanged also
     * drive it.
     */
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.iv_tcIcon)
    ImageView ivTcIcon;

    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.title_layout)
    PercentRelativeLayout titleLayout;

    @BindView(R.id.tv_tcNikeName)
    TextView tvTcNikeName;
    @BindView(R.id.tv_addSchool)
    TextView tvAddSchool;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    /**
     * Comment input. sendComment sends its text, and clearing it to empty cancels a pending reply
     * through the watcher in setEtListener.
     */
    @BindView(R.id.et_folder_name)
    EditText etFolderName;
    @BindView(R.id.input_layout)
    PercentLinearLayout inputLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_playCount)
    TextView tvPlayCount;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.activity_detail_player)
    RelativeLayout activityDetailPlayer;
    @BindView(R.id.tv_commentCount)
    TextView tvCommentCount;
    @BindView(R.id.mor_video)
    ImageView morVideo;
    /**
     * Created lazily on the first right_img tap and reused after that; onClick only acts on its
     * items once it exists.
     */
    private CookPop cookPop;
    /**
     * Built once, on the first mor_video tap, around courseInfos as it stands at that moment;
     * later opens reuse the same window and adapter.
     */
    private PopupWindow microListWindow;


    /**
     * These hooks are left empty; the screen is set up in onCreate and then in handleMesg once
     * data has arrived.
     */
    @Override
    protected void initValues() {

    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    /**
     * Null until message 0 or 6 is handled, which is why lifecycle and callback code checks it
     * before use.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set in onPrepared; until then onConfigurationChanged ignores rotation.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so rotation while the activity is in the background is
     * ignored.
     */
    private boolean isPause;

    /**
     * Lesson of the current course entry; used whenever miclassinfoBean is null.
     */
    private MiclassInfo mMiclassInfo;
    /**
     * Comment list shown on the page. The same list object goes to the adapter, and comment
     * updates trim it to at most 3 entries.
     */
    private List<Discinfo> discinfos;
    /**
     * Adapter index of the comment being replied to; updateCommentView resets it to 0.
     */
    private int mPostion;
    private BaseRecyclerAdapter mAdapter;
    private AuthorBean mAuthor;
    /**
     * Set only by message 6. Being non-null selects the favourite source in every branch that
     * checks it.
     */
    private CourseBean.MiclassinfoBean miclassinfoBean;
    /**
     * Full list from message 0; it feeds the micro list popup.
     */
    private List<CourseInfo> courseInfos;
    /**
     * Current course entry. It starts as the first item of courseInfos and is replaced when
     * another lesson is picked in the popup.
     */
    private CourseInfo mCourseInfo;
    private Bitmap videoThumbnail;
    /**
     * A single thread, so thumbnail jobs run one after another in the order they are queued.
     */
    private ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();
    // Builds the video thumbnail off the UI thread, then notifies the handler list
    private Runnable createVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (miclassinfoBean != null) {
                // Uses the same source order as the rest of the class: the favourite bean first,
                // then the current lesson.
                videoThumbnail = CommonUtil.createVideoThumbnail(miclassinfoBean.getsFilePath()
                        , 320, 480);
            } else {
                videoThumbnail = CommonUtil.createVideoThumbnail(mMiclassInfo.getsFilePath()
                        , 320, 480);
            }
            // Posts the bitmap as what 1 to the handler registered for this class; handleMesg case
            // 1 then wraps it in an ImageView and sets it as the player's thumbnail.
            MessageHandlerList.sendMessage(DetailPlayer.class, 1, videoThumbnail);
        }
    };
    private DetailPresenter mDetailPresenter = new DetailPresenter();
    private String title;
    /**
     * Id of the comment being replied to. 0 means a new top-level comment; a value above 0 makes
     * updateCommentView replace the item at mPostion instead of inserting.
     */
    private int idRefer;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the bound views exist. The handler is
        // registered before any presenter request so that replies find it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_player);
        MessageHandlerList.addHandler(this.getClass(), mHandler);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        setEtListener();

        // Favourite path: hides the lesson-list button and requests the single item, which
        // handleMesg treats as case 6; otherwise the course list is requested, handled as case 0.
        String idFavorContent = getIntent().getStringExtra("idFavorContent");
        if (StringUtil.isNotEmpty(idFavorContent)) {
            morVideo.setVisibility(View.GONE);
            mDetailPresenter.getContent(idFavorContent);
        } else {
            mDetailPresenter.getVideoInfo(this);
        }


    }

    private void setEtListener() {
        // Single-line mode keeps Enter from adding a newline, so the keyboard's send action can
        // fire instead.
        etFolderName.setSingleLine();
        etFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs after the comment is sent.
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
                // Emptying the field cancels a reply: idRefer drops back to 0 and the hint is
                // reset. Example: replying to comment 57, the user deletes the text, idRefer goes
                // from 57 to 0 and the next send posts a top-level comment.
                if (s.length() == 0 && idRefer > 0) {
                    idRefer = 0;
                    etFolderName.setHint(R.string.comment_hint);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Returns to portrait first. If the player was in window fullscreen, backFromWindowFull
        // leaves it and the press is consumed; otherwise the activity finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pauses only when the manager's last state is 0. Any exception here is printed and
            // ignored, so isPause is still set.
            if (detailPlayer != null && GSYVideoManager.instance().getLastState() == 0) {
                detailPlayer.onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (detailPlayer != null) {
            detailPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players and the orientation listener, then unregisters the handler so a
        // late message, such as a finished thumbnail, is no longer delivered to this activity.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        MessageHandlerList.removeHandler(this.getClass());
        mHandler = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is ignored until playback is prepared, and while the activity is paused.
        if (!isPlay || isPause) {
            return;
        }
        // Landscape opens window fullscreen, hiding the action bar and status bar; portrait leaves
        // fullscreen if needed and re-enables orientation handling.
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

    /**
     * The page's own title bar supplies the back and more buttons, so the player's built-in title
     * and back button are hidden to avoid duplicates.
     */
    private void resolveNormalVideoUI() {
        leftImg.setImageResource(R.mipmap.back);
        leftImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.mipmap.more1);
        rightImg.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }


    /**
     * Dispatches presenter results by msg.what. 0 is the course list, 1 the video's thumbnail, 2 is
     * a posted comment, 3 is a like status, 5 is collect done, and 6 is a single favourite bean.
     */
    private void handleMesg(Message msg) {
        switch (msg.what) {
            case 0: {
                courseInfos = (List<CourseInfo>) msg.obj;
                // The first course in the list becomes the current one; an empty list would throw
                // here.
                mCourseInfo = courseInfos.get(0);
                mAuthor = mCourseInfo.getAuthorInfo();
                mMiclassInfo = mCourseInfo.getMiclassinfo();
                //外部辅助的旋转，帮助全屏
                orientationUtils = new OrientationUtils(this, detailPlayer);
                //初始化不打开外部的旋转
                orientationUtils.setEnable(false);
                // orientationUtils must exist before initVidce, because the player callbacks and
                // the fullscreen button installed there call it.
                resolveNormalVideoUI();
                initVidce();
                initUI();
            }
            break;
            case 1: {
                // A new ImageView is built for every thumbnail message, so the latest bitmap
                // replaces the previous thumbnail.
                ImageView thumb = new ImageView(this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setImageBitmap((Bitmap) msg.obj);
                detailPlayer.setThumbImageView(thumb);
            }
            break;
            case 2: {
                Discinfo discussInfo = (Discinfo) msg.obj;
                updateCommentView(discussInfo);
            }
            break;
            case 3: {
                // A positive status adds one like and anything else removes one, and the status is
                // stored. Example: a count of 4 with status 1 becomes 5; with status 0 it becomes
                // 3.
                int status = (int) msg.obj;
                if (miclassinfoBean != null) {
                    if (status > 0) {
                        miclassinfoBean.setlCount(miclassinfoBean.getlCount() + 1);
                    } else {
                        miclassinfoBean.setlCount(miclassinfoBean.getlCount() - 1);
                    }
                    miclassinfoBean.setuStatus(status);
                } else {
                    if (status > 0) {
                        mMiclassInfo.setnLikedCount(mMiclassInfo.getnLikedCount() + 1);
                    } else {
                        mMiclassInfo.setnLikedCount(mMiclassInfo.getnLikedCount() - 1);
                    }
                    // On the list source the status is stored as text on the course's lesson, and
                    // the lesson is written back into mCourseInfo.
                    mCourseInfo.getMiclassinfo().setChUnsetStatus(status + "");
                    mCourseInfo.setMiclassinfo(mMiclassInfo);
                }

            }
            break;
            case 5: {
                if (miclassinfoBean != null) {
                    // Marks the active source as collected, with status 1.
                    miclassinfoBean.setcStatus(1);
                } else {
                    mMiclassInfo.setChCollectStatus(1);
                }
            }
            break;
            case 6: {
                // Favourite path: the bean becomes the active source for every later branch.
                miclassinfoBean = (CourseBean.MiclassinfoBean) msg.obj;
                // The player is joined as for the course list, then the header and comments.
                orientationUtils = new OrientationUtils(this, detailPlayer);
                orientationUtils.setEnable(false);
                resolveNormalVideoUI();
                initVidce();
                initUI(miclassinfoBean);
            }
            break;
        }
    }

    /**
     * Reads the title and file path from the active source and rebuilds the player options. It
     * runs again after a lesson switch in the popup, which points the player at the new file.
     */
    private void initVidce() {
        if (miclassinfoBean != null) {
            title = miclassinfoBean.getsTitle();
            filePath = miclassinfoBean.getsFilePath();
        } else {
            title = mMiclassInfo.getsTitle();
            filePath = mMiclassInfo.getsFilePath();
        }
        detailPlayer.getTitleTextView().setText(title);

        // The builder collects touch, rotation, lock, fullscreen, seek, URL, cache, title and
        // callback settings, and build applies them to detailPlayer.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(filePath)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setStandardVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Marks playback as started, so onConfigurationChanged now reacts to
                        // rotation.
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Leaving fullscreen by any route also returns the screen to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        // Rotate to landscape first, then open the window fullscreen. orientationUtils is non-null
        // here because cases 0 and 6 create it before initVidce.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(DetailPlayer.this, true, true);
            }
        });
    }

    /**
     * Fills the header from the favourite bean, queues the thumbnail job, styles the comment count
     * and builds the comment list adapter.
     */
    private void initUI(CourseBean.MiclassinfoBean classinfoBean) {
        Glide.with(UIUtils.getmContext()).load(classinfoBean.getsIconPortrait())
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideRoundTransform(UIUtils.getmContext(), 4))
                .placeholder(R.mipmap.my_default_book_img)
                .crossFade()
                .into(ivTcIcon);
        tvTcNikeName.setText(classinfoBean.getsAuthorName());
        tvAddSchool.setText(classinfoBean.getSchool());
        contentTv.setText(classinfoBean.getsTitle());
        tvTitle.setText(classinfoBean.getsTitle());
        tvTime.setText(classinfoBean.getTmCreateTime());

        // TimeUtils formats the bean's play duration for display.
        tvVideoTime.setText(TimeUtils.formaterTime(classinfoBean.getsPlayDuration()));
        tvPlayCount.setText(classinfoBean.getvCount() + "次播放");
        // The bitmap comes back later as message 1, so the header fills in before the thumbnail
        // appears.
        sRunnableExecutor.execute(createVideoRunnable);
        String comCount = getString(R.string.comment_count, classinfoBean.getcCount());
        // The span runs from the first "(" to the end of the text. Example: if the formatted text
        // were "Comments (12)", only "(12)" would get the default_text colour.
        int startIndex = comCount.indexOf("(");
        SpannableString spannableString = StringUtil.
                SpannableTextViewString(this, R.color.default_text
                        , startIndex, comCount.length(), comCount);
        tvCommentCount.setText(spannableString);
        //评论列表
        discinfos = classinfoBean.getDiscInfo();
        mAdapter = new BaseRecyclerAdapter<>(discinfos
                , R.layout.comment_new_layout
                , DetailCommentHolder.class
                , new OnRecyclerViewItemClickListener<Discinfo>() {
            @Override
            public void onItemClick(View mView, Discinfo data, int position) {
                switch (mView.getId()) {
                    case R.id.tv_content:
                        // Tapping another user's comment starts a reply. The comment's user id is
                        // compared as a string with the stored idUserNo (default 0), so taps on
                        // the user's own comments do nothing.
                        if (!StringUtil.isEqual(data.getIdUserNo(), "" + SPTool.getInt("idUserNo", 0))) {
                            mPostion = position;
                            etFolderName.requestFocus();
                            InputMethodManager imm = (InputMethodManager) etFolderName.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Brings up the soft keyboard for the focused input.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            etFolderName.setHint(R.string.comment_hint);
                            // The reply target is stored here, and mPostion holds the row that
                            // updateCommentView will replace.
                            idRefer = Integer.valueOf(data.getIdCommentNo());
                        }
                        break;
                    case R.id.more_layout: {
                        // Opens the full comment screen for this lesson with request code 1;
                        // onActivityResult merges what it returns.
                        Intent intent = AppIntent.getCommentActivity(DetailPlayer.this);
                        if (miclassinfoBean != null) {
                            intent.putExtra("classId", miclassinfoBean.getIdMiclassNo() + "");
                        } else {
                            intent.putExtra("classId", mMiclassInfo.getIdMiclassNo() + "");
                        }
                        intent.putExtra("gtype", Constants.CONTENT_TYPE_TAG[9]);
                        startActivityForResult(intent, 1);
                    }
                    break;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Same layout as the bean overload, but read from mAuthor and mMiclassInfo. It is used for the
     * course list and after a lesson switch in the popup.
     */
    private void initUI() {
        Glide.with(UIUtils.getmContext()).load(mAuthor.getsIconPortrait())
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideRoundTransform(UIUtils.getmContext(), 4))
                .placeholder(R.mipmap.my_default_book_img)
                .crossFade()
                .into(ivTcIcon);
        tvTcNikeName.setText(mAuthor.getsAuthorName());
        tvAddSchool.setText(mAuthor.getSchool());
        contentTv.setText(mMiclassInfo.getsTitle());
        tvTitle.setText(mMiclassInfo.getsTitle());
        tvTime.setText(mMiclassInfo.getTmCreateTime());
        tvVideoTime.setText(TimeUtils.formaterTime(mMiclassInfo.getsPlayDuration()));
        tvPlayCount.setText(mMiclassInfo.getnViewCount() + "次播放");

        // Each call queues a new thumbnail job for the current lesson, so switching lessons
        // replaces the thumbnail once the job finishes.
        sRunnableExecutor.execute(createVideoRunnable);
        String comCount = getString(R.string.comment_count, mMiclassInfo.getnCommentCount());
        int startIndex = comCount.indexOf("(");
        SpannableString spannableString = StringUtil.
                SpannableTextViewString(this, R.color.default_text
                        , startIndex, comCount.length(), comCount);
        tvCommentCount.setText(spannableString);
        //评论列表
        discinfos = mMiclassInfo.getDiscInfo();
        mAdapter = new BaseRecyclerAdapter<>(discinfos
                , R.layout.comment_new_layout
                , DetailCommentHolder.class
                , new OnRecyclerViewItemClickListener<Discinfo>() {
            @Override
            public void onItemClick(View mView, Discinfo data, int position) {
                switch (mView.getId()) {
                    case R.id.tv_content:
                        if (!StringUtil.isEqual(data.getIdUserNo(), "" + SPTool.getInt("idUserNo", 0))) {
                            mPostion = position;
                            etFolderName.requestFocus();
                            InputMethodManager imm = (InputMethodManager) etFolderName.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            etFolderName.setHint(R.string.comment_hint);
                            idRefer = Integer.valueOf(data.getIdCommentNo());
                        }
                        break;
                    case R.id.more_layout: {
                        Intent intent = AppIntent.getCommentActivity(DetailPlayer.this);
                        if (miclassinfoBean != null) {
                            intent.putExtra("classId", miclassinfoBean.getIdMiclassNo() + "");
                        } else {
                            intent.putExtra("classId", mMiclassInfo.getIdMiclassNo() + "");
                        }
                        intent.putExtra("gtype", Constants.CONTENT_TYPE_TAG[9]);
                        startActivityForResult(intent, 1);
                    }
                    break;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * ButterKnife wires these four view ids to this method.
     */
    @OnClick({R.id.tv_create, R.id.left_img, R.id.right_img, R.id.mor_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                sendComment();
                break;
            case R.id.mor_video:
                showMicroList();
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.right_img: {
                // Created once, with this activity as listener, so its praise and collection taps
                // reach onClick.
                if (cookPop == null) {
                    cookPop = new CookPop(this);
                    cookPop.setClickListener(this);
                }
                // Data is set on every open, so the popup reflects the active source after a
                // lesson switch.
                if (miclassinfoBean != null) {
                    cookPop.setData(miclassinfoBean);
                } else {
                    cookPop.setData(mMiclassInfo);
                }
                cookPop.showAsDropDown(view);
            }
            break;

        }
    }

    /**
     * Created during construction, on the main thread, and registered in onCreate; it forwards
     * every message to handleMesg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMesg(msg);
        }
    };


    /**
     * Empty text is refused with a toast. Otherwise the text, the reply target idRefer (0 for top
     * level) and the active lesson id go to the presenter.
     */
    public void sendComment() {
        String comment = etFolderName.getText().toString();
        if (StringUtil.isEmpty(comment)) {
            ToastUtil.showShort(UIUtils.getmContext(), "不能发送空消息.");
        } else {
            if (miclassinfoBean != null) {
                mDetailPresenter.sendComment(this, comment, idRefer, miclassinfoBean.getIdMiclassNo());
            } else {
                mDetailPresenter.sendComment(this, comment, idRefer, mMiclassInfo.getIdMiclassNo());
            }
        }

    }

    /**
     * A reply (idRefer above 0) replaces the adapter item at mPostion. A new comment goes to the
     * front, the list is capped at 3 and the count rises by 1. Example: [a,b,c] plus n gives
     * [n,a,b], and a count of 12 becomes 13.
     */
    public void updateCommentView(Discinfo discussInfo) {
        if (mAdapter != null) {
            if (idRefer > 0) {
                mAdapter.refreshIndex(discussInfo, mPostion);
            } else {
                if (discinfos != null && discinfos.size() == 3) {
                    discinfos.remove(discinfos.size() - 1);
                }
                discinfos.add(0, discussInfo);
                mAdapter.setmDatas(discinfos);

                String comCount;
                if (miclassinfoBean != null) {
                    miclassinfoBean.setcCount(miclassinfoBean.getcCount() + 1);
                    comCount = getString(R.string.comment_count, miclassinfoBean.getcCount());
                } else {
                    mMiclassInfo.setnCommentCount(mMiclassInfo.getnCommentCount() + 1);
                    comCount = getString(R.string.comment_count, mMiclassInfo.getnCommentCount());
                }
                int startIndex = comCount.indexOf("(");
                SpannableString spannableString = StringUtil.
                        SpannableTextViewString(this, R.color.default_text
                                , startIndex, comCount.length(), comCount);
                tvCommentCount.setText(spannableString);
            }

        }
        // Clearing the field fires afterTextChanged, which resets idRefer and the hint when a
        // reply was pending, so the next send is top level.
        mPostion = 0;
        etFolderName.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            int commentCnt = data.getIntExtra("commentCnt", 0);
            ArrayList<Discinfo> mDiscinfos = data.getParcelableArrayListExtra("discinfos");
            if (mDiscinfos != null) {
                // Returned comments (newest first) are pushed to the front, the oldest first, and
                // the list is capped at 3. For example, [a,b,c] with returned [y,x] becomes [x,a,b]
                // and then [y,x,a].
                for (int i = mDiscinfos.size() - 1; i >= 0; i--) {
                    if (discinfos != null && discinfos.size() == 3) {
                        discinfos.remove(discinfos.size() - 1);
                    }
                    discinfos.add(0, mDiscinfos.get(i));
                    if (miclassinfoBean != null) {
                        // The trimmed list is written back into the active source, so it and the
                        // adapter share the same entries.
                        miclassinfoBean.setDiscInfo(discinfos);
                    } else {
                        mMiclassInfo.setDiscInfo(discinfos);
                    }

                }
                mAdapter.setmDatas(discinfos);
            }

            String comCount;
            if (miclassinfoBean != null) {
                // The count rises by commentCnt even when no comment list is returned.
                miclassinfoBean.setcCount(miclassinfoBean.getcCount() + commentCnt);
                comCount = getString(R.string.comment_count, miclassinfoBean.getcCount());
            } else {
                mMiclassInfo.setnCommentCount(mMiclassInfo.getnCommentCount() + commentCnt);
                comCount = getString(R.string.comment_count, mMiclassInfo.getnCommentCount());
            }

            int startIndex = comCount.indexOf("(");
            SpannableString spannableString = StringUtil.
                    SpannableTextViewString(this, R.color.default_text
                            , startIndex, comCount.length(), comCount);
            tvCommentCount.setText(spannableString);
        }
    }

    private void showMicroList() {
        // Built on the first call only; later calls just show the existing window again.
        if (microListWindow == null) {
            View mView = UIUtils.inflate(R.layout.micro_list);
            microListWindow = new PopupWindow(mView
                    , LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPublic(mView);
        }
        microListWindow.setFocusable(true);
        microListWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable, with an empty BitmapDrawable background, so a touch
        // outside the popup dismisses it.
        microListWindow.setBackgroundDrawable(new BitmapDrawable());
        microListWindow.showAtLocation(activityDetailPlayer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Lists courseInfos. Picking a different lesson pauses the current media, makes the pick the
     * current course and reruns initVidce and initUI; picking the one already shown only closes
     * the popup.
     */
    private void initPublic(View mView) {
        RecyclerView popRecy = (RecyclerView) mView.findViewById(R.id.micro_recycle);
        BaseRecyclerAdapter mRecyclerAdapter = new BaseRecyclerAdapter<>(courseInfos
                , R.layout.micro_item
                , DetailMicroHolder.class
                , new OnRecyclerViewItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(View mView, CourseInfo courseInfo, int position) {
                if (mCourseInfo.getMiclassinfo().getIdMiclassNo() != courseInfo.getMiclassinfo().getIdMiclassNo()) {
                    try {
                        // An exception while pausing is printed and the switch to the new lesson
                        // goes on.
                        GSYVideoManager.instance().getMediaPlayer().pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The current course, author and lesson are replaced before initVidce and
                    // initUI run, because both read these fields.
                    mCourseInfo = courseInfo;

                    mAuthor = mCourseInfo.getAuthorInfo();
                    mMiclassInfo = mCourseInfo.getMiclassinfo();
                    initVidce();
                    initUI();
                }
                if (microListWindow != null && microListWindow.isShowing()) {
                    microListWindow.dismiss();
                }


            }
        });
        // The cancel button shares the activity's onClick, which dismisses the popup if it is
        // showing.
        mView.findViewById(R.id.cancel).setOnClickListener(this);
        popRecy.setLayoutManager(new LinearLayoutManager(popRecy.getContext()));
        popRecy.setAdapter(mRecyclerAdapter);
    }

    /**
     * Praise and collection pass both sources to the presenter, which can tell which is active by
     * whether miclassinfoBean is null. Their results arrive as messages 3 and 5, and each item
     * also dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_praise:
                if (cookPop != null) {
                    mDetailPresenter.setCsliked(this, mCourseInfo, miclassinfoBean);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if (cookPop != null) {
                    mDetailPresenter.saveFolder(this, mCourseInfo, miclassinfoBean);
                    cookPop.dismiss();
                }
                break;
            case R.id.cancel:
                if (microListWindow != null) {
                    if (microListWindow.isShowing()) {
                        microListWindow.dismiss();
                    }
                }
                break;
        }
    }
}
