/*
 * Runs the screen where a student answers an online homework. The presenter's data arrives as a
 * what-2 message on mHandler, and initProblemsData then turns the shared homework JSON into one
 * subject object and one page per question, in outline order. A submit page is always added as the
 * last page. The pager can't be swiped on question pages, so navigation runs through the next
 * button, the answer sheet, auto-advance, EventBus events and handler messages, and all of them
 * move the shared index. Reaching the submit page pauses the title timer, and returning to a
 * question resumes it. Picked photos are rotated, saved and attached one at a time, and clear
 * saves the work and resets the shared DataCaChe state when the view is destroyed.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import garrirex.etcom.com.garrirex.common.widget.subjects.DoHomeWorkSubMitView;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.common.widget.subjects.MaterialSubject;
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
import garrirex.etcom.com.garrirex.presenter.UserDoHomeworkPresenter;
import garrirex.etcom.com.garrirex.view.IUserDoHomeworkView;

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
 * 做作业页面
 */
public class DoHomeworkFragment extends BaseFragment<IUserDoHomeworkView, UserDoHomeworkPresenter> implements View.OnClickListener, OnCodeBack, IUserDoHomeworkView {
    /**
     * Custom pager whose isScroll flag allows swiping only while the submit page is shown.
     */
    private NoScrollViewPager mViewPager;
    private TitleManageUtil util;
    /**
     * True while the title timer is paused on the submit page; it is flipped once per move onto or
     * off that page, so continueSuspend runs once per move.
     */
    private boolean isPause;//是否暂停了
    private ArrayList<BaseSubject> mainSubjects;//存放题目对象
    private ArrayList<SubjectView> mainViews;//存放题目UI对象
    /**
     * Saved image paths attached to the current question; a new pick is accepted only while it
     * holds fewer than four.
     */
    private ArrayList<String> parseResult;
    private AdapterOnlineWorkMain adapter;
    private View serialLayout;//显示第几题和总题数
    private TextView tvSerialNumber, tvNext, tvSubCount, tvSheet;
    private ProgressView mProgressView;
    /**
     * Pager position of the current question; initView resets it to 0, and handlers and
     * onActivityResult use it to reach the current page's view.
     */
    private int index = 1;//viewPager中第几个
    /**
     * Sub-question to scroll to inside a multi-part page, taken from handler message 1 or from an
     * answer-sheet jump.
     */
    private int childIndex;//viewPager里面的子view的index
    private boolean isSheetClick = false;//是否点击答题卡了

    /**
     * Position in listPath of the next picked image to process; the chain in initImg stops once it
     * reaches the list size.
     */
    private int indexOf;
    /**
     * 0 means each image's own rotation is read from the file; 90 is forced for results that come
     * through the img_result extra.
     */
    private int bitmapDegree;
    private List<String> listPath;

    @Override
    protected void initTitle() {
        util = new TitleManageUtil(getMainActivity(), 0);
        // A stored value above zero under the current work id selects submit mode: the title shows
        // submit, the timer is paused and hidden, and the question counter is hidden.
        if (SPTool.getInt(DataCaChe.getWorkId() + "", 0) > 0) {
            util.setMainTitleText("提交作业");
            util.continueSuspend();//暂停
            util.isShowChronometer(View.GONE);//隐藏时间
            serialLayout.setVisibility(View.GONE);
        } else {
            getMainActivity().setTAG(getClass());
            util.setMainTitleText(DataCaChe.getShareTitle());//设置标题头为当前做的作业名称
        }
        tvNext.setVisibility(View.GONE);
        tvSheet.setVisibility(View.VISIBLE);
        util.setLeftImage(R.mipmap.back);
        util.isShowLeftImage(View.VISIBLE);
        util.initTitleClickListener(this);
    }


