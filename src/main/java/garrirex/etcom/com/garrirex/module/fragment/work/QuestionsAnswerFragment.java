/*
 * Runs the page for answering one homework question: it hosts a ProblemValue view, lets the user
 * attach up to four photos from the camera or an album, saves the photo paths through the
 * presenter and shares the question through the socialize library. Picked images arrive in
 * onActivityResult. initImg then loads them one at a time through Glide, scales each, writes a
 * copy to disk and appends its path to parseResult. Message 6 then refreshes the photo adapter and
 * queues a save. Other screens reach this one through MessageHandlerList, under a key built from
 * the subject id, and through EventBus events. Background saves work on snapshots and are
 * serialized with saveLock against the synchronous save triggered by SaveTopic. clear() releases
 * everything and unregisters the handler, so nothing may touch the fragment afterwards.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.SaveTopic;
import garrirex.etcom.com.garrirex.bean.ScrollCoordinates;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.bean.TopicSubBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.RotateTransformation;
import garrirex.etcom.com.garrirex.common.view.popupwindow.CheckAnswersPopWindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.OnlineProblemPhotoHolder;
import garrirex.etcom.com.garrirex.presenter.UserQuestionPresenter;
import garrirex.etcom.com.garrirex.view.IUserQuestionsView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业做题页面
 */

public class QuestionsAnswerFragment extends BaseFragment<IUserQuestionsView, UserQuestionPresenter> implements IUserQuestionsView, View.OnClickListener {

