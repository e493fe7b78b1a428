/*
 * Renders a writing question, lets the user attach up to four photos and edit a written answer,
 * and in analysis mode shows the user's answer in place of the input controls. The question text
 * is rendered as HTML. initView copies the subject's image JSON array into the imgs list, which
 * AdapterImage also receives, and parses the stored analysis. setImags and setArtAnalysisBean
 * write new photos and text back into subject and mark it as worked, while the handler re-syncs
 * subject from imgs when the adapter posts message 0. initView has to run before Camera, the album
 * button or the handler, since it creates imgs.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.view.BadgeView;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectWritingView extends SubjectView implements View.OnClickListener {

    private AdapterImage adapter;
    private ArrayList<String> imgs;
    private TextView tv_writing;
    private TextView how_up;
    private ImageView iv_how_img;
    private RecyclerView imageRecycler;
    private PopupWindow popupWindow;
    private View parentView;
    /**
     * Receives messages from AdapterImage; for what 0 it rewrites the subject's images from the
     * current imgs list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    subject.setImage(new JSONArray(imgs));
                    // The work flag is cleared only when both answer parts are gone: for example,
                    // zero images and an analysis with empty content give isWork 0, but zero
                    // images with saved text keep the flag.
                    if (imgs.size() == 0 && (mArtAnalysis == null || StringUtil.isEmpty(mArtAnalysis.getContent()))) {
                        subject.setIsWork(0);
                    }
                    break;
            }
        }
    };
    private ArtAnalysisBean mArtAnalysis;
    private TextView tv_edit_writing;
    private BadgeView badgeView;
    private TextView tv_userAnswerTitle;

    public SubjectWritingView(Context context, Handler handlerAsync, AttributeSet attrs) {
        super(context, handlerAsync, attrs);
        this.context = context;
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_writing_view, this, true);
        initUI(baseView);
    }

    /**
     * Only assigns the fragment and context and does not inflate a layout; the two-argument
     * fragment constructor inflates and calls initUI after delegating here.
     */
    public SubjectWritingView(Fragment mFragment, Handler handlerAsync, AttributeSet attrs) {
        super(mFragment, handlerAsync, attrs);
        this.mFragment = mFragment;
        context = this.mFragment.getContext();
    }

    public SubjectWritingView(Context context, Handler handlerAsync) {
        this(context, handlerAsync, null);
    }

    public SubjectWritingView(Fragment mFragment, Handler handlerAsync) {
        this(mFragment, handlerAsync, null);
        baseView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.subject_writing_view, this, true);
        initUI(baseView);
    }

    private View contentLayout;

    private void initUI(View baseView) {
        tv_writing = (TextView) baseView.findViewById(R.id.tv_writing);
        btShare = (Button) baseView.findViewById(R.id.bt_share);
        contentLayout = baseView.findViewById(R.id.contentLayout);
        how_up = (TextView) baseView.findViewById(R.id.how_up);
        iv_how_img = (ImageView) baseView.findViewById(R.id.iv_how_img);
        imageRecycler = (RecyclerView) baseView.findViewById(R.id.imageRecycler);
        tv_edit_writing = (TextView) baseView.findViewById(R.id.tv_edit_writing);
        tv_userAnswerTitle = (TextView) baseView.findViewById(R.id.tv_userAnswerTitle);
        // Four columns, matching the four-photo limit; vertical scrolling is turned off so the
        // grid does not scroll inside its parent.
        GridLayoutManager imageLestManager = new GridLayoutManager(imageRecycler.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        if (imageRecycler != null) {
            imageRecycler.setLayoutManager(imageLestManager);
        }
        how_up.setOnClickListener(this);
        tv_edit_writing.setOnClickListener(this);
        baseView.findViewById(R.id.tv_photo_writing).setOnClickListener(this);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initView() {
        // In "does" mode the input area is hidden and only the share button is shown and wired to
        // onClick.
        if (isDoes) {
            contentLayout.setVisibility(View.GONE);
            btShare.setVisibility(VISIBLE);
            btShare.setOnClickListener(this);
        }
        // UrlImageGetter supplies drawables for any img tags in the trunk HTML so they are shown
        // inside tv_writing.
        Spanned spanned = Html.fromHtml(subject.getTrunk(), new UrlImageGetter(tv_writing, context), null);
        tv_writing.setText(spanned);
        JSONArray image = subject.getImage();
        // A fresh list is built on every call; an entry that throws JSONException is logged and
        // skipped, so imgs can be shorter than the JSON array.
        imgs = new ArrayList<>();
        // The adapter is only created when there are stored images; otherwise setImags creates it
        // when the first photos arrive.
        if (image != null && image.length() > 0) {
            for (int i = 0; i < image.length(); i++) {
                try {
                    imgs.add(image.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter = new AdapterImage(context, imgs, handler);
            imageRecycler.setAdapter(adapter);
        }
        // In analysis mode the analysis is shown by initAnalysis instead, so it is not parsed here
        // and no badge is added.
        if (!isAnalysis) {
            JSONObject artAnalysis = subject.getArtAnalysis();
            if (artAnalysis != null) {
                mArtAnalysis = GsonUtil.parseJson(artAnalysis.toString(), ArtAnalysisBean.class);
                // Saved text counts as work: the subject is flagged and a zero-count badge is
                // pinned to the top right of the edit button as a marker.
                if (StringUtil.isNotEmpty(mArtAnalysis.getContent())) {
                    subject.setIsWork(1);
                    badgeView = new BadgeView(UIUtils.getmContext());
                    badgeView.setBadgeCount(0);
                    badgeView.setTargetProxyView(tv_edit_writing);
                    badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
                    badgeView.setVisibility(VISIBLE);
                }
            }
        }
        super.initView();
    }

    @Override
    public void initAnalysis() {
        // Hides the edit, photo and how-to controls so the answer is read-only, then shows the
        // user's answer text and its title only when that text is non-empty.
        tv_edit_writing.setVisibility(GONE);
        baseView.findViewById(R.id.tv_photo_writing).setVisibility(GONE);
        how_up.setVisibility(GONE);
        String myAnswerBuilder = getMyAnswerBuilder();
        if (tvUserAnswer != null && StringUtil.isNotEmpty(myAnswerBuilder)) {
            tvUserAnswer.setText(myAnswerBuilder);
            tvUserAnswer.setVisibility(VISIBLE);
            if (tvUserAnswerTitle != null) {
                tvUserAnswerTitle.setVisibility(VISIBLE);
            }
        }
        initRefercen();
        initUserImg();
        initArtAnalysis();
        super.initAnalysis();
    }

    @Override
    public void clear() {
        // Drops the recycler, adapter and handler references so the view no longer holds them.
        if (imageRecycler != null) {
            imageRecycler.removeAllViews();
            imageRecycler = null;
        }
        if (adapter != null) {
            adapter.removeAll();
            adapter = null;
        }
        handler = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share:
                // The share popup is built once and reused; setClick(this) routes its platform
                // buttons back into the cases below.
                if (sharePop == null) {
                    sharePop = new SharePopWindow(getContext());
                    initMedia(subject.getSubId());
                    sharePop.setClick(this);
                }
                sharePop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_weixin_circle:
                ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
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
            case R.id.tv_cancel:
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
                break;
            case R.id.tv_photo_writing:
                Camera(v);
                break;
            // Opens the answer editor with request code 2, passing the current analysis so it can
            // be edited; nothing starts when the view is not hosted by a fragment.
            case R.id.tv_edit_writing:
                Intent editThesisActivity = AppIntent.getEditThesisActivity(getContext());
                if (mArtAnalysis != null) {
                    editThesisActivity.putExtra("object", mArtAnalysis);
                }
                if (mFragment != null) {
                    mFragment.startActivityForResult(editThesisActivity, 2);
                }
                break;
            // Toggles the example image and keeps the how_up selected state in step with its
            // visibility.
            case R.id.how_up:
                if (iv_how_img != null) {
                    if (iv_how_img.getVisibility() == GONE) {
                        if (how_up != null) {
                            how_up.setSelected(true);
                        }
                        iv_how_img.setVisibility(VISIBLE);
                    } else {
                        if (how_up != null) {
                            how_up.setSelected(false);
                        }
                        iv_how_img.setVisibility(GONE);
                    }
                }
                break;
            //popupwindow
            case R.id.btn_camera:
                // On Android 6.0 and later, camera permission is checked against MainActivity. If
                // granted, the camera activity starts with request code 1. If denied, permission
                // is requested with code 201 and the camera does not open on this tap. The picker
                // popup is dismissed in every case.
                if (mFragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionResult = ContextCompat.checkSelfPermission(MainActivity.getMainActivity(), Manifest.permission.CAMERA);
                        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                            mFragment.startActivityForResult(AppIntent.getCameraActivity(getContext()), 1);
                        } else if (permissionResult == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(MainActivity.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 201);
                        }
                    } else {
                        mFragment.startActivityForResult(AppIntent.getCameraActivity(getContext()), 1);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.btn_album:
                // The album limit is what remains of four: with one photo already attached, at
                // most 3 more can be picked; results return with request code 1, the same as the
                // camera.
                if (mFragment != null) {
                    //相册选择
                    Album.startAlbum(mFragment, 1                         //requestCode请求码。
                            , 4 - imgs.size()                           //指定要显示的图片数。
                            , ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12)                  //指定Toolbar的颜色。
                            , ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12)                  //指定状态栏的颜色， sdk >= 21的版本才有效。
                            , true);                    //指定Toolbar右侧是否显示已选图片数量。
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.btn_cancel:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }
    /*
    *  拍照
    * */

    public void Camera(View view) {
        // Only offers the camera/album picker while fewer than four photos are attached; at four
        // or more a toast reports the limit instead.
        if (imgs.size() < 4) {
            try {
                // The full-screen picker popup is built on first use and reused; its three buttons
                // send clicks to onClick.
                if (popupWindow == null) {
                    parentView = UIUtils.inflate(R.layout.change_pic_layout);
                    View btn_camera = parentView.findViewById(R.id.btn_camera);
                    View btn_album = parentView.findViewById(R.id.btn_album);
                    View btn_cancel = parentView.findViewById(R.id.btn_cancel);
                    btn_camera.setOnClickListener(this);
                    btn_album.setOnClickListener(this);
                    btn_cancel.setOnClickListener(this);
                    popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.setAnimationStyle(R.style.anim_push_bottom);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(false);
                    // Focusable so the popup receives touches and key events while shown; outside
                    // touches do not dismiss it.
                    popupWindow.setFocusable(true);
                }
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShort(UIUtils.getmContext(), "你最多可以选择4张图片");
        }
    }

    //传入图片
    @Override
    public void setImags(ArrayList<String> imgs) {
        // Replaces the list reference and then hands it to the existing adapter or a new one.
        // Afterward the subject is flagged as worked, even if the list passed in is empty.
        this.imgs = imgs;
        if (adapter != null) {
            adapter.addData(this.imgs);
        } else {
            adapter = new AdapterImage(context, this.imgs, handler);
            imageRecycler.setAdapter(adapter);
        }
        subject.setImage(new JSONArray(imgs));
        subject.setIsWork(1);
    }

    @Override
    public ArrayList<String> getImgs() {
        return imgs;
    }

    @Override
    public void setArtAnalysisBean(ArtAnalysisBean mArtAnalysisBean) {
        // Stores the bean and mirrors it into subject as JSON produced by Gson; a conversion
        // failure is only logged and leaves the subject's previous analysis in place.
        mArtAnalysis = mArtAnalysisBean;
        try {
            subject.setArtAnalysis(new JSONObject(GsonUtil.toJson(mArtAnalysis)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The badge is created at most once for the view's lifetime, and only when the new text is
        // non-empty. A later empty bean leaves an existing badge and the work flag unchanged.
        if (StringUtil.isNotEmpty(mArtAnalysis.getContent()) && badgeView == null) {
            if (subject != null) {
                subject.setIsWork(1);
            }
            badgeView = new BadgeView(UIUtils.getmContext());
            badgeView.setBadgeCount(0);
            badgeView.setTargetProxyView(tv_edit_writing);
            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            badgeView.setVisibility(VISIBLE);
        }
    }
}