    @Override
    protected void initView() {
        // The handler is registered under this class so other components can post messages to this
        // screen by class.
        rootView = UIUtils.inflate(R.layout.problem_item);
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
        TAG = getMainActivity().getTAG();
        getMainActivity().isShowRadioGroup(View.GONE);//隐藏底部导航
        mProgressView.isShowProgressBar(View.GONE);
        // Shared per-session values in DataCaChe are reset here, and initData clears the submit
        // value again before loading.
        index = 0;
        DataCaChe.setUnIdex(0);
        DataCaChe.setSubMit(null);
        DataCaChe.setNextProblemClzz(getClass());
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);//设置返回键
        rootView.findViewById(R.id.tv_sheet).setOnClickListener(this);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The submit page is always the last item in mainViews, so its position equals
                // size minus one.
                if (mainViews.size() - 1 == position) {//最后一页，提交作业UI
                    if (util != null) {
                        if (!DataCaChe.isWork()) {
                            util.setMainTitleText(DataCaChe.getShareTitle());//设置标题头为当前做的作业名称
                        } else {
                            util.setMainTitleText("提交作业");
                        }
                    }
                    mainViews.get(position).startUI();
                    if (!isPause) {
                        // The timer is paused only on the first arrival at the submit page;
                        // isPause keeps later selections from toggling it back on.
                        util.continueSuspend();//暂停
                        util.isShowChronometer(View.GONE);//隐藏时间
                        isPause = !isPause;
                    }
                    serialLayout.setVisibility(View.GONE);
                    // Swiping is allowed only on the submit page; question pages disable it, so
                    // questions change only through code.
                    mViewPager.isScroll(true);
                } else {//所有题目UI
                    mViewPager.isScroll(false);
                    // A question view with no images gives null, so an empty list is used instead;
                    // the four-image limit in onActivityResult checks this list's size.
                    parseResult = mainViews.get(position).getImgs();
                    if (parseResult == null) parseResult = new ArrayList<>();
                    tvSerialNumber.setText(mainViews.get(position).getSubSeq() + "");
                    serialLayout.setVisibility(View.VISIBLE);
                    // Leaving the submit page for a question restores the title, resumes the timer
                    // and sets this screen again as the back-key receiver.
                    if (isPause) {//暂停后重新开启计时
                        if (util != null) {
                            util.setMainTitleText(DataCaChe.getShareTitle());//设置标题头为当前做的作业名称
                            util.continueSuspend();
                            util.isShowChronometer(View.VISIBLE);//展示时间
                            util.initTitleClickListener(DoHomeworkFragment.this);
                        }
                        MainActivity.getMainActivity().setCodeBack(DoHomeworkFragment.this);
                        isPause = !isPause;
                    }
                    // The submit page never updates index, so after visiting it index still points
                    // at the last question that was viewed.
                    index = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // The loading animation runs until initProblemsData finishes building the pages.
        mProgressView.startAnimation();
        getPresenter().initData();
        DataCaChe.setSubMit(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sheet://答题卡
                // SaveTopic asks the subject views to store their current answers before the pager
                // jumps.
                isSheetClick = !isSheetClick;
                EventBus.getDefault().post(new SaveTopic());
                // Requesting position getCount, one past the end, is clamped by ViewPager to the
                // last page, which is the submit page.
                mViewPager.setCurrentItem(adapter.getCount());
                break;
            case R.id.tv_next://下一题
                toNext();
                break;
            case R.id.left_img: //返回
                onCodeBack();
                break;
        }
    }

    private void toNext() {
        // On the last question this targets the submit page, and past the end ViewPager clamps the
        // position.
        mViewPager.setCurrentItem(index + 1);
    }

    @Override
    public void onCodeBack() {
        if (SPTool.getInt(DataCaChe.getWorkId() + "", 0) > 0) {
            black();
        } else if (isPause) {//回到刚刚暂停的地方,是否暂停了
            mViewPager.isScroll(false);
            childIndex = 0;
            if (index <= mainViews.size()) {
                mViewPager.setCurrentItem(index);
                if (childIndex > 0) {
                    ChildNextBean childNextBean = new ChildNextBean();
                    childNextBean.setSerial(childIndex);
                    mainViews.get(index).scrollChild(childIndex);
                }
            }
            isSheetClick = false;
        } else if (DataCaChe.isWork()) {//做作业中
            ReminderDialog reminderDialog = new ReminderDialog(getMainActivity(), "您还未提交作业,真的要退出么?", new ReminderDialog.OnSureClickedLisener() {
                @Override
                public void onSureClick() {
                    black();
                }
            });
            reminderDialog.show();
        } else black();
    }

