/*
 * Shows a question-and-answer subject: the question trunk rendered from HTML, a typed answer and
 * up to four attached images in a four-column grid. Tapping the answer text or the edit button
 * opens an EditTextPop, and confirming or dismissing it writes the text into the subject's user
 * answer with isWork 1 when text or images exist, else 0. The upload button opens a camera/album
 * picker popup, and new images arrive through setImags, which feeds the shared imgs list to both
 * the adapter and the subject. initView must run before the picker, since it creates imgs, and
 * clear must be the last call because it nulls the handler and recycler.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.Manifest;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.view.EditTextPop;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.module.Interface.ConfirmListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 问答题类
 */
public class SubjectAnalysisView extends SubjectView implements View.OnClickListener {
    private TextView tv_txtContent, tv_anaysis, tv_userAnswerTitle;
    private ImageView iv_how_img;
    private TextView how_up;
    private RecyclerView imageRecycler;
    /**
     * Image paths shared by the grid adapter, the subject's image JSON and the four-image limit.
     * Null until initView or setImags runs.
     */
    private ArrayList<String> imgs;
    private String etProblem;
    private EditTextPop mEditTextPop;
    private AdapterImage adapter;
    private View contentLayout;
    private PopupWindow popupWindow;
    private View parentView;
    /**
     * True after a confirm-button close, so the dismiss listener skips a second save. Opening the
     * editor sets it false, so an outside-tap or upload-button dismissal still saves the text.
     */
    private boolean isHideInput = true;
    /**
     * Receives messages from the AdapterImage built with this handler. On what 0 it copies imgs
     * back into the subject.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    subject.setImage(new JSONArray(imgs));
                    // Only clears the worked flag when there are no images and the answer text is
                    // empty. Otherwise isWork is left as it was.
                    if (imgs.size() == 0 && StringUtil.isEmpty(tv_txtContent.getText().toString()))
                        subject.setIsWork(0);
                    break;
            }

        }
    };

    /**
     * Plain-context constructor. It leaves mFragment unset, so the camera and album buttons do
     * nothing for views built this way.
     */
    public SubjectAnalysisView(Context context, Handler handler) {
        this(context, handler, null);

    }

    public SubjectAnalysisView(Fragment fragment, Handler handler) {
        this(fragment, handler, null);

    }

