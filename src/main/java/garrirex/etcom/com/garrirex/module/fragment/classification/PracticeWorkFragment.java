/*
 * Loads one homework assignment and lets the student answer it page by page: initData asks the
 * presenter for the work, and a handler message with code 2 later runs initProblemsData. That
 * method builds one subject model and view per entry of the JSON in HomeWorkManager.objWork, then
 * adds a submit view as the last page of a NoScrollViewPager. The field index tracks the question
 * page on screen, and parseResult holds that question's image paths. onActivityResult feeds picked
 * images through initImg one at a time, and EventBus events move to the next question, update the
 * number shown or jump from the answer sheet. The layout comes from initView, which must run
 * before initListener, and the page listener reads mainViews, so it relies on initProblemsData
 * having run; clear resets the shared DataCaChe state when the view is destroyed.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.bean.ChildNextBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SaveTopic;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.RotateTransformation;
import garrirex.etcom.com.garrirex.common.view.ReminderDialog;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.BaseSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.common.widget.subjects.MaterialSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.PracticWorkSubMitView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysis;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysisView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlank;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlankView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudge;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudgeView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMaterialView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelect;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelect;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWriting;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWritingView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.practice.PracticeSubMitFragment;
import garrirex.etcom.com.garrirex.presenter.UserDoPracticWorkPresenter;
import garrirex.etcom.com.garrirex.view.IUserPracticworkView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业做题页面
 */