    /**
     * Goes back to the screen recorded in TAG and removes this fragment; nothing happens while TAG
     * is null.
     */
    private void black() {
        if (TAG != null) {
            FragmentFactory.startFragment(getMainActivity(), TAG);
            FragmentFactory.removeFragment(getClass());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Log.e("requestCode", requestCode + "");
                if (Utils.hasSdcard()) {
                    Log.e("requestCode", "2");
                    if (parseResult != null)
                        if (parseResult.size() < 4) {
                            Log.e("requestCode", "3");
                            listPath = Album.parseResult(data);
                            Log.e("requestCode", "4");
                            bitmapDegree = 0;
                            Log.e("requestCode", "5");
                            // If the album result has no paths, the img_result extra is read
                            // instead, and those images are rotated by a fixed 90 degrees.
                            if (listPath == null || listPath.size() == 0) {
                                Log.e("requestCode", "6");
                                listPath = data.getStringArrayListExtra("img_result");
                                Log.e("requestCode", "7");
                                bitmapDegree = 90;
                                Log.e("requestCode", "8");
                            }
                            indexOf = 0;
                            Log.e("requestCode", "9");
                            initImg();
                        }
                } else {
                    ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == 2) {//主观题
                // The returned answer bean is handed to the view at index, which is the page that
                // opened the request.
                ArtAnalysisBean mArtAnalysisBean = (ArtAnalysisBean) data.getSerializableExtra("object");
                if (mArtAnalysisBean != null)
                    mainViews.get(index).setArtAnalysisBean(mArtAnalysisBean);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Processes listPath one image at a time. Each success, failed save or failed load advances
     * indexOf and calls this method again. For three paths it runs four times, and the fourth call
     * finds indexOf equal to the size and stops.
     */
    private void initImg() {
        if (listPath.size() > indexOf) {
            final String path = listPath.get(indexOf);
            // With bitmapDegree 0 each file's own rotation is read; otherwise the fixed 90 is
            // used. The saved copy is then drawn through that rotation.
            final int degree = bitmapDegree == 0 ? BitmapUtil.getBitmapDegree(path) : bitmapDegree;
            Glide.with(this).load(path).asBitmap()
                    .transform(new RotateTransformation(getActivity(), degree))
                    .into(new SimpleTarget<Bitmap>(Constants.WORK_IMG_WIDTH_HEIGHT[0], Constants.WORK_IMG_WIDTH_HEIGHT[1]) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> purpose) {
                            // The timestamp in milliseconds names each saved copy, and the camera
                            // folder is created on first use.
                            String fileName = Constants.ET_PATH_CAMERA + System.currentTimeMillis() + ".jpg";
                            File file = new File(fileName);
                            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                            // A failed save at quality 80 removes the partial file, shows a toast
                            // and moves on to the next image without attaching anything.
                            if (!BitmapUtil.saveImage(resource, fileName, 80)) {
                                file.delete();
                                ToastUtil.showShort(UIUtils.getmContext(), "图片保存失败");
                                indexOf++;
                                initImg();
                                return;
                            }
                            try {
                                // The bitmap is recycled right after it is saved; from here on
                                // only the saved file path is used.
                                resource.recycle();
                                // For camera results the saved copy is already rotated upright, so
                                // the source's rotation is set to zero. Album originals are left as
                                // they are.
                                if (bitmapDegree != 0) BitmapUtil.setPictureDegreeZero(path);
                                if (parseResult == null) parseResult = new ArrayList<>();
                                parseResult.add(fileName);
                                indexOf++;
                                initImg();
                                // After each saved image, the whole path list is pushed to the
                                // current question view, so the view receives the list once per
                                // image.
                                setImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            indexOf++;
                            initImg();
                        }
                    });
        }
    }

    private void setImg() {
        // Hands the full path list, including earlier images, to the page at index.
        mainViews.get(index).setImags(parseResult);
    }

    @Override
    public void setMax(int max) {
        // Forwards max through MessageHandlerList as message code 7 for this class, with max as
        // the payload.
        MessageHandlerList.sendMessage(getClass(), 7, max);
    }

    /**
     * 初始化作业题目数据
     */
    public boolean initProblemsData() {
        // Returns false without building pages when the homework JSON is missing. Any JSON error
        // or insertion error is caught below and also returns false, which leaves the pager
        // without an adapter.
        if (HomeWorkManager.objWork == null) {
            System.out.println("错误:作业数据为NULL");
            return false;
        }
        mainSubjects = new ArrayList<>();
        mainViews = new ArrayList<>();
        Integer outLineSeq = 0;//作业题目的顺序
        try {
            subCount = HomeWorkManager.objWork.getInt("subCount");
            tvSerialNumber.setText("1");
            // The total comes from the subCount field and is shown as "/N" beside the current
            // question number.
            tvSubCount.setText("/" + subCount);
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            DoHomeWorkSubMitView doHomeWorkSubMitView = new DoHomeWorkSubMitView(this, mHandler);
            // In submit mode no question pages are built and the pager holds only the submit page.
            if (SPTool.getInt(DataCaChe.getWorkId() + "", 0) > 0) {//是否是提交作业的
                doHomeWorkSubMitView.startUI();
            } else {
                BaseSubject baseSubject;//存储每道题题数据对象
                SubjectView baseView;//存储每道题UI对象
                // The JSON holds packages under pkgs, each with a subjects array. Packages are
                // walked in order, but placement comes from each subject's outlineSeq.
                for (int i = 0; i < pkgs.length(); i++) {//循环遍历大题
                    JSONArray subjects = pkgs.getJSONObject(i).getJSONArray("subjects"); //每个大题里面的题目
                    baseSubject = null;
                    baseView = null;
                    for (int j = 0; j < subjects.length(); j++) {//循环遍历小题
                        JSONObject subjectJson = subjects.getJSONObject(j);//每道小题数据
                        // outlineSeq is one-based and is used as a list position. A subject with
                        // outlineSeq 3 goes to position 2, which needs at least two subjects
                        // already inserted, or the add throws and loading fails.
                        outLineSeq = subjectJson.getInt("outlineSeq");
                        // type must be 1 to 7; each case pairs a data class with its view class.
                        switch (subjectJson.getInt("type")) {//题数据对象和UI对象
                            case 1:
                                baseSubject = new SubjectFillBlank();//填空题数据对象
                                baseView = new SubjectFillBlankView(mActivity, mHandler);//填空题UI对象
                                break;
                            case 2:
                                baseSubject = new SubjectRadioSelect();//单选题数据对象
                                baseView = new SubjectRadioSelectView(mActivity, mHandler, new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View mView, Object object, int checkPosition) {
                                        // Choosing a single-choice answer moves to the next page,
                                        // but only when that page exists.
                                        if (index + 1 < adapter.getCount()) { //自动跳转下一题
                                            mViewPager.setCurrentItem(index + 1);
                                        }
                                    }
                                });//单选UI对象
                                break;
                            case 3:
                                baseSubject = new SubjectMultiSelect();//多选题数据对象
                                baseView = new SubjectMultiSelectView(mActivity, mHandler);
                                break;
                            case 4:
                                baseSubject = new SubjectAnalysis();//主观题数据对象
                                baseView = new SubjectAnalysisView(this, mHandler);
                                break;
                            case 5://材料题
                                baseSubject = new MaterialSubject();//材料题数据对象
                                baseView = new SubjectMaterialView(this, mHandler);
                                break;
                            case 6:
                                baseSubject = new SubjectWriting();//作文数据对象
                                baseView = new SubjectWritingView(this, mHandler);
                                break;
                            case 7:
                                baseSubject = new SubjectJudge();//判断题数据对象
                                baseView = new SubjectJudgeView(mActivity, mHandler);
                                break;
                        }
                        //存储题目数据
                        baseSubject.setSubJson(subjectJson);//题目加载数据
                        mainSubjects.add(outLineSeq - 1, baseSubject);
                        //存储题目UI
                        baseView.setSubject(baseSubject);
                        baseView.setAnalysis(false);
                        baseView.initView();//加载UI数据
                        mainViews.add(outLineSeq - 1, baseView);
                    }
                }
                // Timing starts only after every question page is built, and only outside submit
                // mode.
                if (null != util) {
                    util.isShowChronometer(View.VISIBLE);//展示时间
                    util.StartChronometer();//开始计时
                }
            }
            // The submit view is appended last in both modes, which the last-page checks in
            // onPageSelected rely on.
            mainViews.add(doHomeWorkSubMitView);//添加最后一个界面
            //设置总界面的adapter
            adapter = new AdapterOnlineWorkMain(mainViews);
            mViewPager.setAdapter(adapter);
            // The picked-image list starts empty, so the first photo pick passes the size check in
            // onActivityResult.
            if (parseResult == null) parseResult = new ArrayList<>();
            if (null != mProgressView) {
                mProgressView.stopAnimation();
                mProgressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem error) {
        // Only top-level next events turn the page; child events are left to the page that holds
        // the sub-questions.
        if (!error.isChild()) {
            toNext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionFragmentData data) {
        // Only the displayed question number changes; the pager position stays the same.
        int indexof = data.getSeq();
        tvSerialNumber.setText("" + indexof);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SheetNextBean sheetNextBean) {
        mViewPager.isScroll(false);
        childIndex = 0;
        // A positive attach sequence means a sub-question inside a multi-part page. For example,
        // attachSeq 5 with serial 2 opens page 4 and scrolls to child 2, while attachSeq 0 with
        // serial 3 opens page 2.
        if (sheetNextBean.getAttachSeq() > 0) {
            index = sheetNextBean.getAttachSeq() - 1;
            childIndex = sheetNextBean.getSerial();
        } else {
            index = sheetNextBean.getSerial() - 1;
        }
        if (index <= adapter.getCount()) {
            mViewPager.setCurrentItem(index);
            if (childIndex > 0) {
                mainViews.get(index).scrollChild(childIndex);
            }
        }
    }

    @Override
    public UserDoHomeworkPresenter createPresenter() {
        return new UserDoHomeworkPresenter(getContext());
    }

    @Override
    public void onDestroyView() {
        clear();
        super.onDestroyView();
    }

    @Override
    public void clear() {
        if (DataCaChe.isWork()) {//做作业中
            HomeWorkManager.saveHomeWork();//保存作业
        }
        if (mainSubjects != null) {
            for (BaseSubject mainSubject : mainSubjects) {
                if (mainSubject != null) {
                    // Material subjects are cleared through their own type's clear method; the
                    // rest use the base clear.
                    if (mainSubject instanceof MaterialSubject) {
                        ((MaterialSubject) mainSubject).clear();
                    } else mainSubject.clear();
                }
            }
            mainSubjects.clear();
            mainSubjects = null;
        }
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (mainViews != null) {
            for (SubjectView subjectView : mainViews) {
                subjectView.clear();
            }
            mainViews.clear();
            mainViews = null;
        }
        tvNext.setOnClickListener(null);
        mProgressView = null;
        // The handler is unregistered from MessageHandlerList and dropped, so messages addressed
        // to this class are no longer handled here.
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        UserDoHomeworkPresenter mPresenter = getPresenter();
        if (mPresenter != null) mPresenter.clearData();
        // Shared session state is reset: class and work ids go to zero and the in-work flag is
        // cleared, so the next screen starts fresh.
        SPTool.saveBoolean("mster", false);
        DataCaChe.setClassId(0);//班级ID置为0
        DataCaChe.setWorkId(0);//作业ID置为0
        DataCaChe.setSubMit(null);
        DataCaChe.setmPages(null);
        DataCaChe.setIsWork(false);
        if (titleManageUtil != null) {
            titleManageUtil.chronometerStop();
        }
        DataCaChe.setSubMit(null);
        super.clear();
        System.gc();//调用gc
        System.runFinalization();
    }

    /**
     * Total question count read from the homework JSON, shown in the counter.
     */
    private int subCount = 0;

    /**
     * Central message switch for this screen, registered in MessageHandlerList under this class.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 6 and 4 both leave the screen through black.
                case 6:
                    black();
                    break;
                case 5:
                    // Message 5 opens the answer sheet activity.
                    Intent i = AppIntent.getSheetActivity(UIUtils.getmContext());
                    // The answer sheet is told which fragment opened it, or in submit mode the
                    // screen to go back to.
                    i.putExtra("tag", SPTool.getInt(DataCaChe.getWorkId() + "", 0) > 0 ? TAG : DoHomeworkFragment.class);
                    startActivity(i);
                    break;
                case 1://切换题目
                    // Message 1 carries the new question's image paths in obj, its shown number in
                    // arg1 and its child index in arg2.
                    parseResult = (ArrayList<String>) msg.obj;
                    tvSerialNumber.setText(String.valueOf(msg.arg1));
                    childIndex = msg.arg2;
                    break;
                case 2://初始化数据
                    // Pages are built only while the fragment is attached, since building needs
                    // the activity and the views.
                    if (isAdded())
                        initProblemsData();
                    break;
                case 3://翻页
                    // Message 3 advances one page, but only when a next page exists.
                    if (index + 1 < adapter.getCount()) { //自动跳转下一题
                        mViewPager.setCurrentItem(index + 1);
                    }
                    break;
                case 4://退出
                    black();
                    break;
            }
        }
    };
}
