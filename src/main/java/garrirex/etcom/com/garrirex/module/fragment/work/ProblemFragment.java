/*
 * Shows one question described by an AllSubInfoBean and, when the question has an attachment, a
 * sliding panel of child question pages. initData starts a loading animation and hands the bean to
 * the presenter; the view callbacks (selectData, materUI and one setXxx per question type) then
 * fill ProblemValue with the question text, which is HTML turned into a Spannable, and with a
 * correct-answer string built from the answer list. selectData must run before the setXxx
 * callbacks because they read selectBean and answers. Answer photos come from Album, at most four
 * in all, and the next button steps through the child pages before posting NextProblem. onStop
 * caches the loaded beans under idRecordNo, and clear releases everything.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.ReferAnswersBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.WrongProblemPagerAdapter;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.EditTextPop;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.DoProblemPhotoHolder;
import garrirex.etcom.com.garrirex.module.holder.JudgeProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.SelectWrongProblemHolder;
import garrirex.etcom.com.garrirex.presenter.UserProblemPresenter;
import garrirex.etcom.com.garrirex.view.IUserProblemView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProblemFragment extends BaseFragment<IUserProblemView, UserProblemPresenter> implements IUserProblemView, View.OnClickListener, ViewPager.OnPageChangeListener, OnRecyclerViewItemClickListener<List<String>> {
    /**
     * Passed to Album.startAlbum and matched again in onActivityResult, so both places must keep
     * using this one value.
     */
    private static int CAMERA_REQUEST_CODE = 0x001;
    private SelectBean selectBean;
    private SelectBean materialBean;
    private List<AnswerBean> answers;
    private ProblemValue problemValue;
    private ImageView loadImg;
    private AnimationDrawable mAnimationDrawable;
    private TextView tvNextProblem;
    private TextView tvProContent;
    /**
     * Last parsed question text. trunkFromat writes it on the calling thread and materUI writes it
     * on the executor thread, so a later parse replaces an earlier one.
     */
    private Spannable spannable;
    private EditTextPop mEditTextPop;
    /**
     * Paths of the photos picked so far. Its size caps the next pick at 4 minus that size.
     */
    private List<String> parseResult = new ArrayList<>();
    private BaseRecyclerAdapter mRecyclerAdapter;
    private SlidingUpPanelLayout slidingLayout;
    private View select_layout;
    private MyAlbumPreviewDialog mAlbumPreviewDialog;
    private ViewPager slidingViewpager;
    /**
     * Index of the page the next button goes to. It starts at 1 because page 0 is shown first, and
     * onPageSelected keeps it at position + 1.
     */
    private int indexof = 1;
    private int idRecordNo;
    /**
     * Stays 0 until materUI's subscriber builds the pager adapter, so before that the next button
     * always posts NextProblem.
     */
    private int pageCount;
    private ArrayList<ProblemSlidingFragment> slidingFragments;
    private AllSubInfoBean mAllSubInfoBean;
    /**
     * A single thread, so materUI's trunk parses run one at a time and off the main thread. clear
     * shuts it down.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Kept so that clear can stop the page-building chain before it touches views that clear has
     * nulled.
     */
    private Subscription subjectsSubscription;

    public void setmAllSubInfoBean(AllSubInfoBean mAllSubInfoBean) {
        this.mAllSubInfoBean = mAllSubInfoBean;
    }

    /**
     * The bean goes in through the setter, not through arguments. initData reads it straight away,
     * so the fragment must be built here or given the bean before initData runs.
     */
    public static ProblemFragment newInstance(AllSubInfoBean mTopicBean) {
        ProblemFragment fm = new ProblemFragment();
        fm.setmAllSubInfoBean(mTopicBean);
        return fm;
    }

    @Override
    public UserProblemPresenter createPresenter() {
        return new UserProblemPresenter(getContext());
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // One layout holds both the single-question view (problemView) and the material views
        // (select_layout and the sliding panel); initData picks which of them to show.
        rootView = UIUtils.inflate(R.layout.material_layout);
        select_layout = rootView.findViewById(R.id.select_layout);
        problemValue = (ProblemValue) rootView.findViewById(R.id.problemView);
        tvProContent = (TextView) rootView.findViewById(R.id.tv_pro_content);
        problemValue.isShowAnswerView(0);
        loadImg = (ImageView) rootView.findViewById(R.id.load_img);
        slidingViewpager = (ViewPager) rootView.findViewById(R.id.sliding_viewpager);
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        // The panel starts gone and hidden. Only initData and materUI make it visible or change
        // its state.
        slidingLayout.setVisibility(View.GONE);
        slidingLayout.setAnchorPoint(0.5f);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        tvNextProblem = (TextView) rootView.findViewById(R.id.tv_nextProblem);
    }

    @Override
    protected void initListener() {
        tvNextProblem.setOnClickListener(this);
        slidingViewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // Read before the presenter call, because onStop's caching and the child pages in materUI
        // are keyed by this number.
        idRecordNo = mAllSubInfoBean.getIdRecordNo();
        // Every setXxx callback stops the animation, and so does materUI's onCompleted.
        startAnimation();
        getPresenter().initProblem(mAllSubInfoBean);
        // A positive attachId means a material question: the single view is hidden and the panel
        // is anchored at the 0.5 anchor point, but it stays GONE until materUI makes it visible.
        // Otherwise the panel is made visible while still HIDDEN.
        if (mAllSubInfoBean.getAttachId() > 0) {
            select_layout.setVisibility(View.VISIBLE);
            problemValue.setVisibility(View.GONE);
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } else {
            select_layout.setVisibility(View.GONE);
            problemValue.setVisibility(View.VISIBLE);
            slidingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startAnimation() {
        loadImg.setVisibility(View.VISIBLE);
        mAnimationDrawable = (AnimationDrawable) loadImg.getDrawable();
        // Stopping first makes start play from the first frame even if the animation was already
        // running.
        mAnimationDrawable.stop();
        mAnimationDrawable.start();
    }

    private void stopAnimation() {
        // The view changes run inside a Runnable given to Poster, the same route materUI uses to
        // apply text from its worker thread.
        Poster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loadImg.setVisibility(View.GONE);
                mAnimationDrawable.stop();
            }
        });
    }

    @Override
    public void onStop() {
        // Only the beans that were actually delivered are cached, under the idRecordNo read in
        // initData.
        if (selectBean != null) {
            getPresenter().cacheSelectProblem(idRecordNo, selectBean);
        }
        if (materialBean != null) {
            getPresenter().cacheMaterProblem(idRecordNo, materialBean);
        }
        super.onStop();
    }

    @Override
    public void selectData(SelectBean selectBean) {
        // setRadioProblem, setMultiProblem, setJudgeProblem and correctAnswer read answers, and
        // the other setters read selectBean, so this has to arrive first.
        this.selectBean = selectBean;
        answers = selectBean.getAnswers();
        showDefault();
    }

    @Override
    public void materUI(final SelectBean materialBean) {
        problemValue.setVisibility(View.GONE);
        this.materialBean = materialBean;
        if (StringUtil.isNotEmpty(materialBean.getTrunk())) {
            // The HTML parse runs on the executor. The result goes through the shared spannable
            // field and is applied to tvProContent in a Runnable posted back through Poster.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    HtmlSpanner spanner = new HtmlSpanner();
                    String processHtmlTag = HtmlUtils.transHtml(materialBean.getTrunk());
                    spannable = spanner.fromHtml(processHtmlTag);
                    Poster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            tvProContent.setText(spannable);
                        }
                    });
                }
            });

        }
        // Each subject becomes one ProblemSlidingFragment on the io scheduler. Every inner
        // observable emits once, synchronously, so the fragments arrive in subject order. onNext
        // collects them on the main thread and onCompleted builds the pager from the full list.
        if (this.materialBean.getSubjects() != null && this.materialBean.getSubjects().size() > 0) {
            subjectsSubscription = Observable.from(materialBean.getSubjects()).flatMap(new Func1<SelectBean, Observable<ProblemSlidingFragment>>() {
                @Override
                public Observable<ProblemSlidingFragment> call(final SelectBean selectBean) {
                    return Observable.create(new Observable.OnSubscribe<ProblemSlidingFragment>() {
                        @Override
                        public void call(Subscriber<? super ProblemSlidingFragment> subscriber) {
                            ProblemSlidingFragment problemSlidingFragment;
                            // The list is created on the io thread before the first emission, so
                            // it already exists when onNext adds to it.
                            if (slidingFragments == null) {
                                slidingFragments = new ArrayList<>();
                            }
                            problemSlidingFragment = ProblemSlidingFragment.newInstance(selectBean, idRecordNo);
                            subscriber.onNext(problemSlidingFragment);
                            subscriber.onCompleted();
                        }
                    });
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProblemSlidingFragment>() {
                @Override
                public void onCompleted() {
                    // Old page views are dropped before the new adapter is set.
                    slidingViewpager.removeAllViewsInLayout();
                    WrongProblemPagerAdapter mPagerAdapter = new WrongProblemPagerAdapter(getChildFragmentManager(), slidingFragments, idRecordNo);
                    // From here nextProblem can step through the pages. For example, with 3
                    // subjects pageCount is 3.
                    pageCount = mPagerAdapter.getCount();
                    slidingViewpager.setAdapter(mPagerAdapter);
                    // For material questions the loading animation is stopped only here, after all
                    // pages exist.
                    stopAnimation();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ProblemSlidingFragment problemSlidingFragment) {
                    slidingFragments.add(problemSlidingFragment);
                }
            });
        }

        // The panel is shown whether or not there are any subjects.
        slidingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFullBlank(String toDBC) {
        // Fill-in-the-blank question: ProblemValue builds its own blank fields from selectBean,
        // and correctAnswer supplies the numbered answer text.
        problemValue.initFillBlank(selectBean, null);
        correctAnswer();
        stopAnimation();
    }

    @Override
    public void setRadioProblem() {
        // Unlike the other setters, this one parses the trunk without first checking that it is
        // non-empty.
        trunkFromat();
        problemValue.setProblem(spannable);
        stopAnimation();
        problemValue.isShowRecycelView(0);
        mRecyclerAdapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.select_wrong_problem_item, SelectWrongProblemHolder.class, null);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(0);
        // The tags of the answers whose flag is 1 are joined with no separator. For example, if A
        // and C are flagged the text is "AC". If none is flagged, the placeholder "暂无" is shown.
        String answerStr = "";
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    answerStr += answers.get(i).getTag();
                }
            }
        }
        if (StringUtil.isEmpty(answerStr))
            answerStr = "暂无";
        problemValue.setCorrectAnswer(answerStr);
    }

    /**
     * Turns selectBean's trunk into the shared spannable: HtmlUtils.transHtml rewrites the HTML
     * and HtmlSpanner parses it. It runs on the caller's thread.
     */
    private void trunkFromat() {
        HtmlSpanner spanner = new HtmlSpanner();
        String processHtmlTag = HtmlUtils.transHtml(selectBean.getTrunk());
        spannable = spanner.fromHtml(processHtmlTag);
    }

    @Override
    public void setMultiProblem() {
        stopAnimation();
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(spannable);
        }

        mRecyclerAdapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.select_wrong_problem_item, SelectWrongProblemHolder.class, null);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(0);
        // Same as the single-choice case but comma-separated. For example, A and C flagged gives
        // "A,C". flag is set at the first match, so there is no leading comma.
        boolean flag = false;
        String answerStr = "";
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    if (flag) {
                        answerStr += ",";
                    } else {
                        flag = true;
                    }
                    answerStr += answers.get(i).getTag();
                }
            }
        }
        if (StringUtil.isEmpty(answerStr))
            answerStr = "暂无";
        problemValue.setCorrectAnswer(answerStr);
    }

    @Override
    public void setParsingProblem() {
        stopAnimation();
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(this.spannable);
        }
        // This fragment's onItemClick opens the photo preview for clicks that ProblemValue
        // reports.
        problemValue.setParsingListener(this);
        problemValue.isShowParsingView(0);
        List<String> list = new ArrayList<String>();
        list.add("");
        mRecyclerAdapter = null;
        problemValue.setImageListAdapter(new BaseRecyclerAdapter<String>(list, R.layout.photo_item, DoProblemPhotoHolder.class, null));
        problemValue.hiddenCompositon();
        problemValue.setAnswerTitle("参考答案");
        // For each reference entry, its seq is followed by its answers joined with commas, and
        // entries are appended with no separator. For example, seq S with answers a and b gives
        // "Sa,b". The result is parsed as HTML.
        String refer = "";
        List<ReferAnswersBean> answersBeen = StringUtil.parsingReferAnswer(selectBean.getReferAnswers());
        if (answersBeen != null) {
            for (ReferAnswersBean rab : answersBeen) {
                refer += rab.getSeq();
                int i = 0;
                List<String> answer = rab.getAnswers();
                if (answer != null) {
                    for (String str : answer) {
                        refer += (i > 0 ? "," : "");
                        refer += str;
                        i++;
                    }
                }
            }
        }
        if (StringUtil.isNotEmpty(refer)) {
            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            Spannable spannable = mHtmlSpanner.fromHtml(refer);

            problemValue.setCorrectAnswer(spannable);
        } else {
            problemValue.setCorrectAnswer("暂无");
        }
    }

    /**
     * Writing question, set up like setParsingProblem. The one difference is that when
     * parsingReferAnswer returns null, setCorrectAnswer is never called, so not even the
     * placeholder is set.
     */
    @Override
    public void setWritingProblem() {
        stopAnimation();
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(this.spannable);
        }

        List<String> list = new ArrayList<String>();
        list.add("");
        mRecyclerAdapter = null;
        problemValue.setImageListAdapter(new BaseRecyclerAdapter<String>(list, R.layout.photo_item, DoProblemPhotoHolder.class, null));
        problemValue.isShowParsingView(0);
        problemValue.setParsingListener(this);
        problemValue.hiddenCompositon();
        problemValue.setAnswerTitle("参考答案");
        String refer = "";
        List<ReferAnswersBean> answersBeen = StringUtil.parsingReferAnswer(selectBean.getReferAnswers());
        if (answersBeen != null) {
            for (ReferAnswersBean rab : answersBeen) {
                refer += rab.getSeq();
                int i = 0;
                List<String> answer = rab.getAnswers();
                if (answer != null) {
                    for (String str : answer) {
                        refer += (i > 0 ? "," : "");
                        refer += str;
                        i++;
                    }
                }
            }
            if (StringUtil.isNotEmpty(refer)) {
                HtmlSpanner mHtmlSpanner = new HtmlSpanner();
                Spannable spannable = mHtmlSpanner.fromHtml(refer);
                problemValue.setCorrectAnswer(spannable);
            } else {
                problemValue.setCorrectAnswer("暂无");
            }
        }

    }

    @Override
    public void setJudgeProblem() {
        stopAnimation();
        problemValue.isShowJudgeView(0);
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(spannable);
        }
        mRecyclerAdapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.judge_problem_item, JudgeProblemHolder.class, null);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        String answer = "";
        // Each answer text must be an integer string, or Integer.valueOf throws
        // NumberFormatException. A value above 0 reads as correct. For example, "1" and "0" give
        // "1.正确2.错误".
        for (int i = 0; i < answers.size(); i++) {
            if (Integer.valueOf(answers.get(i).getAnswer()) > 0) {
                answer += (i + 1) + ".正确";
            } else {
                answer += (i + 1) + ".错误";
            }
        }
        if (StringUtil.isEmpty(answer))
            answer = "暂无";
        problemValue.setCorrectAnswer(answer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the album request code are handled, and photos are kept only
        // when an SD card is present. Picked paths are appended to parseResult. A fresh adapter
        // with preview and delete handling is made on the first return (the setup's one-cell list
        // is not kept in mRecyclerAdapter). Later returns replace its data by parseResult.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (Utils.hasSdcard()) {
                    parseResult.addAll(Album.parseResult(data));
                    if (mRecyclerAdapter == null) {
                        // The adapter is built over parseResult itself, so a preview opened from
                        // iv_photo shows the same list the grid shows.
                        mRecyclerAdapter = new BaseRecyclerAdapter<String>(parseResult, R.layout.photo_item, DoProblemPhotoHolder.class, new OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View mView, Object data, int position) {
                                switch (mView.getId()) {
                                    case R.id.iv_photo:
                                        showDailog(parseResult, position);
                                        break;
                                    case R.id.iv_dele:
                                        mRecyclerAdapter.removeData(position);
                                        break;
                                }
                            }
                        });
                        problemValue.setImageListAdapter(mRecyclerAdapter);
                    } else {
                        // Passes in the same parseResult list, now holding the newly picked paths
                        // as well.
                        mRecyclerAdapter.setmDatas(parseResult);
                    }
                } else {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the edit button and a tap on the content open the text popup unless it is
            // already showing. The popup is created once, on the main activity, and reused after
            // that.
            case R.id.btn_edit_answer:
            case R.id.tv_problemContent:
                if (mEditTextPop != null && mEditTextPop.isShowing()) {

                } else {
                    UIUtils.hideInput(null);
                    if (mEditTextPop == null) {
                        mEditTextPop = new EditTextPop(MainActivity.getMainActivity());
                    }
                    showPopWinDow();
                }
                break;
            // The popup is closed before the album opens. Remaining slots are 4 minus the photos
            // picked so far; for example, with 1 picked the album allows 3.
            case R.id.btn_up_answer:
                if (mEditTextPop != null && mEditTextPop.isShowing()) {
                    mPopDismiss();
                }
                Album.startAlbum(this, CAMERA_REQUEST_CODE
                        , 4 - parseResult.size()
                        , ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12)
                        , ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12));
                break;
            case R.id.tv_nextProblem:
                nextProblem();
                break;
        }
    }

    /**
     * With pageCount 3: on page 0 indexof is 1, so the pager moves to page 1, and onPageSelected
     * makes indexof 2; then it moves to page 2 and indexof becomes 3. Since 3 > 3 is false, the
     * next press posts NextProblem. A non-material question has pageCount 0, so it always posts.
     */
    private void nextProblem() {
        if (pageCount > indexof) {
            slidingViewpager.setCurrentItem(indexof);
        } else {
            EventBus.getDefault().post(new NextProblem());
        }

    }

    /**
     * titleHeight is twice 12% of the screen width; for a width of 1080 that is 129 doubled, 258.
     * The popup is shown only once a keyboard height is cached (non-zero) and the popup exists. It
     * is pre-filled with ProblemValue's current text.
     */
    private void showPopWinDow() {
        DisplayParams mParams = DisplayParams.getInstance(UIUtils.getmContext());
        int titleHeight = (int) (mParams.screenWidth * 0.12);
        titleHeight = titleHeight * 2;
        if (DataCaChe.getKeyboardHeight() != 0 && mEditTextPop != null) {
            String etProblem = problemValue.getEtProblem();
            mEditTextPop.setContent(etProblem);
            // On the "MI 2SC" model the popup sits a third of titleHeight above the keyboard
            // height (258 / 3 = 86); on every other model it sits titleHeight below it.
            if ("MI 2SC".equals(android.os.Build.MODEL)) {
                mEditTextPop.showAtLocation(problemValue, Gravity.NO_GRAVITY, 0, DataCaChe.getKeyboardHeight() - titleHeight / 3);
            } else
                mEditTextPop.showAtLocation(problemValue, Gravity.NO_GRAVITY, 0, DataCaChe.getKeyboardHeight() + titleHeight);
        }
    }

    private void mPopDismiss() {
        if (mEditTextPop != null) {
            mEditTextPop.dismiss();
        }
    }

    /**
     * Any preview already showing is closed first, so at most one preview is open. A click inside
     * the preview closes it.
     */
    public void showDailog(List<String> parseResult, int position) {
        dismissPreviewDialog();
        mAlbumPreviewDialog = new MyAlbumPreviewDialog(MainActivity.getMainActivity(), parseResult, position);
        mAlbumPreviewDialog.setListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View mView, Object data, int position) {
                if (mAlbumPreviewDialog.isShowing()) {
                    mAlbumPreviewDialog.dismiss();
                }
            }
        });
        mAlbumPreviewDialog.show();
    }

    private void dismissPreviewDialog() {
        if (mAlbumPreviewDialog != null && mAlbumPreviewDialog.isShowing()) {
            mAlbumPreviewDialog.dismiss();
        }
    }

    /**
     * Scope entries are joined with "/" (for example "a/b"). Analysis entries are concatenated,
     * skipping empty ones, and rendered with Html.fromHtml. Knowledge points are joined with ",".
     * An empty or null list leaves that part of ProblemValue untouched.
     */
    @Override
    public void showDefault() {
        List<String> suitbles = selectBean.getSuitbles();
        if (suitbles != null && suitbles.size() > 0) {
            String suitble = "";
            boolean flag = false;
            for (int i = 0; i < suitbles.size(); i++) {
                if (flag) {
                    suitble += "/";
                } else {
                    flag = true;
                }
                suitble += suitbles.get(i);
            }
            if (StringUtil.isNotEmpty(suitble))
                problemValue.setScope(suitble);
        }
        List<String> analysis = selectBean.getAnalysis();
        if (analysis != null && analysis.size() > 0) {
            String analy = "";
            for (int i = 0; i < analysis.size(); i++) {
                if (StringUtil.isNotEmpty(analysis.get(i)))
                    analy += analysis.get(i);
            }
            if (StringUtil.isNotEmpty(analy)) {
                problemValue.setParsing(Html.fromHtml(analy));
            }
        }
        List<String> knpoints = selectBean.getKnpoints();
        if (knpoints != null && knpoints.size() > 0) {
            String knpoint = "";
            boolean flag = false;
            for (int i = 0; i < knpoints.size(); i++) {
                if (flag) {
                    knpoint += ",";
                } else {
                    flag = true;
                }
                knpoint += knpoints.get(i);
            }
            if (StringUtil.isNotEmpty(knpoint))
                problemValue.setKnowledge(knpoint);
        }
    }

    /**
     * Numbers each answer in order with no separator between them; for example, answers x and y
     * give "1.x2.y". The text is parsed as HTML so that markup inside an answer is rendered. An
     * empty list gives "暂无".
     */
    public void correctAnswer() {
        String answerStr = "";
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                answerStr += (i + 1) + "." + answers.get(i).getAnswer();
            }
        }
        if (StringUtil.isEmpty(answerStr))
            answerStr = "暂无";
        HtmlSpanner mHtmlSpanner = new HtmlSpanner();
        problemValue.setCorrectAnswer(mHtmlSpanner.fromHtml(answerStr));
    }

    /**
     * Delivered on the main thread. showPopWinDow itself checks that the popup exists, so a show
     * event that arrives before the first edit click does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPopBean mShowPopBean) {
        if (!mShowPopBean.isShow()) {
            mPopDismiss();
        } else
            showPopWinDow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps indexof pointing one page past the page now visible, for nextProblem.
        indexof = position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reached through setParsingListener(this). It opens the preview on the list and position that
     * ProblemValue reports.
     */
    @Override
    public void onItemClick(View mView, List<String> data, int position) {
        showDailog(data, position);
    }

    @Override
    public void clear() {
        // Unsubscribing first stops a still-running page build from reaching onNext or onCompleted
        // after the fields below are nulled.
        if (subjectsSubscription != null) {
            subjectsSubscription.unsubscribe();
            subjectsSubscription = null;
        }
        if (problemValue != null) {
            problemValue.clear();
            problemValue = null;
        }

        if (slidingViewpager != null) {
            slidingViewpager.clearOnPageChangeListeners();
            slidingViewpager.removeAllViews();
            slidingViewpager.setAdapter(null);
            slidingViewpager = null;
        }
        slidingLayout = null;
        mAnimationDrawable = null;
        mAllSubInfoBean = null;
        if (selectBean != null) {
            selectBean.clear();
            selectBean = null;
        }
        if (materialBean != null) {
            materialBean.clear();
            materialBean = null;
        }
        if (answers != null) {
            answers.clear();
            answers = null;
        }
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.clear();
            mRecyclerAdapter = null;
        }
        if (mAlbumPreviewDialog != null) {
            mAlbumPreviewDialog.clear();
            mAlbumPreviewDialog = null;
        }
        if (parseResult != null) {
            parseResult.clear();
            parseResult = null;
        }
        // Each child page is cleared before the list is dropped.
        if (slidingFragments != null) {
            for (int i = 0; i < slidingFragments.size(); i++) {
                slidingFragments.get(i).clear();
            }
            slidingFragments.clear();
            slidingFragments = null;
        }
        spannable = null;
        // shutdown stops new parses from being queued. After this, nearly every other method would
        // dereference a nulled field, so clear has to be the last call made on this fragment.
        if (executorService != null) {
            executorService.shutdown();
        }
        executorService = null;
        super.clear();
    }
}