public class PracticeWorkFragment extends BaseFragment<IUserPracticworkView, UserDoPracticWorkPresenter>
        implements View.OnClickListener, OnCodeBack, IUserPracticworkView {
    /**
     * 适配器
     */
    private AdapterOnlineWorkMain adapter;
    /**
     * 字段名称  Handler
     */
    private Handler mHandler = new Handler() {
        // Other components reach this handler through MessageHandlerList, where initView registers
        // it under this class; codes 4 and 6 both leave the page, and unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The sender must put an ArrayList of path strings in obj; any other object
                    // type makes this cast throw ClassCastException.
                    parseResult = (ArrayList<String>) msg.obj;
                    tvSerialNumber.setText(msg.arg1 + "");
                    break;
                case 2:    //作业数据加载完成后初始化题目
                    // The work can arrive after the fragment has been detached, and building
                    // question views then would use a missing activity.
                    if (isAdded()) {
                        initProblemsData();
                    }
                    break;
                case 3:
                    // The count includes the trailing submit page, so on the last question this
                    // moves onto the submit page; on the submit page itself it does nothing.
                    if (index + 1 < adapter.getCount()) {
                        mViewPager.setCurrentItem(index + 1);
                    }
                    break;
                case 4:
                    black();
                    break;
                case 5:
                    // Opens the answer-sheet activity with this class as its "tag" extra.
                    Intent intent = AppIntent.getSheetActivity(UIUtils.getmContext());
                    intent.putExtra("tag", PracticeWorkFragment.class);
                    startActivity(intent);
                    break;
                case 6:
                    black();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 答题卡、下一题、当前题号、题目总数
     */
    private TextView tvSheet, tvNext, tvSerialNumber, tvSubCount;
    /**
     * 作业id
     */
    private int gtId;
    /**
     * 作业状态
     */
    private int status;
    /**
     * 题目总数
     */
    private int subCount = 0;
    /**
     * Drives the title bar and its chronometer; clear nulls it, so every use after that checks for
     * null.
     */
    private TitleManageUtil util;
    /**
     * 题目视图
     */
    private ArrayList<SubjectView> mainViews;
    /**
     * 主体题目
     */
    private ArrayList<BaseSubject> mainSubjects;
    /**
     * 答题卡点击状态
     */
    private boolean isSheetClick = false;
    /**
     * 当前处理的图片下标
     */
    private int indexOf;
    /**
     * Paths of the current batch of picked images, consumed one by one by initImg through indexOf.
     */
    private List<String> listPath;
    /**
     * 题号布局
     */
    private View serialLayout;
    private NoScrollViewPager mViewPager;
    /**
     * Sub-question number to scroll to inside a parent question's view, set from the answer-sheet
     * event.
     */
    private int childIndex;
    /**
     * Page currently shown; initView resets it to 0 so the first question is page 0.
     */
    private int index = 1;
    /**
     * True while the submit page is shown and the timer is suspended; onPageSelected flips it
     * exactly once on entering and once on leaving that page.
     */
    private boolean isPause;
    /**
     * Image paths attached to the question on screen; new images are appended here and then pushed
     * to that question's view.
     */
    private ArrayList<String> parseResult;
    /**
     * 0 means each image's own rotation is read from its file, and any other value is applied to
     * the whole batch.
     */
    private int bitmapDegree;
    private ProgressView mProgressView;

    @Override
    protected void initTitle() {
        // The title shows the shared title kept in DataCaChe, with a back image whose clicks reach
        // onClick.
        util = new TitleManageUtil(getMainActivity(), 0);
        util.setMainTitleText(DataCaChe.getShareTitle());
        util.setLeftImage(R.mipmap.back);
        util.isShowLeftImage(View.VISIBLE);
        util.initTitleClickListener(this);
    }


    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.problem_item);
        // The handler must be registered before any loading is triggered so that message 2 can
        // reach it; clear removes it again.
        MessageHandlerList.addHandler(getClass(), mHandler);
        serialLayout = rootView.findViewById(R.id.serial_layout);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.main_viewpager);
        tvSerialNumber = (TextView) rootView.findViewById(R.id.tv_serial_number);
        tvSubCount = (TextView) rootView.findViewById(R.id.tv_totalCount);
        mProgressView = (ProgressView) rootView.findViewById(R.id.progressView);
        mProgressView.setVisibility(View.VISIBLE);
        tvSheet = (TextView) rootView.findViewById(R.id.tv_sheet);
        tvNext = (TextView) rootView.findViewById(R.id.tv_next);
        ScrollView mScrollView = (ScrollView) rootView.findViewById(R.id.scrollContent);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // TAG names the fragment that black returns to.
        TAG = getMainActivity().getTAG();
        // Hides the main activity's radio group while questions are answered.
        getMainActivity().isShowRadioGroup(View.GONE);
        mProgressView.isShowProgressBar(View.GONE);
        index = 0;
        tvNext.setVisibility(View.VISIBLE);
        // Questions start with only the next button; the answer sheet button stays hidden.
        tvSheet.setVisibility(View.GONE);
        DataCaChe.setUnIdex(0);
        DataCaChe.setSubMit(null);
        // Resets the shared submission state and records this class as the one receiving
        // next-problem handling.
        DataCaChe.setNextProblemClzz(getClass());
    }

    @Override
    protected void initListener() {
        // Routes the activity's back callback to onCodeBack.
        getMainActivity().setCodeBack(this);
        rootView.findViewById(R.id.tv_sheet).setOnClickListener(this);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The submit view is always the last element of mainViews, so this branch runs
                // only on the submit page.
                if (mainViews.size() - 1 == position) {
                    mainViews.get(position).startUI();
                    // Suspends the timer and hides it only on entering the submit page, not on
                    // every reselection.
                    if (!isPause) {
                        util.continueSuspend();
                        util.isShowChronometer(View.GONE);
                        isPause = !isPause;
                    }
                    serialLayout.setVisibility(View.GONE);
                    // isScroll gets true only on the submit page; every question page passes
                    // false.
                    mViewPager.isScroll(true);
                } else {
                    mViewPager.isScroll(false);
                    if (parseResult != null) {
                        parseResult.clear();
                    } else {
                        parseResult = new ArrayList<>();
                    }
                    index = position;
                    // From here new image results are appended to the list returned by the newly
                    // shown question view.
                    parseResult = mainViews.get(position).getImgs();
                    tvSerialNumber.setText(mainViews.get(position).getSubSeq() + "");
                    serialLayout.setVisibility(View.VISIBLE);
                    // Returning from the submit page restores the title and back listeners and
                    // clears isPause.
                    if (isPause) {
                        if (util != null) {
                            util.initTitleClickListener(PracticeWorkFragment.this);
                        }
                        MainActivity.getMainActivity().setCodeBack(PracticeWorkFragment.this);
                        isPause = !isPause;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state, so the popup is hidden as soon as a drag
                // begins.
                if (state == 1) {
                    EventBus.getDefault().post(new ShowPopBean(false));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The progress animation runs until initProblemsData stops and hides it.
        mProgressView.startAnimation();
        if (getArguments() != null) {
            // Without arguments, gtId and status stay 0 and the request is still sent.
            gtId = getArguments().getInt("parament");
            status = getArguments().getInt("status");
        }
        // 请求作业数据
        getPresenter().DoWork(gtId, status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The title's back image behaves like the back key.
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_next:
                toNext();
                break;
            case R.id.tv_sheet:
                isSheetClick = !isSheetClick;
                EventBus.getDefault().post(new SaveTopic());
                // ViewPager clamps an item past the end to the last page, so with 5 questions and
                // a count of 6 this shows page 5, the submit page.
                mViewPager.setCurrentItem(adapter.getCount());
                break;
            default:
                break;
        }
    }

    private void toNext() {
        // No bound check here, because ViewPager clamps an index past the end to the last page.
        mViewPager.setCurrentItem(index + 1);
    }

    @Override
    public void onCodeBack() {
        // While the submit page is shown, back returns to the question stored in index instead of
        // leaving.
        if (isPause) {
            mViewPager.isScroll(false);
            childIndex = 0;
            if (index <= mainViews.size()) {
                mViewPager.setCurrentItem(index);
                if (childIndex > 0) {
                    ChildNextBean bean = new ChildNextBean();
                    bean.setSerial(childIndex);
                    mainViews.get(index).scrollChild(childIndex);
                }
            }
            isSheetClick = false;
        } else if (DataCaChe.isWork()) {
            new ReminderDialog(getMainActivity(), "您还未提交作业,真的要退出么?", new ReminderDialog.OnSureClickedLisener() {
                @Override
                public void onSureClick() {
                    black();
                }
            }).show();
        } else {
            black();
        }
    }

    /**
     * 返回上一页面
     */
    private void black() {
        // With no TAG the user stays on this page; otherwise the previous fragment is shown and
        // this fragment and the submit fragment are removed from the factory.
        if (TAG != null) {
            FragmentFactory.startFragment(getMainActivity(), TAG);
            FragmentFactory.removeFragment(getClass());
            FragmentFactory.removeFragment(PracticeSubMitFragment.class);
        }
    }

    // 选择图片及分析结果返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 returns picked or captured images; request 2 returns an analysis result
            // for the current question.
            if (requestCode == 1) {
                //sdcard是否可以用
                if (Utils.hasSdcard()) {
                    // The limit is checked once against the images already attached, not per
                    // image, so 3 attached plus 2 picked gives 5.
                    if (parseResult != null && parseResult.size() < 4) {
                        listPath = Album.parseResult(data);
                        // Picked image.
                        bitmapDegree = 0;
                        // When the album result has no paths, the paths come from the "img_result"
                        // extra and are all rotated by 90.
                        if (listPath == null || listPath.size() == 0) {
                            listPath = data.getStringArrayListExtra("img_result");
                            bitmapDegree = 90;
                        }
                        indexOf = 0;
                        initImg();
                    }
                } else {
                    ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == 2) {
                ArtAnalysisBean mArtAnalysisBean = (ArtAnalysisBean) data.getSerializableExtra("object");
                if (mArtAnalysisBean != null) {
                    // The analysis result goes to the question view at index, the question on
                    // screen.
                    mainViews.get(index).setArtAnalysisBean(mArtAnalysisBean);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 逐张旋转、压缩并保存所选图片
    private void initImg() {
        // The chain ends when indexOf reaches the size; with 3 paths it loads indices 0, 1 and 2
        // and then stops.
        if (listPath.size() > indexOf) {
            final String oldPath = listPath.get(indexOf);
            // While bitmapDegree is 0 the degree is read from each file; a fixed nonzero value
            // applies to every image of the batch.
            final int degree = bitmapDegree == 0 ? BitmapUtil.getBitmapDegree(oldPath) : bitmapDegree;
            Glide.with(this)
                    .load(oldPath)
                    .asBitmap()
                    .transform(new RotateTransformation(getActivity(), degree))
                    .into(new SimpleTarget<Bitmap>(Constants.WORK_IMG_WIDTH_HEIGHT[0], Constants.WORK_IMG_WIDTH_HEIGHT[1]) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Each saved copy gets a name from the current time in milliseconds in
                            // the camera directory, which is created if missing.
                            String newPath = Constants.ET_PATH_CAMERA + System.currentTimeMillis() + ".jpg";
                            File file = new File(newPath);
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            // An image that can't be written is skipped, and the chain goes on.
                            if (!BitmapUtil.saveImage(resource, newPath, 80)) {
                                file.delete();
                                ToastUtil.showShort(UIUtils.getmContext(), "图片保存失败");
                                indexOf++;
                                initImg();
                                return;
                            }
                            try {
                                // The bitmap is recycled only after it has been written to the new
                                // file.
                                resource.recycle();
                                //将原图旋转角度置零
                                // Only for camera shots; album originals are left as they are.
                                if (bitmapDegree != 0) {
                                    BitmapUtil.setPictureDegreeZero(oldPath);
                                }
                                if (parseResult == null) {
                                    parseResult = new ArrayList<>();
                                }
                                parseResult.add(newPath);
                                // The next image is only loaded after this one has been saved.
                                indexOf++;
                                initImg();
                                // The view is updated after each saved image, so a batch of 3
                                // shows up one image at a time.
                                setImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load is skipped without a message, and the next image is
                            // tried.
                            indexOf++;
                            initImg();
                        }
                    });
        }
    }

    // 将图片设置到当前题目
    private void setImg() {
        // The whole list replaces the images of the question view at index.
        mainViews.get(index).setImags(parseResult);
    }

    @Override
    public void setMax(int max) {
        // Forwards max through MessageHandlerList to handlers registered under this class with
        // code 7; this fragment's own handler has no case for 7.
        MessageHandlerList.sendMessage(getClass(), 7, max);
    }

    /**
     * 根据作业数据创建题目及题目视图
     *
     * @return 是否初始化成功
     */
    public boolean initProblemsData() {
        boolean isWork = false;

        // With no work data, no views are built and false is returned.
        if (HomeWorkManager.objWork == null) {
            System.out.println("错误:作业数据为NULL");
        } else {
            mainSubjects = new ArrayList<>();
            mainViews = new ArrayList<>();
            Integer status, outLineSeq, subType;
            JSONArray subSubmits;
            BaseSubject baseSubject = null;
            SubjectView baseView = null;
            status = 0;
            try {
                // Only the total count comes from "subCount"; the pages come from the length of
                // the "subjects" array.
                subCount = HomeWorkManager.objWork.getInt("subCount");
                tvSerialNumber.setText(1 + "");
                tvSubCount.setText("/" + subCount + "");
                subSubmits = HomeWorkManager.objWork.getJSONArray("subjects");
                JSONObject SubmitsOBJ;
                for (int j = 0; j < subSubmits.length(); j++) {
                    SubmitsOBJ = subSubmits.getJSONObject(j);
                    outLineSeq = SubmitsOBJ.getInt("outlineSeq");
                    subType = SubmitsOBJ.getInt("type");
                    switch (subType) {
                        case 1:// 填空项
                            baseSubject = new SubjectFillBlank();
                            baseView = new SubjectFillBlankView(mActivity, mHandler);
                            break;
                        case 2:// 单选项
                            baseSubject = new SubjectRadioSelect();
                            // Picking an option moves to the next page when one exists, as handler
                            // message 3 does.
                            baseView = new SubjectRadioSelectView(mActivity, mHandler, new OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View mView, Object mData, int mCode) {
                                    if (index + 1 < adapter.getCount()) {
                                        mViewPager.setCurrentItem(index + 1);
                                    }
                                }
                            });
                            break;
                        case 3:// 多项选择
                            baseSubject = new SubjectMultiSelect();
                            baseView = new SubjectMultiSelectView(mActivity, mHandler);
                            break;
                        case 4:// 解析
                            baseSubject = new SubjectAnalysis();
                            baseView = new SubjectAnalysisView(PracticeWorkFragment.this, mHandler);
                            break;
                        case 5: // 材料
                            baseSubject = new MaterialSubject();
                            baseView = new SubjectMaterialView(PracticeWorkFragment.this, mHandler);
                            break;
                        case 6:// 作文
                            baseSubject = new SubjectWriting();
                            baseView = new SubjectWritingView(PracticeWorkFragment.this, mHandler);
                            break;
                        case 7:// 判断
                            baseSubject = new SubjectJudge();
                            baseView = new SubjectJudgeView(mActivity, mHandler);
                            break;
                        default:
                            break;
                    }
                    baseSubject.setSubJson(SubmitsOBJ);
                    // Each entry is placed at outlineSeq - 1, so outlineSeq starts at 1 and may be
                    // at most one past the entries placed so far; for example 1 then 3 makes
                    // add(2) on a list of size 1 throw, and the catch then leaves isWork false.
                    mainSubjects.add(outLineSeq - 1, baseSubject);
                    baseView.setSubject(baseSubject);
                    // Views are built for answering, not for showing analysis, and initView runs
                    // only after the subject is set.
                    baseView.setAnalysis(false);
                    baseView.initView();
                    mainViews.add(outLineSeq - 1, baseView);
                    if (util != null) {
                        //启动计时器
                        util.isShowChronometer(View.VISIBLE);
                        util.StartChronometer();
                    }
                }
                // The submit view is added after the loop so it is always the last page, which
                // onPageSelected relies on.
                PracticWorkSubMitView workSubMitView = new PracticWorkSubMitView(PracticeWorkFragment.this, mHandler);
                workSubMitView.setGtId(gtId);
                mainViews.add(workSubMitView);
                // The adapter shares the mainViews list, so its count is the number of subjects
                // plus one.
                adapter = new AdapterOnlineWorkMain(mainViews);
                mViewPager.setAdapter(adapter);
                if (parseResult == null) {
                    parseResult = new ArrayList<>();
                }
                if (mProgressView != null) {
                    mProgressView.stopAnimation();
                    mProgressView.setVisibility(View.GONE);
                }
                // Reached only when every subject was parsed and the pager was set up.
                isWork = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isWork;
    }

    /**
     * 接口回调EventBus,非小题时跳到下一题
     *
     * @param error
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem error) {
        // Sub-questions inside a parent question don't move the pager; only top-level questions
        // advance.
        if (!error.isChild()) {
            toNext();
        }
    }

    /**
     * 接口回调EventBus, 更新题号
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionFragmentData data) {
        int indexof = data.getSeq();
        // Shows the sequence number sent by the question, which can differ from the page index.
        tvSerialNumber.setText("" + indexof);
    }

    /**
     * 接口回调EventBus,从答题卡跳转到指定题目
     *
     * @param sheetNextBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SheetNextBean sheetNextBean) {
        mViewPager.isScroll(false);
        childIndex = 0;
        // A positive attachSeq means the target is a sub-question: the pager goes to page
        // attachSeq and scrolls that view to sub-question serial, so attachSeq 3 with serial 2
        // shows page 3 and then calls scrollChild(2).
        if (sheetNextBean.getAttachSeq() > 0) {
            index = sheetNextBean.getAttachSeq();
            childIndex = sheetNextBean.getSerial();
        } else {
            // For a top-level question the serial is used directly as the page index.
            index = sheetNextBean.getSerial();
        }
        if (index <= adapter.getCount()) {
            mViewPager.setCurrentItem(index);
            if (childIndex > 0) {
                ChildNextBean bean = new ChildNextBean();
                bean.setSubId(sheetNextBean.getSubId());
                bean.setSerial(childIndex);
                mainViews.get(index).scrollChild(childIndex);
            }
        }
    }

    @Override
    public UserDoPracticWorkPresenter createPresenter() {
        return new UserDoPracticWorkPresenter(getContext());
    }

    @Override
    public void onDestroyView() {
        // clear runs before the base class tears the view down, while the fields are still set.
        clear();
        super.onDestroyView();
    }

    @Override
    public void clear() {
        if (util != null) {
            util.clear();
            util = null;
        }
        if (mViewPager != null) {
            // Removing the listeners and adapter before dropping the pager reference keeps
            // onPageSelected from running on cleared state.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        tvNext.setOnClickListener(null);
        mProgressView = null;
        // After this, messages sent to this class through MessageHandlerList no longer reach the
        // handler.
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        UserDoPracticWorkPresenter presenter = getPresenter();
        // Resets the "mster" preference and the shared class, work, page and work-in-progress
        // state, so the next page starts clean.
        SPTool.saveBoolean("mster", false);
        DataCaChe.setClassId(0);
        DataCaChe.setWorkId(0);
        DataCaChe.setSubMit(null);
        DataCaChe.setmPages(null);
        DataCaChe.setIsWork(false);
        if (titleManageUtil != null) {
            titleManageUtil.chronometerStop();
        }
        DataCaChe.setSubMit(null);
        // Asks the runtime to collect garbage and run finalizers once the references above have
        // been released.
        System.gc();
        System.runFinalization();
    }

}
