/*
 * Shows one homework question taken from the SelectBean in the fragment arguments, building the
 * screen for its type through DoProblemValue and saving each answer through
 * UserDoProblemPresenter. Single, multiple and judgment questions use a BaseRecyclerAdapter over
 * the bean's answers, whose click callbacks update the bean and save it at once. Material and
 * thesis questions keep up to four image paths in parseResult, filled from the bean's
 * comma-separated image string or from camera and album results. Those results pass one by one
 * through initImg, are saved locally, and then setImg stores them together with the typed answer
 * text. A Handler registered in MessageHandlerList under className receives the analysis bean, and
 * clear releases this state and unregisters that key.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.RotateTransformation;
import garrirex.etcom.com.garrirex.common.view.EditTextPop;
import garrirex.etcom.com.garrirex.common.widget.DoProblemValue;
import garrirex.etcom.com.garrirex.module.Interface.ConfirmListener;
import garrirex.etcom.com.garrirex.module.Interface.InputListener;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.DoSelectProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.JudgeProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.MultipleSelectProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.OnlineProblemPhotoHolder;
import garrirex.etcom.com.garrirex.presenter.UserDoProblemPresenter;
import garrirex.etcom.com.garrirex.view.IUserDoProblemView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 做题作业
 */
public class DoProblemFragment extends BaseFragment<IUserDoProblemView, UserDoProblemPresenter> implements View.OnClickListener, IUserDoProblemView, InputListener {

    /**
     * Custom view that renders the question. All per-type layout, the answer text and the image
     * list are set and read through it.
     */
    private DoProblemValue mProblemValue;
    //跳转数据
    private SelectBean mSelectBean;
    //类名，用作消息处理标识
    private String className;
    //选项答案
    private ArrayList<AnswerBean> answers;
    /**
     * Image paths of the current camera or album result, consumed one at a time by initImg using
     * index.
     */
    private List<String> listPath;
    /**
     * Position in listPath of the image now being loaded. Reset to 0 for each new result.
     */
    private int index;
    /**
     * Rotation for the current batch: 0 for album results, 90 when the paths came from the
     * camera's img_result extra.
     */
    private int bitmapDegree;
    /**
     * Text-entry popup for material and thesis answers, created on first use and then reused.
     */
    private EditTextPop mEditTextPop;
    /**
     * Bottom popup offering camera, album or cancel. Built once in Camera and reused after that.
     */
    private PopupWindow popupWindow;
    private View parentView;
    private int width;
    //解析图片
    private ArrayList<String> parseResult = new ArrayList<>(4);
    /**
     * Adapter shared by the answer options or by the photo list, depending on type. setImg and the
     * photo click listener both act on whichever one was set last.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * fragmentTag argument. A non-empty value marks the question as part of a material group and
     * is passed on in NextProblem after a single choice.
     */
    private String mater;
    /**
     * Last answer text taken from the view or from the editor popup.
     */
    private String etProblem;

    /**
     * The presenter is built with this fragment's context. Every save in this class goes through
     * it.
     */
    @Override
    public UserDoProblemPresenter createPresenter() {
        return new UserDoProblemPresenter(getContext());
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Inflates the question layout into rootView, which the base class is expected to show.
        rootView = UIUtils.inflate(R.layout.do_problem_fragment);
        mProblemValue = (DoProblemValue) rootView.findViewById(R.id.problemView);
    }


    @Override
    protected void initListener() {

    }