    /**
     * The question view. It serves as the page layout and also hosts the photo adapter. It is
     * assigned in initView, so initTitle and every handler case that uses it depend on initView
     * having run first.
     */
    private ProblemValue problemValue;
    private View parentView;
    private PopupWindow popupWindow;
    /**
     * Shared by the camera and album launches, so onActivityResult cannot tell which one returned
     * and accepts both result formats.
     */
    private static int CAMERA_REQUEST_CODE = 1;
    /**
     * Local paths of the attached images, kept at four or fewer by the checks in Camera and
     * onActivityResult and by the album limit. setParseResult replaces it wholesale, and saves
     * always work on a copy of it.
     */
    private List<String> parseResult = new ArrayList<>(4);
    private SelectBean mSelectBean;
    /**
     * Handler target remembered from message 9, or from message 8 when its object is not a String.
     * It is reused by every later message 8.
     */
    private Class mClazz;
    private String isUserAnswer;
    private BaseRecyclerAdapter adapter;
    /**
     * A single worker thread, so queued saves run one at a time in the order they were queued.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Held around every presenter save, so the synchronous SaveTopic save and a background save
     * never run together.
     */
    private final Object saveLock = new Object();
    private OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View mView, Object data, int position) {
            switch (mView.getId()) {
                case R.id.iv_photo:
                    // Tapping a thumbnail passes the whole list and the tapped position to the
                    // presenter's dialog.
                    getPresenter().showDailog(parseResult, position);
                    break;
                case R.id.iv_dele:
                    // Deleting a thumbnail removes it through the adapter and then queues a save
                    // of the current list.
                    adapter.removeData(position);
                    queueSave();
                    break;
            }
        }
    };
    private String className;
    /**
     * Registered in MessageHandlerList under className, so other screens drive this page by
     * message code: 0 refreshes the photo list, 1 saves, 2 and 3 show or hide the presenter popup,
     * 4 posts the subject id, 5 hides the popup, 6 refreshes and saves, and 8 and 9 handle
     * cross-page forwarding.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The adapter is created lazily on first use and afterwards only given the
                    // current list, because setParseResult may have swapped the list instance.
                    if (adapter == null) {
                        adapter = new BaseRecyclerAdapter<String>(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                        problemValue.setImageListAdapter(adapter);
                    } else {
                        adapter.setmDatas(parseResult);
                    }
                    break;
                case 1:
                    queueSave();
                    break;
                case 2:
                    // Cases 2, 3 and 4 check isAdded so that a message arriving after the fragment
                    // has detached does not reach the presenter or post an event.
                    if (isAdded())
                        getPresenter().showPopWinDow();
                    break;
                case 3:
                    if (isAdded())
                        getPresenter().mPopDismiss();
                    break;
                case 4:
                    if (isAdded()&&mSelectBean!=null)
                        EventBus.getDefault().post(new TopicSubBean(mSelectBean.getSubId() + ""));
                    break;
                case 5:
                    getPresenter().mPopDismiss();
                    break;
                case 6:
                    if (adapter == null) {
                        adapter = new BaseRecyclerAdapter<String>(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                        problemValue.setImageListAdapter(adapter);
                    } else {
                        adapter.setmDatas(parseResult);
                    }
                    queueSave();
                    break;
                // Forwards message 16 with the question's seq. A non-empty String object is
                // treated as a handler key. Any other object is stored as the target class. Once
                // mClazz has been set, it receives the message as well, so a String message can
                // reach two targets.
                case 8:
                    if (msg.obj instanceof String) {
                        String clssName = (String) msg.obj;
                        if (StringUtil.isNotEmpty(clssName)) {
                            MessageHandlerList.sendMessage(clssName, 16, mSelectBean.getSeq());
                        }
                    } else {
                        mClazz = (Class) msg.obj;
                    }
                    if (mClazz != null) {
                        MessageHandlerList.sendMessage(mClazz, 16, mSelectBean.getSeq());
                    }
                    break;
                case 9:
                    mClazz = (Class) msg.obj;
                    break;
            }
        }
    };
    private SharePopWindow sharePop;
    private UMWeb web;
    private UMShareListener shareListener;
    private CheckAnswersPopWindow mAnswersPopWindow;
    private List<String> listPath;
    /**
     * Position in listPath of the image being loaded. Only the callbacks in initImg advance it.
     */
    private int index;
    /**
     * Target bitmap width, set to half the screen width on each load.
     */
    private int width;

    @Override
    protected void initTitle() {
        // Routes the view's share button clicks to onClick, where the bt_share case handles them.
        problemValue.setShareListener(this);
    }

    @Override
    protected void initView() {
        // The layout is inflated without a parent, and only the ProblemValue inside it is returned
        // from getLayout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.main_problem_item, null);
        problemValue = (ProblemValue) rootView.findViewById(R.id.problemView);
    }

    @Override
    public void setParseResult(final List<String> imgList) {
        // The list is swapped and the adapter updated inside the Runnable handed to Poster, not
        // directly on the calling thread. The caller's list instance becomes parseResult itself,
        // so later changes on either side are shared.
        Poster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                parseResult = imgList;
                if (adapter == null) {
                    adapter = new BaseRecyclerAdapter<String>(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                    problemValue.setImageListAdapter(adapter);
                } else {
                    adapter.setmDatas(parseResult);
                }
            }
        });
    }

    @Override
    public void showCheckAnswers(ArtAnalysisBean mAnalysis) {
        // A new popup is built on every call. Its back button calls onClick, which dismisses it in
        // the left_img case.
        mAnswersPopWindow = new CheckAnswersPopWindow(getContext());
        mAnswersPopWindow.initView(mAnalysis);
        mAnswersPopWindow.backClick(this);
        mAnswersPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void toArticle(Intent articleActivity) {
        startActivity(articleActivity);
    }


    @Override
    protected void initListener() {}


    @Override
    protected void initData() {
        className = getClass().getSimpleName();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "parament" argument carries the SelectBean, and the "object" string is passed
            // with it to the presenter.
            mSelectBean = (SelectBean) bundle.getSerializable("parament");
            isUserAnswer = bundle.getString("object");
            getPresenter().initProblem(mSelectBean, isUserAnswer);
        }
        // The handler key joins the class name with the subject id, so each question page has its
        // own key. For subject id 12 the key is QuestionsAnswerFragment12, which clear later
        // removes.
        className = QuestionsAnswerFragment.class.getSimpleName() + mSelectBean.getSubId();
        MessageHandlerList.addHandler(className, mHandler);
    }

    @Override
    public void Camera(View v) {
        // At four attached images the chooser is not shown, and the user gets a toast stating the
        // four-image limit.
        if (parseResult.size() < 4) {
            try {
                // The chooser popup is built once and reused. Both of its buttons are handled in
                // onClick, which dismisses it after launching.
                if (popupWindow == null) {
                    parentView = UIUtils.inflate(R.layout.change_pic_layout);
                    parentView.findViewById(R.id.btn_camera).setOnClickListener(this);
                    parentView.findViewById(R.id.btn_album).setOnClickListener(this);
                    popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.setAnimationStyle(R.style.anim_push_bottom);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                }
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShort(UIUtils.getmContext(), "你最多可以选择4张图片");
        }
    }


    @Override
    public View getLayout() {
        return problemValue;
    }

    @Override
    public ProblemValue getProblemValue() {
        return problemValue;
    }

    @Override
    public boolean isMater() {
        // Returns true only when the "fragmentTag" argument is present and non-empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mater = bundle.getString("fragmentTag");
            if (StringUtil.isNotEmpty(mater)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startForResult(Intent intentFromCapture, int cameraFinish) {
        // Lets the presenter start activities whose results come back to this fragment's
        // onActivityResult.
        startActivityForResult(intentFromCapture, cameraFinish);
    }

    @Override
    public void NextProblem(NextProblem problem) {
        // Sends message 5 with the next problem to whichever handler key DataCaChe currently
        // holds.
        MessageHandlerList.sendMessage(DataCaChe.getNextProblemClzz(), 5, problem);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results both arrive with CAMERA_REQUEST_CODE.
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            if (Utils.hasSdcard()) {
                if (parseResult.size() < 4) {
                    // Album-format results are read first. If they yield nothing, the "img_result"
                    // extra is used, so either launcher's result is accepted.
                    listPath = Album.parseResult(data);
                    if (listPath == null || listPath.size() == 0) {
                        listPath = data.getStringArrayListExtra("img_result");
                    }
                    // Restarts the sequential load at the first returned path. initImg chains
                    // itself until every path has been tried.
                    index = 0;
                    initImg();
                }
            } else {
                ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法存储照片！");
            }
        }
    }


    /**
     * Processes listPath one path at a time. The next load starts only from a callback (success,
     * failed write, exception or failed load), so this method always returns without looping, and
     * the chain ends once index reaches the list size.
     */
    private void initImg() {
        if (listPath.size() > index) {
            final String path = listPath.get(index);
            int bitmapDegree = BitmapUtil.getBitmapDegree(path);
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager manager = getMainActivity().getWindowManager();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            // For example, a 1080-pixel-wide screen gives a width of 540.
            width = outMetrics.widthPixels / 2;
            int[] width_height = BitmapUtil.getImageWidthHeight(path);
            // The 0.7 factor appears in both ratio and height and cancels out, so the height keeps
            // the source aspect ratio at the target width. A 4000x3000 image gives a ratio of
            // 2800/540 ≈ 5.19 and a height of 2100/5.19 ≈ 405, so the target is 540x405.
            float ratio = (float) (width_height[0] * 0.7 / (width * 1.0));
            final int height = (int) (width_height[1] * 0.7 / ratio);

            // The memory cache is skipped, so the bitmap recycled in onResourceReady is not handed
            // out again from Glide's memory cache. The rotation read from the file is applied
            // while decoding.
            Glide.with(this).load(path)
                    .asBitmap().skipMemoryCache(true)
                    .transform(new RotateTransformation(getActivity(),bitmapDegree))
                    .into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The target name under ET_PATH_CAMERA joins the time, the batch index
                            // and the last path segment, so picks with the same file name get
                            // separate files.
                            String fileName =Constants.ET_PATH_CAMERA+System.currentTimeMillis()+"_"+index+"_"+path.substring(path.lastIndexOf("/")+1);
                            File file = new File(fileName);
                            // Creates the camera folder on first use so the write below has a
                            // directory to go into.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            // If the write fails, the toast is shown, the image is dropped and the
                            // chain moves on to the next path without adding anything to the list.
                            if (!BitmapUtil.saveImage(resource, fileName, 80)) {
                                ToastUtil.showShort(UIUtils.getmContext(), "图片保存失败");
                                index++;
                                initImg();
                                return;
                            }
                            // Records which step this callback owns. In the catch block, the chain
                            // is advanced only if the exception came before index++. If it came
                            // later, the chain has already moved on, and advancing again would
                            // skip a path.
                            int current = index;
                            try {
                                resource.recycle();
                                // The list gains the entry before the next image starts. Message 6
                                // then rebuilds or refreshes the adapter and queues a save. If
                                // writing throws, the user is told and the next path in this
                                // batch is loaded.
                                parseResult.add(fileName);
                                index++;
                                initImg();
                                //清除本地图片缓存
                                FileUtil.deleteFile(Constants.ET_PATH_IMAGE_CACHE);
                                // Goes through the registry to this fragment's own handler rather
                                // than calling the adapter directly.
                                MessageHandlerList.sendMessage(className, 6, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShort(UIUtils.getmContext(), "图片保存失败");
                                if (index == current) {
                                    index++;
                                    initImg();
                                }
                            }
                        }

                        // A path that cannot be decoded is skipped, and the next one is loaded.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            index++;
                            initImg();
                        }
                    });
        }
    }

    @Override
    public List<String> getParseResult() {
        // Returns the live list, so a caller's changes show up in the adapter's source list and in
        // the next save.
        return parseResult;
    }

    private void queueSave() {
        // The copy is taken on the calling thread, so the queued save sees the list as it was at
        // queue time even if images are added or removed before the save runs.
        final List<String> snapshot = new ArrayList<>(parseResult);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (saveLock) {
                    getPresenter().saveData(snapshot);
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback in the presenter whenever the page leaves the foreground.
        getPresenter().stopPlayer();
        L.e("做题页面====>","onPause");
    }

    @Override
    public void onStop() {
        L.e("做题页面====>","onStop");
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPopBean mShowPopBean) {
        // Shows or hides the presenter popup according to the event's flag, on the main thread.
        if (mShowPopBean.isShow())
            getPresenter().showPopWinDow();
        else
            getPresenter().mPopDismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScrollCoordinates coordinates) {
        // Scrolls the question view to the coordinates carried by the event.
        problemValue.scrollTo(coordinates.getCoordinates());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LinearLayout.LayoutParams mLayoutParams) {
        // Applies layout parameters posted by another screen to the scrolling area of the question
        // view.
        problemValue.setScrollLayoutParms(mLayoutParams);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaveTopic saveTopic) {
        // Saves at once on the main thread instead of queuing. The lock makes this wait for any
        // background save still in progress.
        List<String> snapshot = new ArrayList<>(parseResult);
        synchronized (saveLock) {
            getPresenter().saveData(snapshot);
        }
    }

    @Override
    public UserQuestionPresenter createPresenter() {
        return new UserQuestionPresenter(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                // Back button of the answer popup built in showCheckAnswers.
                if (mAnswersPopWindow != null && mAnswersPopWindow.isShowing())
                    mAnswersPopWindow.dismiss();
                break;
            case R.id.tv_cancel:
                if (sharePop != null && sharePop.isShowing())
                    sharePop.dismiss();
                break;
            case R.id.btn_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 on, the camera is opened only if the permission is already
                    // granted. When it is denied, the permission is requested through MainActivity
                    // with code 201, so the result goes to the activity and this tap does not open
                    // the camera. The chooser popup is dismissed in every case.
                    int permissionResult = ContextCompat.checkSelfPermission(MainActivity.getMainActivity(), Manifest.permission.CAMERA);
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(AppIntent.getCameraActivity(getContext()), CAMERA_REQUEST_CODE);
                    } else if (permissionResult == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(MainActivity.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 201);
                    }
                } else {
                    startActivityForResult(AppIntent.getCameraActivity(getContext()), CAMERA_REQUEST_CODE);
                }
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.btn_album:
                // The album may return at most four minus the images already attached. With one
                // image attached, up to three more can be picked.
                Album.startAlbum(this, CAMERA_REQUEST_CODE, 4 - parseResult.size(), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), false);
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.bt_share:
                // The share content and popup are built on the first share tap. The platform items
                // then call back into onClick, so web and shareListener are set before ShareWeb
                // can run.
                if (sharePop == null) {
                    initMedia();
                    sharePop = new SharePopWindow(getContext());
                    sharePop.setClick(this);
                }
                sharePop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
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
        }
    }

    private void initMedia() {
        //本地的缩略图
        UMImage thumb = new UMImage(getContext(), R.mipmap.share_thumb);
        // The shared web link carries the question's subject id, and its description comes from
        // DataCaChe.
        web = new UMWeb("https://www.share-host.example/isvc/share/problem?id=" + mSelectBean.getSubId() + "&apptype=S");
        web.setThumb(thumb);
        web.setDescription(DataCaChe.getShareTitle());
        web.setTitle("我正在示例学堂做练习，这道题你会吗？");
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Closes the share popup as soon as a share starts.
                if (sharePop != null && sharePop.isShowing())
                    sharePop.dismiss();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // After a successful share, the share button is hidden and the presenter switches
                // the page to its parsing view.
                problemValue.goneShareBt();
                getPresenter().showParsingUI();
                problemValue.isShowAnswerView(0);
                L.e("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                L.e("分享失败==>" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.QQ) {

                }
            }
        };
    }

    private void ShareWeb(final SHARE_MEDIA share_media) {
        try {
            // Shares the web content prepared in initMedia to the chosen platform. Any exception
            // while building or starting the share is only printed.
            new ShareAction(getMainActivity())
                    .withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
        // Releases views, lists, popups and the presenter, and unregisters the handler. Any later
        // call that touches problemValue, adapter, parseResult or executorService would hit null.
        if (problemValue != null) {
            problemValue.clear();
            problemValue = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (parseResult != null) {
            parseResult.clear();
            parseResult = null;
        }
        if (mSelectBean != null) {
            mSelectBean.clear();
            mSelectBean = null;
        }
        mClazz = null;
        if (executorService != null) {
            // shutdown refuses new tasks, but saves already queued still run afterwards.
            executorService.shutdown();
        }
        executorService = null;
        itemClickListener = null;

        sharePop = null;
        web = null;
        shareListener = null;
        mAnswersPopWindow = null;
        popupWindow = null;
        if (listPath != null) {
            listPath.clear();
            listPath = null;
        }
        UserQuestionPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.clear();
        }
        // After this, messages sent to this page's key no longer reach mHandler.
        MessageHandlerList.removeHandler(className);
        mHandler = null;
        super.clear();
    }
}