    public SubjectAnalysisView(Context context, Handler handler, AttributeSet attrs) {
        super(context, handler, attrs);
        this.context = context;
        // Attaches the layout to this view. initUI then looks up every child through baseView.
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_analysis_view, this, true);
        initUI(baseView);
    }

    public SubjectAnalysisView(Fragment fragment, Handler handler, AttributeSet attrs) {
        super(fragment, handler, attrs);
        mFragment = fragment;
        // Takes the context from the fragment and keeps mFragment. The camera and album branches
        // need it for startActivityForResult.
        context = mFragment.getContext();
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_analysis_view, this, true);
        initUI(baseView);
    }


    private void initUI(View view) {
        tv_anaysis = (TextView) view.findViewById(R.id.tv_analysis);
        how_up = (TextView) view.findViewById(R.id.how_up);
        tv_txtContent = (TextView) view.findViewById(R.id.tv_txtContent);
        tv_userAnswerTitle = (TextView) view.findViewById(R.id.tv_title);
        iv_how_img = (ImageView) view.findViewById(R.id.iv_how_img);
        btShare = (Button) view.findViewById(R.id.bt_share);
        contentLayout = view.findViewById(R.id.contentLayout);

        imageRecycler = (RecyclerView) view.findViewById(R.id.imageRecycler);
        // Four columns match the four-image limit. Vertical scrolling is disabled so the grid does
        // not scroll on its own.
        final GridLayoutManager imageLestManager = new GridLayoutManager(imageRecycler.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };
        if (imageRecycler != null)
            imageRecycler.setLayoutManager(imageLestManager);

        how_up.setOnClickListener(this);
        // The edit button and the answer text share one onClick case, so either opens the editor.
        baseView.findViewById(R.id.btn_edit_answer).setOnClickListener(this);
        baseView.findViewById(R.id.tv_txtContent).setOnClickListener(this);
        baseView.findViewById(R.id.btn_up_answer).setOnClickListener(this);

    }

    @Override
    public void initView() {
        // When isDoes is set, the answer input area is hidden and the share button is shown and
        // wired to this listener.
        if (isDoes) {
            contentLayout.setVisibility(View.GONE);
            if (btShare != null) {
                btShare.setVisibility(VISIBLE);
                btShare.setOnClickListener(this);
            }
        }
        // The trunk is parsed as HTML. UrlImageGetter supplies the drawables for its img tags,
        // drawn into tv_anaysis.
        Spanned spanned = Html.fromHtml(subject.getTrunk(), new UrlImageGetter(tv_anaysis, context), null);
        tv_anaysis.setText(spanned);
        JSONArray image = subject.getImage();
        // imgs is rebuilt from the subject's JSON on every call. An entry that throws
        // JSONException is skipped after printing its trace.
        imgs = new ArrayList<>();
        if (image != null && image.length() > 0) {
            for (int i = 0; i < image.length(); i++)
                try {
                    imgs.add(image.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            // The adapter is created on the first call with images. Later calls hand it the new
            // list through addData.
            if (adapter == null) {
                adapter = new AdapterImage(context, imgs, mHandler);
                imageRecycler.setAdapter(adapter);
            } else
                adapter.addData(imgs);

        }

        // Only the first element of the stored answer array is shown as the answer text.
        JSONArray userAnswer = subject.getUserAnswer();
        if (userAnswer != null && userAnswer.length() > 0) {
            try {
                tv_txtContent.setText(userAnswer.getString(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.initView();

    }

    @Override
    public void clear() {

        // Empties the grid and adapter and drops the handler and recycler. A later setImags would
        // then reach a null recycler, so nothing may run after clear.
        if (imageRecycler != null) {
            imageRecycler.removeAllViews();
        }
        imageRecycler = null;
        if (adapter != null) {
            adapter.removeAll();
        }
        adapter = null;
        mHandler = null;
        super.clear();

    }

    @Override
    public void initAnalysis() {
        // Review mode hides the edit, upload and how-to controls. A non-empty getMyAnswerBuilder
        // result replaces the shown answer text.
        baseView.findViewById(R.id.btn_edit_answer).setVisibility(GONE);
        baseView.findViewById(R.id.btn_up_answer).setVisibility(GONE);
        how_up.setVisibility(GONE);
        String myAnswerStr = getMyAnswerBuilder();
        if (tv_txtContent != null && StringUtil.isNotEmpty(myAnswerStr))
            tv_txtContent.setText(myAnswerStr);
        initRefercen();
        initUserImg();
        super.initAnalysis();
    }

    @Override
    public void setImags(ArrayList<String> img) {
        this.imgs = img;
        if (adapter != null)
            adapter.addData(imgs);
        else {
            adapter = new AdapterImage(context, imgs, mHandler);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel button of the share popup.
            case R.id.tv_cancel:
                if (sharePop != null)
                    if (sharePop.isShowing())
                        sharePop.dismiss();

                break;
            case R.id.btn_camera:
                if (mFragment != null) {
                    // From API 23 the camera permission is checked at runtime. When it is denied,
                    // this tap only requests it with code 201 and does not start the camera.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(MainActivity.getMainActivity(),
                                Manifest.permission.CAMERA);
                        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                            mFragment.startActivityForResult(AppIntent.getCameraActivity(getContext()), 1);
                        } else if (hasCameraPermission == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(MainActivity.getMainActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    201);
                        }

                    } else {
                        mFragment.startActivityForResult(AppIntent.getCameraActivity(getContext()), 1);
                    }


                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
                break;
            case R.id.btn_album:
                if (mFragment != null) {
                    // 去相册取图
                    Album.startAlbum(mFragment, 1, 4 - imgs.size(),
                            ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12),
                            ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), true);
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
                break;
            case R.id.btn_cancel:
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();

                break;
            case R.id.btn_edit_answer:
            case R.id.tv_txtContent:
                // Ignored while the editor is already showing. The editor is created once and
                // reused on later opens.
                if (!(mEditTextPop != null && mEditTextPop.isShowing())) {
                    UIUtils.hideInput(null);
                    isHideInput = false;
                    if (mEditTextPop == null)
                        mEditTextPop = new EditTextPop(MainActivity.getMainActivity());

                    showPopWinDow(v);
                }

                break;
            case R.id.btn_up_answer:
                // Closes the editor before the picker. Because isHideInput is still false, its
                // dismiss listener saves the typed text first.
                if (mEditTextPop != null && mEditTextPop.isShowing())
                    mPopDismiss();
                Camera(v);
                break;
            case R.id.how_up:
                // Toggles the how-to image and keeps the how_up selected state in step with its
                // visibility.
                if (iv_how_img != null) {
                    if (iv_how_img.getVisibility() == View.GONE) {
                        if (how_up != null) {
                            how_up.setSelected(true);
                        }
                        iv_how_img.setVisibility(View.VISIBLE);
                    } else {
                        if (how_up != null) {
                            how_up.setSelected(false);
                        }
                        iv_how_img.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.bt_share:
                // The share popup is built once, with initMedia run for this subject id. Its
                // target buttons click back into this listener's tv_qq, tv_qzone, tv_weixin and
                // tv_weixin_circle cases.
                if (sharePop == null) {
                    sharePop = new SharePopWindow(getContext());
                    initMedia(subject.getSubId());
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

    public void mPopDismiss() {
        if (mEditTextPop != null)
            mEditTextPop.dismiss();
    }

    /**
     * Listeners are set again on every open. The editor is prefilled with the current answer text.
     */
    private void showPopWinDow(View v) {
        if (mEditTextPop != null) {


            mEditTextPop.setContent(tv_txtContent.getText().toString());

            mEditTextPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Saves only when the editor was not closed by confirm, which already saved.
                    if (!isHideInput) {
                        etProblem = mEditTextPop.getContent();   //保存填写的内容
                        UIUtils.hideSoftInputMethod(mEditTextPop.getEtContent(), MainActivity.getMainActivity());
                        tv_txtContent.setText(etProblem);
                        // The question counts as answered if there is text or at least one image,
                        // and the answer is stored as a one-element array. For example, empty text
                        // with 2 images stores [""] with isWork 1. Empty text and no images stores
                        // the text with isWork 0.
                        if (StringUtil.isNotEmpty(etProblem) || (imgs != null && imgs.size() > 0)) {
                            ArrayList<String> answerList = new ArrayList<>();
                            answerList.add(etProblem);
                            subject.setUserAnswer(new JSONArray(answerList));
                            subject.setIsWork(1);

                        } else {
                            subject.setUserAnswer(new JSONArray().put(etProblem));
                            subject.setIsWork(0);
                        }
                    }


                }
            });
            mEditTextPop.setClickListener(new ConfirmListener() {
                @Override
                public void onClick() {
                    etProblem = mEditTextPop.getContent();   //保存填写的内容
                    tv_txtContent.setText(etProblem);
                    UIUtils.hideSoftInputMethod(mEditTextPop.getEtContent(), MainActivity.getMainActivity());
                    // Set to true before mPopDismiss, so the dismiss listener that fires next does
                    // not save a second time.
                    isHideInput = true;
                    if (StringUtil.isNotEmpty(etProblem) || (imgs != null && imgs.size() > 0)) {
                        ArrayList<String> answerList = new ArrayList<>();

                        answerList.add(etProblem);
                        subject.setUserAnswer(new JSONArray(answerList));
                        subject.setIsWork(1);


                    } else {

                        subject.setUserAnswer(new JSONArray().put(etProblem));
                        subject.setIsWork(0);
                    }
                    mPopDismiss();
                }
            });

            mEditTextPop.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_OUTSIDE: // 点击屏幕或按键盘外部区域
                            // An outside tap dismisses the editor. Since isHideInput is false
                            // then, the dismiss listener saves the text.
                            mEditTextPop.dismiss();
                            return true;
                    }
                    return false;
                }
            });
            mEditTextPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Opens the camera/album picker only while fewer than four images are attached, otherwise it
     * shows a toast. The popup is built once, full screen, and its three buttons route back to
     * onClick.
     */
    public void Camera(View v) {

        if (imgs.size() < 4) {
            try {
                if (popupWindow == null) {
                    parentView = UIUtils.inflate(R.layout.change_pic_layout);
                    parentView.findViewById(R.id.btn_camera).setOnClickListener(this);
                    parentView.findViewById(R.id.btn_album).setOnClickListener(this);
                    parentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

                    popupWindow = new PopupWindow(parentView, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.setAnimationStyle(R.style.anim_push_bottom);
                    // 需要设置background属性，popwindow的dissmiss才会生效
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(false);
                    // Focusable with outside touches off, so touches outside the picker are not
                    // treated as outside touches while it is shown.
                    popupWindow.setFocusable(true);
                }
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else
            ToastUtil.showShort(UIUtils.getmContext(), "你最多可以选择4张图片");


    }


}