    /**
     * Without arguments nothing is built. A bundle without a "parament" bean fails at getSubId, so
     * callers must always supply one.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectBean = (SelectBean) bundle.getSerializable("parament");
            // The key is the simple class name plus the question's subId, for example
            // "DoProblemFragment" with subId 12 gives "DoProblemFragment12". This gives each
            // question fragment its own handler key.
            className = this.getClass().getSimpleName() + mSelectBean.getSubId();
            mater = bundle.getString("fragmentTag");
            // Registered here and removed in clear. Messages posted under this key reach
            // handleMsg.
            MessageHandlerList.addHandler(className, mHandler);
            //隐藏输入框
            mProblemValue.goneEtInput();
            //type:1 填空 2 单选 3 多选 4 材料 6 论文 7判断
            switch (mSelectBean.getType()) {
                case "1":
                    // A fill-blank question without trunk text is left empty. Typed text comes
                    // back through onInputText, because this fragment is passed as the listener.
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        mProblemValue.initFillBlank(mSelectBean, this);
                    }
                    break;
                case "2":
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        // The bean's own list is shared with the adapter, so changes to answers
                        // change what the bean holds.
                        answers = mSelectBean.getAnswers();
                        OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener<AnswerBean>() {
                            @Override
                            public void onItemClick(View mView, AnswerBean answer, int position) {
                                // Option views are looked up from the root view by a tag made of
                                // the option's tag and its answer text, for example "A" and "3"
                                // give "A3".
                                View v = mView.getRootView();
                                //重置其余选项
                                TextView viewWith = (TextView) v.findViewWithTag(answer.getTag() + answer.getAnswer());
                                if (viewWith != null)
                                    viewWith.setSelected(true);
                                // Every other option has its stored answer cleared and its view
                                // deselected. Inside the i != position branch, setSelected(i ==
                                // position) is always false.
                                for (int i = 0; i < answers.size(); i++) {
                                    if (i != position) {
                                        answers.get(i).setUserAnswer("");
                                        TextView viewWithTag = (TextView) v.findViewWithTag(answers.get(i).getTag() + answers.get(i).getAnswer());
                                        if (viewWithTag != null)
                                            viewWithTag.setSelected(i == position);
                                    }
                                }
                                //设置用户答案
                                answers.set(position, answer);
                                // Only the chosen option's tag is kept as the bean's answer, so
                                // one click replaces any earlier choice.
                                mSelectBean.setUserAnswer(answer.getTag());
                                getPresenter().saveSelect(mSelectBean);
                                //是否是材料 跳转下一题
                                boolean isMater = StringUtil.isNotEmpty(mater);
                                // Posts what 5 to the handler registered under the key from
                                // DataCaChe, so the next question can be shown. The flag tells it
                                // whether this question sits inside a material group.
                                MessageHandlerList.sendMessage(DataCaChe.getNextProblemClzz(), 5, new NextProblem(isMater));

                            }
                        };
                        // Single-choice adapter, drawn by DoSelectProblemHolder over the shared
                        // answers list.
                        adapter = new BaseRecyclerAdapter<>(answers, R.layout.select_problem_item, DoSelectProblemHolder.class, itemClickListener);
                        mProblemValue.initSingleProblem(mSelectBean, adapter,mater);
                    }
                    break;
                case "3":
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        answers = mSelectBean.getAnswers();
                        adapter = new BaseRecyclerAdapter<>(answers, R.layout.multiple_select_problem_item, MultipleSelectProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {
                            @Override
                            public void onItemClick(View mView, AnswerBean answer, int position) {
                                // A clicked option that reports itself selected has its tag
                                // appended to the comma list. For example, the answer "A" becomes
                                // "A,C" after C is chosen, while an empty answer becomes just the
                                // tag.
                                if (answer.isSelect()) {
                                    //选中
                                    if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                                        mSelectBean.setUserAnswer(mSelectBean.getUserAnswer() + "," + answer.getTag());
                                    } else {
                                        mSelectBean.setUserAnswer(answers.get(position).getTag());
                                    }
                                    answers.get(position).setUserAnswer(answer.getTag());
                                } else {
                                    //取消选择
                                    String[] split = mSelectBean.getUserAnswer().split(",");
                                    // flag records whether a tag has been written yet, so commas
                                    // go only between kept tags. Removing "C" from "A,C,D" gives
                                    // "A,D".
                                    boolean flag = false;
                                    String result = "";
                                    for (int i = 0; i < split.length; i++) {
                                        if (!StringUtil.isEqual(answer.getTag(), split[i])) {
                                            if (flag) {
                                                result += ",";
                                            } else {
                                                flag = true;
                                            }
                                            result += split[i];
                                        }
                                    }
                                    mSelectBean.setUserAnswer(result);
                                    // The deselected option's own answer is cleared to match the
                                    // list it was removed from.
                                    answer.setUserAnswer("");
                                }

                                // After the model changes, each option's view is set from its
                                // isSelect state. Views not found by tag are skipped.
                                View v = mView.getRootView();
                                //重置其余选项
                                answers.set(position, answer);
                                for (int i = 0; i < answers.size(); i++) {
                                    View withTag = v.findViewWithTag(answers.get(i).getTag() + answers.get(i).getAnswer());
                                    if (withTag != null) {
                                        withTag.setSelected(answers.get(i).isSelect());
                                    }
                                }
                                //设置用户答案
                                getPresenter().saveSelect(mSelectBean);
                            }
                        });
                        // Multiple-choice questions save on each click and, unlike single choice,
                        // do not move to the next question.
                        mProblemValue.initMultipleProblem(mSelectBean, adapter);

                    }
                    break;
                case "4":
                    // Material question with images. The comma-separated paths are emitted on a
                    // new thread and collected into parseResult on the main thread.
                    if (StringUtil.isNotEmpty(mSelectBean.getImage())) {
                        //有图片
                        String[] split = mSelectBean.getImage().split(",");
                        // flatMap wraps each path in an Observable that emits it once and
                        // completes, so the paths arrive in parseResult unchanged.
                        Observable.from(split)
                                .subscribeOn(Schedulers.newThread())
                                .flatMap(new Func1<String, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(final String s) {
                                        return Observable.create(new Observable.OnSubscribe<String>() {
                                            @Override
                                            public void call(Subscriber<? super String> subscriber) {
                                                subscriber.onNext(s);
                                                subscriber.onCompleted();
                                            }
                                        });
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        // Runs only after every path has been added, so the photo
                                        // adapter is built over the complete list before the
                                        // question is drawn.
                                        adapter = new BaseRecyclerAdapter<>(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                                        initProblemParsing();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error the stack trace is printed only. No adapter is
                                        // built, and initProblemParsing is not called on this
                                        // path.
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        parseResult.add(s);
                                    }
                                });

                    } else {
                        //无图片
                        List<String> imgs = new ArrayList<>();
                        // The adapter gets one entry holding an empty path. parseResult stays
                        // empty, so the four-photo limit counts no photos yet.
                        imgs.add("");
                        adapter = new BaseRecyclerAdapter<>(imgs, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                        initProblemParsing();
                    }
                    break;
                // Thesis question. It follows the same image steps as type 4, but finishes in
                // initProblemThesis.
                case "6":
                    if (StringUtil.isNotEmpty(mSelectBean.getImage())) {
                        //有图片
                        String[] split = mSelectBean.getImage().split(",");
                        Observable.from(split)
                                .subscribeOn(Schedulers.newThread())
                                .flatMap(new Func1<String, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(final String s) {
                                        return Observable.create(new Observable.OnSubscribe<String>() {
                                            @Override
                                            public void call(Subscriber<? super String> subscriber) {
                                                subscriber.onNext(s);
                                                subscriber.onCompleted();
                                            }
                                        });
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        adapter = new BaseRecyclerAdapter<>(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                                        initProblemThesis();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        parseResult.add(s);
                                    }
                                });

                    } else {
                        //无图片
                        List<String> imgs = new ArrayList<>();
                        imgs.add("");
                        adapter = new BaseRecyclerAdapter<>(imgs, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
                        initProblemThesis();
                    }
                    // This check runs right away, not after the asynchronous image load. The badge
                    // depends only on the analysis content being present.
                    if (mSelectBean.getArtAnalysis() != null && StringUtil.isNotEmpty(mSelectBean.getArtAnalysis().getContent())) {
                        mProblemValue.initBadge();
                    }
                    break;
                // Judgment questions are built with no trunk check.
                case "7":
                    //判断
                    answers = mSelectBean.getAnswers();
                    adapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.judge_problem_item, JudgeProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {
                        @Override
                        public void onItemClick(View mView, AnswerBean answerBean, int position) {
                            // The clicked option replaces its slot, and the whole list is written
                            // back to the bean before saving.
                            answers.set(position, answerBean);
                            mSelectBean.setAnswers(answers);
                            //存储答案
                            getPresenter().saveJudgmentProblem(mSelectBean);
                        }
                    });
                    // The judgment adapter is drawn by JudgeProblemHolder over the bean's answers.
                    mProblemValue.initJudgmentProblem(mSelectBean, adapter);
                    break;
            }

        }

    }

    /**
     * 初始化论文作业
     */
    private void initProblemThesis() {
        // One listener serves the content text and the two answer buttons of the thesis layout.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_problemContent:
                    case R.id.btn_edit_answer:

                        // Tapping the content or the edit button opens the thesis editor. Any
                        // existing analysis is passed along, with className as the key of this
                        // fragment's registered handler.
                        Intent editThesisActivity = AppIntent.getEditThesisActivity(getContext());
                        if (mSelectBean.getArtAnalysis() != null) {
                            editThesisActivity.putExtra("object", mSelectBean.getArtAnalysis());
                        }
                        editThesisActivity.putExtra("className", className);
                        getMainActivity().startActivity(editThesisActivity);
                        break;
                    case R.id.btn_up_answer:

                        // An open text editor is closed first, so the photo chooser is not stacked
                        // on top of it.
                        if (mEditTextPop != null && mEditTextPop.isShowing()) {
                            mPopDismiss();
                        }
                        Camera(v);
                        break;
                }
            }
        };

        // The thesis view gets the listener, the photo adapter and the context to build its
        // layout.
        mProblemValue.initThesisProblem(mSelectBean, mOnClickListener, adapter, getContext());
    }

    /**
     * 初始化材料解析作业
     */
    private void initProblemParsing() {
        // Parsing questions without trunk text are not drawn. This fragment is passed as the
        // InputListener for typed answers.
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            mProblemValue.initParsingProblem(mSelectBean, this, adapter);

        }
    }

    /**
     * 相机返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album are both started with request code 1, so this single branch handles
        // both.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (Utils.hasSdcard()) {
                // Results are ignored once four photos are attached.
                if (parseResult.size() < 4) {
                    // Album results are read first. When they give no paths, the result is treated
                    // as a camera result, and its paths are rotated 90 degrees.
                    listPath = Album.parseResult(data);
                    bitmapDegree = 0;
                    //相册无结果时读取相机返回的图片
                    if (listPath == null || listPath.size() == 0) {
                        listPath = data.getStringArrayListExtra("img_result");
                        bitmapDegree = 90;
                    }
                    // The image chain starts at the first path of this result.
                    index = 0;
                    initImg();
                }

            } else {
                ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法存储照片！");
            }


        }

    }

    /**
     * 压缩处理图片
     */
    private void initImg() {
        // Images are handled one at a time: each call loads listPath[index] and the next call
        // comes from onResourceReady after the file is written. The chain ends when index reaches
        // listPath.size(). If saving throws, that image is skipped and the chain goes on.
        if (listPath.size() > index) {
            // Final so the Glide callback can reset this file's orientation after saving.
            final String path = listPath.get(index);
            // A degree of 0 means none has been chosen yet, so it is read from each file. A fixed
            // non-zero degree applies to every image of this batch.
            int degree = bitmapDegree;
            if (degree == 0) {
                degree = BitmapUtil.getBitmapDegree(path);
            }
            // Loads the file as a bitmap, rotated by degree, and sized to the target in
            // WORK_IMG_WIDTH_HEIGHT.
            Glide.with(this)
                    .load(path)
                    .asBitmap()
                    .transform(new RotateTransformation(getActivity(), degree))
                    .into(new SimpleTarget<Bitmap>(Constants.WORK_IMG_WIDTH_HEIGHT[0], Constants.WORK_IMG_WIDTH_HEIGHT[1]) {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            //保存到本地
                            String fileName = Constants.ET_PATH_CAMERA + System.currentTimeMillis() + ".jpg";
                            File file = new File(fileName);
                            // The directory is created on first save, if it is missing.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            // Saved at quality 80. On failure the partial file is deleted, the
                            // user is told, and the next image is processed.
                            if (!BitmapUtil.saveImage(bitmap, fileName, 80)) {
                                file.delete();
                                ToastUtil.showShort(UIUtils.getmContext(), "图片保存失败");
                                index++;
                                initImg();
                                return;
                            }
                            try {
                                // The bitmap is recycled once its copy is on disk, and it is not
                                // used after this.
                                bitmap.recycle();
                                // For camera results the rotation now lives in the saved copy, so the
                                // source file's orientation is reset to zero after saving. Album
                                // originals are left as they are.
                                if (bitmapDegree != 0) {
                                    BitmapUtil.setPictureDegreeZero(path);
                                }
                                // The saved copy, not the source path, goes into parseResult.
                                // Delete and preview then act on this app's own files.
                                parseResult.add(fileName);
                                index++;
                                // The next load starts before setImg, so the list and the saved
                                // data are refreshed once per image, each time with the images
                                // saved so far.
                                initImg();
                                setImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // An image that cannot be loaded is skipped, and the chain moves on.
                            index++;
                            initImg();
                        }
                    });

        }

    }

    /**
     * Creates and attaches a photo adapter when none exists yet. Otherwise it hands the current
     * list to the existing adapter, then saves the photos with the view's current answer text.
     */
    private void setImg() {
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, itemClickListener);
            mProblemValue.setImageListAdapter(adapter);
        } else {
            adapter.setmDatas(parseResult);
        }
        getPresenter().saveData(parseResult, mSelectBean, mProblemValue.getEtProblem());
    }

    private int picSelectMode = 0;
    /**
     * 照片控件监听
     */
    private OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View mView, Object data, int position) {
            switch (mView.getId()) {
                case R.id.iv_photo:
                    getPresenter().showDailog(parseResult, position, getContext());
                    break;
                case R.id.iv_dele:
                    FileUtil.deleteFile(parseResult.get(position));
                    adapter.removeData(position);
                    getPresenter().saveData(parseResult, mSelectBean, mProblemValue.getEtProblem());
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        // Handles the chooser buttons and the content and edit or upload buttons of the material
        // layout.
        switch (v.getId()) {
            case R.id.btn_camera:
                // From Android M on, the camera starts only if permission is already granted.
                // Otherwise permission is requested with code 201, and the camera is not opened on
                // this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissoinResult = ContextCompat.checkSelfPermission(MainActivity.getMainActivity(), Manifest.permission.CAMERA);
                    if (permissoinResult == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(AppIntent.getCameraActivity(getContext()), 1);

                    } else if (permissoinResult == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(MainActivity.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 201);
                    }
                } else {
                    startActivityForResult(AppIntent.getCameraActivity(getContext()), 1);
                }
                // The chooser closes whatever the permission outcome.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_album:
                picSelectMode = 1;
                // The album may return only as many images as are still free, for example 4 − 1 =
                // 3 when one photo is attached.
                Album.startAlbum(this, 1, 4 - parseResult.size(), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), true);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_cancel:
                picSelectMode = 0;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_edit_answer:
            case R.id.tv_problemContent:
                // A second tap while the editor is open does nothing.
                if (mEditTextPop != null && mEditTextPop.isShowing()) {
                    return;
                }
                // The keyboard is hidden before the popup is shown.
                UIUtils.hideInput(null);
                // isHideInput decides whether dismissing the editor saves the text. Opening the
                // editor sets it to false, and confirming sets it back to true, so a dismiss after
                // confirm does not save twice.
                isHideInput = false;
                if (mEditTextPop == null) {
                    mEditTextPop = new EditTextPop(MainActivity.getMainActivity());
                }
                showPopWinDow(v);

                break;
            case R.id.btn_up_answer:
                if (mEditTextPop != null && mEditTextPop.isShowing()) {
                    mPopDismiss();
                }
                Camera(v);
                break;

        }
    }

    /**
     * Starts true; each opening of the editor sets it to false and enables saving on
     * dismiss.
     */
    private boolean isHideInput = true;


    /**
     * Loads the view's current text into the editor, installs the dismiss, confirm and
     * outside-touch listeners each time, and shows the editor at the bottom anchored to v.
     */
    private void showPopWinDow(View v) {
        if (mEditTextPop != null) {

            etProblem = mProblemValue.getEtProblem();
            mEditTextPop.setContent(etProblem);
            mEditTextPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing without confirming also keeps the text. It is copied to the view and
                    // saved with the photos.
                    if (!isHideInput) {
                        etProblem = mEditTextPop.getContent();
                        UIUtils.hideSoftInputMethod(mEditTextPop.getEtContent(), MainActivity.getMainActivity());
                        mProblemValue.setEtProblem(etProblem);
                        getPresenter().saveData(parseResult, mSelectBean, etProblem);
                    }
                }
            });
            mEditTextPop.setClickListener(new ConfirmListener() {
                @Override
                public void onClick() {
                    // Confirm saves first, then sets isHideInput to true before dismissing, so the
                    // dismiss listener skips the save it would otherwise repeat.
                    etProblem = mEditTextPop.getContent();
                    mProblemValue.setEtProblem(etProblem);
                    UIUtils.hideSoftInputMethod(mEditTextPop.getEtContent(), MainActivity.getMainActivity());
                    isHideInput = true;
                    getPresenter().saveData(parseResult, mSelectBean, etProblem);
                    mPopDismiss();
                }
            });
            // A touch outside the popup dismisses it, and that runs the dismiss listener above.
            mEditTextPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_OUTSIDE:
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
     * Public so the ShowPopBean event can close the editor. It is safe to call before the editor
     * exists.
     */
    public void mPopDismiss() {
        if (mEditTextPop != null) {
            mEditTextPop.dismiss();
        }
    }

    /**
     * 上传照片弹出控制
     */
    public void Camera(View v) {
        // The chooser opens only while fewer than four photos are attached. Its buttons route back
        // to onClick.
        if (parseResult.size() < 4) {
            try {
                if (popupWindow == null) {
                    parentView = UIUtils.inflate(R.layout.change_pic_layout);
                    parentView.findViewById(R.id.btn_camera).setOnClickListener(this);
                    parentView.findViewById(R.id.btn_album).setOnClickListener(this);
                    parentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
                    // Full-screen and focusable, so the chooser takes input until it is dismissed.
                    popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.setAnimationStyle(R.style.anim_push_bottom);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                }

                popupWindow.showAtLocation(v,
                        Gravity.BOTTOM, 0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // Message telling the user that at most four images can be chosen.
            ToastUtil.showShort(UIUtils.getmContext(), "你最多可以选择4张图片");
        }
    }

    /**
     * Releases lists, adapter, listener and popups, then unregisters the handler under the same
     * className key used in initData, before the base class's own clear.
     */
    @Override
    public void clear() {
        mSelectBean = null;
        if (parseResult != null) {
            parseResult.clear();
            parseResult = null;
        }
        mHandler = null;
        if (mProblemValue != null) {
            mProblemValue.clear();
        }
        if (answers != null) {
            answers.clear();
            answers = null;
        }
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        itemClickListener = null;
        if (listPath != null) {
            listPath.clear();
            listPath = null;
        }
        parentView = null;
        popupWindow = null;
        MessageHandlerList.removeHandler(className);
        super.clear();
    }

    /**
     * Created during construction, so it handles messages on that thread's Looper, normally the
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /**
     * 各类通知处理
     */
    private void handleMsg(Message msg) {
        // Only what 0 is handled. Its obj must be an ArtAnalysisBean, which is stored on the bean,
        // marked with a badge, and saved with the photos and answer text.
        switch (msg.what) {
            case 0:
                ArtAnalysisBean mArtAnalysisBean = (ArtAnalysisBean) msg.obj;
                mSelectBean.setArtAnalysis(mArtAnalysisBean);
                mProblemValue.initBadge();
                getPresenter().saveData(parseResult, mSelectBean, mProblemValue.getEtProblem());
                break;
        }
    }

    /**
     * 打开关闭 popwindow
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPopBean mShowPopBean) {
        if (!mShowPopBean.isShow()) {
            mPopDismiss();
        } else {
            showPopWinDow(mProblemValue.getContentLayout());
        }
    }

    /**
     * 获取填空答案
     */
    @Override
    public void onInputText(String txt) {
        // Fill-blank and parsing answers are saved on each call, with no further checks here.
        getPresenter().saveFillBlank(mSelectBean, txt);

    }

    /**
     * 调节控件大小
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LinearLayout.LayoutParams mLayoutParams) {
        // Layout params arriving as an event are applied to the question's scroll area.
        mProblemValue.setScrollLayoutParms(mLayoutParams);

    }
}
