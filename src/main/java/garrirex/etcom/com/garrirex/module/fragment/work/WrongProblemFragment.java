/*
 * Shows one problem from the wrong-answer book so the user can redo it, using the TopicRedoBean
 * passed in its arguments. The problem's SelectBean comes from DataCaChe when an earlier visit
 * cached it; otherwise the presenter loads it and hands it to initUi. initUi either builds a pager
 * of sub-problems or sets up a single problem by its type code, whose click or input handlers
 * write the user's answer and right status into the shared mSelectBean. Each answer is saved
 * through the presenter, and once a problem is fully answered showDefault and a type-specific
 * parsing method reveal the correct answer, the user's answer and the analysis. The next button
 * moves through the sub-problem pager or posts a NextProblem event, and clear drops every
 * reference when the fragment is torn down.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.ReferAnswersBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.ShowDeleteWrongBean;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.WrongProblemChildPagerAdapter;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.DeleteDialog;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;
import garrirex.etcom.com.garrirex.module.Interface.InputListener;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.JudgeRedoProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.MultipleSelectWrongProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.SelectRedoProblemHolder;
import garrirex.etcom.com.garrirex.presenter.UserWrongProblemPresenter;
import garrirex.etcom.com.garrirex.view.IUserWrongProblemView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own presenter view (initUi, deleSuccess), follows the sub-problem pager to track
 * the current page, handles the delete and next buttons, and receives fill-blank text as an
 * InputListener.
 */
public class WrongProblemFragment extends BaseFragment<IUserWrongProblemView, UserWrongProblemPresenter> implements IUserWrongProblemView, ViewPager.OnPageChangeListener, View.OnClickListener, InputListener {
    private ImageView loadImg;
    private AnimationDrawable mAnimationDrawable;
    private Button btDelete;
    private View del_layout;
    private ViewPager slidingViewpager;
    private WrongProblemChildPagerAdapter mPagerAdapter;
    private SlidingUpPanelLayout slidingLayout;
    private TextView tvProContent;
    private TextView tvNextProblem;
    /**
     * One-based number of the current pager page (position + 1), which is also the zero-based
     * index of the next page; it starts at 1 for page 0.
     */
    private int indexof = 1;
    private BaseRecyclerAdapter mRecyclerAdapter;
    private ProblemValue problemValue;
    /**
     * Per-option pick flags for multi-select, indexed like answers: 1 once the user picked the
     * option, 0 otherwise; rebuilt with zeros each time setMultiProblem runs.
     */
    private int[] tagAnswer;
    /**
     * Record id read from the arguments; materUI replaces it with the first sub-problem's id, and
     * it keys the cached SelectBean, the handler registration, the delete request and the tag
     * checks in handleMsg.
     */
    private int idRecordNo;
    /**
     * Number of options with flag 1; once the user's pick count reaches it, the multi-select locks
     * and shows its results.
     */
    private int correctAnswerCount;
    private TopicRedoBean mRedoBean;
    private ArrayList<AnswerBean> answers;
    /**
     * Judged statements keyed by their content; when its size equals the number of statements,
     * every statement has been judged. Statements with the same content share one key and count
     * once.
     */
    private Map<String, AnswerBean> answerJugde;
    private SelectBean mSelectBean;
    /**
     * Parsed trunk passed from htmlProblem, which runs on the executor, to initializeProblem,
     * which sets it on problemValue.
     */
    private Spannable spannable;

    /**
     * The bean is stored under "parament", the key initView reads back, so TopicRedoBean must be
     * Serializable.
     */
    public static WrongProblemFragment newInstance(TopicRedoBean redoBean) {
        WrongProblemFragment fm = new WrongProblemFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("parament", redoBean);
        fm.setArguments(mBundle);
        return fm;
    }

    @Override
    public UserWrongProblemPresenter createPresenter() {
        return new UserWrongProblemPresenter(getContext());
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        // Without arguments or a bean, mRedoBean stays null and onViewCreated loads nothing.
        if (getArguments() != null) {
            mRedoBean = (TopicRedoBean) getArguments().getSerializable("parament");
            if (mRedoBean != null) {
                idRecordNo = mRedoBean.getIdRecordNo();
            }
        }
        rootView = UIUtils.inflate(R.layout.material_layout);
        problemValue = (ProblemValue) rootView.findViewById(R.id.problemView);
        loadImg = (ImageView) rootView.findViewById(R.id.load_img);
        btDelete = (Button) rootView.findViewById(R.id.bt_delete);
        del_layout = rootView.findViewById(R.id.del_layout);
        slidingViewpager = (ViewPager) rootView.findViewById(R.id.sliding_viewpager);
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        // The panel stays hidden until initUi has content to show.
        slidingLayout.setVisibility(View.GONE);
        // The panel anchors at 90% of its slide range.
        slidingLayout.setAnchorPoint(0.9f);
        tvProContent = (TextView) rootView.findViewById(R.id.tv_pro_content);
        tvNextProblem = (TextView) rootView.findViewById(R.id.tv_nextProblem);
        // A bean cached under this record id already holds the user's earlier answers, so
        // onViewCreated renders it without a new load.
        Map<Integer, SelectBean> redoBeanMap = DataCaChe.getRedoBeanMap();
        if (redoBeanMap != null && redoBeanMap.get(idRecordNo) != null) {
            mSelectBean = redoBeanMap.get(idRecordNo);
        }
    }

    @Override
    protected void initListener() {
        tvNextProblem.setOnClickListener(this);
        slidingViewpager.addOnPageChangeListener(this);
        btDelete.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stopping before starting restarts the frames from the first one, because
        // AnimationDrawable.start has no effect while the animation is already running.
        loadImg.setVisibility(View.VISIBLE);
        mAnimationDrawable = (AnimationDrawable) loadImg.getDrawable();
        mAnimationDrawable.stop();
        mAnimationDrawable.start();
        if (mRedoBean != null) {
            // The delete area shows only for problems already worked; showDefault and handleMsg
            // reveal it later.
            if (mRedoBean.isWork()) {
                del_layout.setVisibility(View.VISIBLE);
            } else {
                del_layout.setVisibility(View.GONE);
            }
            // A selected delete button marks the problem as already removed, and onClick then
            // ignores taps on it.
            if (mRedoBean.isDelete()) {
                btDelete.setSelected(true);
            } else {
                btDelete.setSelected(false);
            }
            // With no cached bean, the presenter loads the problem and the result arrives in
            // initUi; a cached bean goes straight to initUi.
            if (mSelectBean == null) {
                getPresenter().doProblem(mRedoBean);
            } else {
                initUi(mSelectBean);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting page 0 sets indexof to 1, so nextProblem then moves to page 1.
        indexof = position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStop() {
        // Saves before the view stops so that answers given on this page survive leaving it.
        saveSelect();
        super.onStop();
    }

    private void saveSelect() {
        if (mRedoBean != null) {
            // Stores the current bean under idRecordNo; initView reads this cache back when the
            // same record is shown again.
            getPresenter().cacheRedoBeanProblem(idRecordNo, mSelectBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_delete:
                // The confirmation dialog opens only when neither the button nor the bean is
                // marked deleted; once deleSuccess has run, taps do nothing.
                if (!btDelete.isSelected() && !mRedoBean.isDelete()) {
                    new DeleteDialog(getContext(), "确定将此题移除错题本?", new DeleteDialog.OnSureClickedLisener() {
                        @Override
                        public void onSureClick() {
                            getPresenter().delProblem(idRecordNo);
                        }
                    }, null).show();
                }
                break;
            case R.id.tv_nextProblem:
                nextProblem();
                break;
        }
    }

    /**
     * Sets up a problem that has sub-problems: the trunk is rendered as HTML with images loaded
     * into tvProContent, the single-problem view is hidden, and the sub-problems fill the pager.
     */
    private void materUI() {
        problemValue.setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            Spanned spanned = Html.fromHtml(mSelectBean.getTrunk(), new UrlImageGetter(tvProContent, getContext()), null);
            tvProContent.setText(spanned);
        }
        if (mSelectBean.getSubjects() != null && mSelectBean.getSubjects().size() > 0) {
            // The record id switches to the first sub-problem's id and is written into mRedoBean,
            // so later caching, handler keys and delete requests use that id.
            idRecordNo = mSelectBean.getSubjects().get(0).getIdRecordNo();
            mRedoBean.setIdRecordNo(idRecordNo);
            // Messages posted under the class's simple name plus the record id reach handleMsg
            // through mHandler.
            MessageHandlerList.addHandler(getClass().getSimpleName() + idRecordNo, mHandler);
            mPagerAdapter = new WrongProblemChildPagerAdapter(getChildFragmentManager(), mSelectBean.getSubjects());
            slidingViewpager.setAdapter(mPagerAdapter);
        }
    }

    private void initProblem() {
        // Codes "1", "2", "3" and "7" select the fill-blank, single-choice, multi-choice and judge
        // layouts; any other code leaves the problem body unset.
        switch (mSelectBean.getType()) {
            case "1"://填空
                if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                    HtmlSpanner mHtmlSpanner = new HtmlSpanner();
                    Spannable spannable = mHtmlSpanner.fromHtml(mSelectBean.getTrunk());
                    String toString = spannable.toString();
                    toString = StringUtil.ToDBC(toString);
                    // The blanks are drawn from mSelectBean with this fragment as listener, so
                    // typed answers arrive in onInputText.
                    setFullBlank(toString);
                }
                break;
            case "2":
                setRadioProblem();
                break;
            case "3":
                setMultiProblem();
                break;
            case "7":
                setJudgeProblem();
                break;
        }
    }

    /**
     * One worker thread parses trunk HTML away from the UI thread; runs are serialized, so only
     * one run at a time writes spannable.
     */
    private ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();

    /**
     * Builds the judge list: each click records one statement's verdict and saves. Once every
     * statement is judged, the problem is marked parsed and results are shown; a bean already
     * parsed shows them at once.
     */
    private void setJudgeProblem() {
        problemValue.isShowJudgeView(View.VISIBLE);
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            sRunnableExecutor.execute(htmlProblem);
        }
        mRecyclerAdapter = new BaseRecyclerAdapter<>(answers, R.layout.judge_problem_item, JudgeRedoProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {
            @Override
            public void onItemClick(View mView, AnswerBean answerBean, int position) {
                answers.set(position, answerBean);
                mSelectBean.setAnswers(answers);
                // The right status is recomputed on every click, so it reflects only the
                // statements judged so far until all are done.
                mSelectBean.setRightStatus(judgeRightStatus(answers));
                if (answerJugde == null) {
                    answerJugde = new HashMap<>();
                }
                answerJugde.put(answerBean.getContent(), answerBean);
                String answer = "";
                // Empty verdicts keep their place between commas; for example, three statements
                // with user answers "1", empty and "0" give "1,,0".
                for (int i = 0; i < answers.size(); i++) {
                    answer += i > 0 ? "," : "";
                    answer += StringUtil.isEmpty(answers.get(i).getUserAnswer()) ? "" : answers.get(i).getUserAnswer();
                }
                mSelectBean.setUserAnswer(answer);
                saveSelect();
                if (answerJugde.size() == answers.size()) {
                    mSelectBean.setParsing(true);
                    // Every statement is flagged parsed so its holder can show the parsed state.
                    for (int i = 0; i < answers.size(); i++) {
                        answers.get(i).setParsing(true);
                    }
                    judgeParsing();
                }
            }
        });
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        if (mSelectBean.isParsing()) {
            judgeParsing();
        }
    }

    /**
     * Builds space-separated per-statement labels for the user's and the correct answer. A verdict
     * above 0 gets the label for true, 0 or less the label for false, and an empty one the
     * not-done label; for example, user answers "1" and empty give "1" plus the true label, a
     * space, then "2" plus the not-done label.
     */
    private void judgeParsing() {
        showDefault();
        mRecyclerAdapter.setmDatas(answers);
        String userAnswer = "";
        String answer = "";
        boolean flag = false;
        for (int i = 0; i < answers.size(); i++) {
            // A space goes before every label except the first.
            if (flag) {
                userAnswer += " ";
                answer += " ";
            } else if (!flag) {
                flag = true;
            } else {
                flag = false;
            }
            if (StringUtil.isNotEmpty(answers.get(i).getUserAnswer())) {
                if (Integer.valueOf(answers.get(i).getUserAnswer()) > 0) {
                    userAnswer += ((i + 1) + "正确");
                } else {
                    userAnswer += ((i + 1) + "错误");
                }
            } else {
                userAnswer += ((i + 1) + "未做");
            }
            // getAnswer must hold an integer string, since Integer.valueOf throws
            // NumberFormatException on anything else.
            if (Integer.valueOf(answers.get(i).getAnswer()) > 0) {
                answer += ((i + 1) + "正确");
            } else {
                answer += ((i + 1) + "错误");
            }
        }
        if (StringUtil.isNotEmpty(userAnswer)) {
            problemValue.setUserAnswer(userAnswer);
        }
        if (StringUtil.isNotEmpty(answer)) {
            problemValue.setCorrectAnswer(answer);
        }
    }

    /**
     * Counts the correct options, then builds a list in which each click adds or removes the
     * option's tag in the comma-joined user answer and restyles every visible option. When the
     * number of picks reaches the number of correct options, the answer locks and results are
     * shown.
     */
    private void setMultiProblem() {
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            sRunnableExecutor.execute(htmlProblem);
        }
        // answers is read here before any null check, so it must be non-null for this type.
        tagAnswer = new int[answers.size()];
        for (int i = 0; i < tagAnswer.length; i++) {
            tagAnswer[i] = 0;
        }
        correctAnswerCount = 0;
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    correctAnswerCount++;
                }
            }
        }
        mRecyclerAdapter = new BaseRecyclerAdapter<>(answers, R.layout.multiple_select_problem_item, MultipleSelectWrongProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {
            @Override
            public void onItemClick(View mView, AnswerBean answer, int position) {
                String tag = answer.getTag();
                String userAnswer;
                // A cleared isSelect on the clicked option counts as a deselection and a set one
                // as a pick; tagAnswer and the option's own user answer follow the same state.
                if (!answer.isSelect()) {
                    // The tag is removed from the comma-joined answer with its trailing comma when
                    // there is one, else with its leading one. For example, removing A from "A,B"
                    // gives "B", and removing B gives "A". replace removes every occurrence, so no
                    // tag may be a substring of another.
                    int indexOf = mSelectBean.getUserAnswer().indexOf(answer.getTag() + ",");
                    if (indexOf < 0) {
                        userAnswer = mSelectBean.getUserAnswer().replace("," + answer.getTag(), "").replace(answer.getTag(), "");
                    } else {
                        userAnswer = mSelectBean.getUserAnswer().replace(answer.getTag() + ",", "");
                    }
                    answer.setUserAnswer("");
                    mSelectBean.setUserAnswer(userAnswer);
                    tagAnswer[position] = 0;
                } else {
                    tagAnswer[position] = 1;
                    // Picks are appended in click order; for example, picking A and then C gives
                    // "A,C".
                    if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                        mSelectBean.setUserAnswer(mSelectBean.getUserAnswer() + "," + answer.getTag());
                        answers.get(position).setUserAnswer(answer.getTag());
                    } else {
                        mSelectBean.setUserAnswer(answers.get(position).getTag());
                        answers.get(position).setUserAnswer(answer.getTag());
                    }
                }
                answers.set(position, answer);
                // An empty user answer still splits into one element, so after the last pick is
                // removed the count is 1.
                String[] split = mSelectBean.getUserAnswer().split(",");

                View v = mView.getRootView();
                for (int i = 0; i < answers.size(); i++) {
                    // Options are found by a tag made of the option tag plus the record id, which
                    // initUi writes into each answer; options not currently laid out return null
                    // and are skipped.
                    View withTag = v.findViewWithTag(answers.get(i).getTag() + answers.get(i).getIdRecordNo());
                    if (withTag != null) {
                        // Once the pick count reaches the number of correct options, wrong picks
                        // get the error background, correct options show selected, and every click
                        // listener is removed so the answer cannot change. Before that, selection
                        // just mirrors tagAnswer.
                        if (split.length >= correctAnswerCount) {
                            if (tagAnswer[i] == 1 && answers.get(i).getFlag() == 0) {
                                withTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_error_select_bg));
                                withTag.setSelected(true);
                            } else {
                                withTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_select_circular));
                                if (answers.get(i).getFlag() == 1) {
                                    withTag.setSelected(true);
                                } else {
                                    withTag.setSelected(false);
                                }
                            }
                            withTag.setOnClickListener(null);
                        } else {
                            withTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_select_circular));
                            if (tagAnswer[i] == 0) {
                                withTag.setSelected(false);
                            } else if (tagAnswer[i] == 1) {
                                withTag.setSelected(true);
                            }
                        }
                    }
                }
                // The clicked option's selection is set after the loop, so it overrides whatever
                // the loop gave that view.
                View withTag = v.findViewWithTag(answer.getTag() + answer.getIdRecordNo());
                if (answer.isSelect() && withTag != null) {
                    withTag.setSelected(true);
                }
                if (!answer.isSelect() && withTag != null) {
                    withTag.setSelected(false);
                }
                mSelectBean.setRightStatus(choiceRightStatus(answers, mSelectBean.getUserAnswer()));
                saveSelect();
                // For example, with two correct options, the second pick locks the answer and
                // multiParsing runs, even if both picks are wrong.
                if (mSelectBean.getUserAnswer().split(",").length >= correctAnswerCount) {
                    mSelectBean.setParsing(true);
                    multiParsing();
                }
            }
        });
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(View.VISIBLE);
        if (mSelectBean.isParsing()) {
            multiParsing();
        }
    }

    /**
     * The correct answer joins the tags of flag-1 options with commas, and the user answer
     * replaces commas with spaces; for example, tags A, B and C with flags 1, 0 and 1 give "A,C",
     * and a user answer "A,B" shows as "A B".
     */
    private void multiParsing() {
        showDefault();
        boolean flag = false;
        if (answers != null && answers.size() > 0) {
            String answerStr = "";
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
            problemValue.setCorrectAnswer(Html.fromHtml(answerStr));
        }
        flag = false;
        String userAnswer = "";
        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
            String[] split = mSelectBean.getUserAnswer().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (flag) {
                        userAnswer += " ";
                    } else {
                        flag = true;
                    }
                    userAnswer += split[i];
                }
            }
        }
        problemValue.setUserAnswer(userAnswer);
    }

    /**
     * Builds the single-choice list, where one click ends the problem: every visible option is
     * restyled and locked, only the clicked option keeps a user answer, and the results are shown
     * at once.
     */
    private void setRadioProblem() {
        problemValue.isShowRecycelView(View.VISIBLE);
        sRunnableExecutor.execute(htmlProblem);
        OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener<AnswerBean>() {
            @Override
            public void onItemClick(View mView, AnswerBean answer, int position) {
                View v = mView.getRootView();
                for (int i = 0; i < answers.size(); i++) {
                    TextView viewWithTag = (TextView) v.findViewWithTag(answers.get(i).getTag() + answers.get(i).getIdRecordNo());
                    if (viewWithTag != null) {
                        // An option whose user answer equals its own tag and whose flag is 0 gets
                        // the error style. Otherwise a flag-1 option gets the blue style, and
                        // every other option is plain and unselected.
                        if (StringUtil.isNotEmpty(answers.get(i).getUserAnswer()) && StringUtil.isEqual(answers.get(i).getUserAnswer(), answers.get(i).getTag()) && answers.get(i).getFlag() == 0) {
                            viewWithTag.setBackground(UIUtils.getDrawable(R.drawable.circular_error_select_bg));
                            viewWithTag.setSelected(true);
                        } else if (answers.get(i).getFlag() == 1) {
                            viewWithTag.setBackground(UIUtils.getDrawable(R.drawable.circular_blue_bg));
                            viewWithTag.setSelected(true);
                        } else {
                            viewWithTag.setBackground(UIUtils.getDrawable(R.drawable.circular_notselect_bg));
                            viewWithTag.setSelected(false);
                        }
                        viewWithTag.setOnClickListener(null);
                    }
                    // All other options lose their user answer, so only the clicked one keeps its
                    // pick, and isSelect is true only at the clicked position.
                    if (i != position) {
                        answers.get(i).setUserAnswer(null);
                    }
                    answers.get(i).setParsing(true);
                    answers.get(i).setSelect(i == position);
                }

                // The right status is the clicked option's flag as a string, for example "1" for
                // the correct option.
                mSelectBean.setRightStatus(answer.getFlag() + "");
                mSelectBean.setParsing(true);
                answers.set(position, answer);
                mSelectBean.setUserAnswer(answer.getTag());
                saveSelect();
                radioParsing();
            }
        };
        mRecyclerAdapter = new BaseRecyclerAdapter<>(answers, R.layout.select_problem_item, SelectRedoProblemHolder.class, itemClickListener);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(View.VISIBLE);
        if (mSelectBean.isParsing()) {
            radioParsing();
        }
    }

    /**
     * The correct answer concatenates the tags of flag-1 options with no separator, for example
     * "B". The user answer shows commas as spaces, or the not-done label when empty, and that
     * displayed text is then copied into every option's user answer.
     */
    private void radioParsing() {
        showDefault();
        boolean flag = false;
        if (answers != null && answers.size() > 0) {
            String answerStr = "";
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    answerStr += answers.get(i).getTag();
                }
            }
            problemValue.setCorrectAnswer(answerStr);
        }
        String userAnswer = "";
        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
            String[] split = mSelectBean.getUserAnswer().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (flag) {
                        userAnswer += " ";
                    } else {
                        flag = true;
                    }
                    userAnswer += split[i];
                }
            }
        }
        if (StringUtil.isEmpty(userAnswer)) {
            userAnswer = "未做";
        }
        problemValue.setUserAnswer(userAnswer);

        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).setUserAnswer(userAnswer);
            }
        }
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment; every message goes
     * to handleMsg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }

    };

    private Runnable htmlProblem = new Runnable() {
        @Override
        public void run() {
            HtmlSpanner spanner = new HtmlSpanner();
            // spannable is assigned before initializeProblem is posted, so the posted run always
            // sees the freshly parsed trunk.
            String processHtmlTag = HtmlUtils.transHtml(mSelectBean.getTrunk());
            spannable = spanner.fromHtml(processHtmlTag);
            Poster.getInstance().post(initializeProblem);
        }
    };
    /**
     * Runs through Poster after each parse and puts the parsed trunk into problemValue.
     */
    private Runnable initializeProblem = new Runnable() {
        @Override
        public void run() {
            problemValue.setProblem(spannable);
        }
    };

    private void setFullBlank(String toDBC) {
        problemValue.initFillBlank(mSelectBean, this);
    }

    /**
     * Builds the reference-answer text from the parsed reference answers: each entry's seq
     * followed by its answers joined by commas, with nothing between entries. For example, seq
     * "1." with "x" and "y" and then seq "2." with "z" give "1.x,y2.z"; an empty result shows the
     * placeholder text instead.
     */
    private void initReferAnswers() {
        String refer = "";
        List<ReferAnswersBean> answersBeen = getSubReferanswers();
        if (answersBeen != null) {
            for (ReferAnswersBean rab : answersBeen) {
                refer += rab.getSeq();
                List<String> answer = rab.getAnswers();
                if (answer != null) {
                    int i = 0;
                    for (String str : answer) {
                        refer += i > 0 ? "," : "";
                        refer += str;
                        i++;
                    }
                }
            }
        }
        if (StringUtil.isNotEmpty(refer)) {
            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            Spannable spannable = mHtmlSpanner.fromHtml(refer);
            problemValue.setReferAnswer(spannable);
        } else {
            problemValue.setReferAnswer("暂无");
        }
    }

    private List<ReferAnswersBean> getSubReferanswers() {
        return StringUtil.parsingReferAnswer(mSelectBean.getReferAnswers());
    }

    /**
     * Shows numbered expected answers, such as "1.a 2.b ", and numbered user answers split on "§",
     * where an empty part gets the not-done label. For example, "a§§c" shows "1.a" followed by
     * blank 2 marked not done and then "3.c". Trailing empty parts are dropped by split, so "a§b§"
     * yields only two items.
     */
    public void correctAnswer() {
        boolean flag = false;
        String answerStr = "";
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i) != null && StringUtil.isNotEmpty(answers.get(i).getAnswer())) {
                    answerStr += (i + 1) + "." + answers.get(i).getAnswer() + " ";
                }
            }
        }
        if (StringUtil.isEmpty(answerStr)) {
            answerStr = "暂无";
        }
        HtmlSpanner mHtmlSpanner = new HtmlSpanner();
        problemValue.setCorrectAnswer(mHtmlSpanner.fromHtml(answerStr));
        String userAnswer = "";
        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
            String[] split = mSelectBean.getUserAnswer().split("§");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (flag) {
                        userAnswer += " ";
                    } else {
                        flag = true;
                    }
                    userAnswer += (i + 1) + "." + (StringUtil.isEmpty(split[i]) ? "未做 " : (split[i] + " "));
                }
            }
        }
        if (StringUtil.isNotEmpty(userAnswer)) {
            problemValue.setUserAnswer(userAnswer);
        } else {

            // Reached when the stored answer is empty, as onInputText leaves it for an incomplete
            // answer; each answer gets a numbered not-done label with no separator between them.
            answerStr = "未做";
            if (answers != null && answers.size() > 0) {
                answerStr = "";
                for (int i = 0; i < answers.size(); i++) {
                    answerStr += (i + 1) + ".未做";
                }
            }
            problemValue.setUserAnswer(answerStr);
        }
    }

    /**
     * Marks the problem as worked and writes mRedoBean back into the cached list at its position,
     * then shows the answer area and delete layout. It also fills in the scope joined by "/", the
     * analysis concatenated and rendered as HTML, and the knowledge points joined by commas. Each
     * parsing path calls it before setting its own answer text.
     */
    public void showDefault() {
        mRedoBean.setWork(true);
        DataCaChe.getTopicRedoBeen().set(mRedoBean.getPosition(), mRedoBean);
        problemValue.isShowAnswerView(View.VISIBLE);
        del_layout.setVisibility(View.VISIBLE);
        List<String> suitbles = mSelectBean.getSuitbles();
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
            if (StringUtil.isNotEmpty(suitble)) {
                problemValue.setScope(suitble);
            }
        }
        List<String> analysis = mSelectBean.getAnalysis();
        if (analysis != null && analysis.size() > 0) {
            String analy = "";
            for (int i = 0; i < analysis.size(); i++) {
                if (StringUtil.isNotEmpty(analysis.get(i))) {
                    analy += analysis.get(i);
                }
            }
            if (StringUtil.isNotEmpty(analy)) {
                problemValue.setParsing(Html.fromHtml(analy));
            }
        }
        List<String> knpoints = mSelectBean.getKnpoints();
        if (knpoints != null && knpoints.size() > 0) {
            String knpoint = "";
            boolean flag = false;
            for (int i = 0; i < knpoints.size(); i++) {
                if (flag) {
                    knpoint += ",";
                } else {
                    flag = true;
                }
                knpoint += (knpoints.get(i));
            }
            if (StringUtil.isNotEmpty(knpoint)) {
                problemValue.setKnowledge(knpoint);
            }
        }
    }

    /**
     * Inside a sub-problem pager this moves to the next page; on the last page, or with no pager,
     * a NextProblem event is posted instead. For example, with 3 pages and page 2 showing, indexof
     * is 3, the count is not above it, and the event is posted.
     */
    private void nextProblem() {
        if (mPagerAdapter != null) {
            if (mPagerAdapter.getCount() > indexof) {
                slidingViewpager.setCurrentItem(indexof);
            } else {
                EventBus.getDefault().post(new NextProblem());
            }
        } else {
            EventBus.getDefault().post(new NextProblem());
        }
    }

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                ShowDeleteWrongBean deleteWrong = (ShowDeleteWrongBean) msg.obj;
                // Only a what-0 message carrying a ShowDeleteWrongBean whose record id matches
                // this fragment marks the problem as worked and reveals the delete layout.
                if (idRecordNo == deleteWrong.getSelectBean().getIdRecordNo()) {
                    mRedoBean.setWork(true);
                    del_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void deleSuccess() {
        // The deleted flag and the selected button stop onClick from opening the dialog again, and
        // writing the bean back to the cached list keeps the state when the problem is shown
        // again.
        mRedoBean.setDelete(true);
        btDelete.setSelected(true);
        DataCaChe.getTopicRedoBeen().set(mRedoBean.getPosition(), mRedoBean);
    }

    /**
     * Takes the loaded or cached bean, stops the loading animation and shows the panel. A bean
     * with sub-problems goes to materUI; otherwise the single problem is set up by type.
     */
    @Override
    public void initUi(SelectBean selectBean) {
        mSelectBean = selectBean;
        mAnimationDrawable.stop();
        loadImg.setVisibility(View.GONE);
        slidingLayout.setVisibility(View.VISIBLE);
        if (mSelectBean.getSubjects() != null) {
            materUI();
        } else {
            // Here the handler is keyed by the bean's record id, which for a single problem is
            // still the one read from the arguments.
            MessageHandlerList.addHandler(getClass().getSimpleName() + mRedoBean.getIdRecordNo(), mHandler);
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            // problemValue is restored in case an earlier materUI hid it.
            if (problemValue.getVisibility() == View.GONE) {
                problemValue.setVisibility(View.VISIBLE);
            }
            answers = mSelectBean.getAnswers();
            if (answers != null) {
                // Each option gets the record id, which is part of the view tag the click handlers
                // look up.
                for (int i = 0; i < answers.size(); i++) {
                    answers.get(i).setIdRecordNo(idRecordNo);
                }
            }
            initProblem();
        }
    }

    @Override
    public void onInputText(String txt) {
        // Empty text changes nothing but is still saved below.
        if (StringUtil.isNotEmpty(txt)) {
            // Fill-blank answers are joined by "§", an empty blank as " ". Any empty blank stores
            // "" so a partial answer, such as "a§ §b", counts as unanswered.
            String[] userAnswer = txt.split("§");
            boolean isComplete = true;
            for (int i = 0; i < userAnswer.length; i++) {
                if (StringUtil.isEmpty(userAnswer[i].trim())) {
                    isComplete = false;
                    break;
                }
            }
            mSelectBean.setUserAnswer(!isComplete ? "" : txt);
            if (isComplete) {
                mSelectBean.setRightStatus(fillRightStatus(answers, userAnswer));
                // Redrawn without a listener: the redraw fills the blanks, which would otherwise
                // come back here as new input, again and again.
                problemValue.initFillBlank(mSelectBean, null);
                initReferAnswers();
                showDefault();
                correctAnswer();
            }
        }
        // Saves after every input, complete or not.
        saveSelect();
    }

    /** "1" when each blank holds its standard answer, else "0". */
    static String fillRightStatus(List<AnswerBean> answers, String[] userAnswer) {
        // The counts must match before any blank is compared. For example, answers "x" and "y"
        // with input "x§ y" give "1" because each part is trimmed, while three parts against two
        // answers give "0".
        boolean isRight = answers != null && answers.size() == userAnswer.length;
        for (int i = 0; isRight && i < userAnswer.length; i++) {
            isRight = StringUtil.isEqual(answers.get(i).getAnswer(), userAnswer[i].trim());
        }
        return isRight ? "1" : "0";
    }

    /** "1" when the comma-joined picks are exactly the options with flag 1, else "0". */
    static String choiceRightStatus(List<AnswerBean> answers, String userAnswer) {
        // For example, options A, B and C with flags 1, 0 and 1: "A,C" gives "1", "A" gives "0"
        // because C is missed, and "A,B,C" gives "0" because B is wrong. Picks matching no
        // option's tag are ignored.
        List<String> picked = Arrays.asList(userAnswer.split(","));
        for (int i = 0; i < answers.size(); i++) {
            if (picked.contains(answers.get(i).getTag()) != (answers.get(i).getFlag() == 1))
                return "0";
        }
        return "1";
    }

    /** "1" when every statement's user answer equals its answer, else "0". */
    static String judgeRightStatus(List<AnswerBean> answers) {
        // Returns "0" at the first statement whose user answer differs from its answer, so any
        // statement not yet judged makes the result "0".
        for (int i = 0; i < answers.size(); i++) {
            if (!StringUtil.isEqual(answers.get(i).getAnswer(), answers.get(i).getUserAnswer()))
                return "0";
        }
        return "1";
    }

    /**
     * Releases views, adapters, beans, the handler and the runnables, clearing each adapter and
     * bean through its own clear before dropping the reference, then calls the base clear last.
     */
    @Override
    public void clear() {
        if (problemValue != null) {
            problemValue.clear();
            problemValue = null;
        }
        if (slidingViewpager != null) {
            // Listeners are cleared before the adapter is detached, so detaching does not call
            // back into this fragment.
            slidingViewpager.clearOnPageChangeListeners();
            slidingViewpager.removeAllViews();
            slidingViewpager.setAdapter(null);
            slidingViewpager = null;
        }
        slidingLayout = null;
        mAnimationDrawable = null;
        del_layout = null;
        if (mRedoBean != null) {
            mRedoBean.clear();
            mRedoBean = null;
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.clear();
            mPagerAdapter = null;
        }
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.clear();
            mRecyclerAdapter = null;
        }
        if (answers != null) {
            answers.clear();
            answers = null;
        }
        if (answerJugde != null) {
            answerJugde.clear();
            answerJugde = null;
        }
        if (mSelectBean != null) {
            mSelectBean.clear();
            mSelectBean = null;
        }
        mHandler = null;
        if (sRunnableExecutor != null) {
            // shutdownNow discards queued parses and interrupts one that is running, so no new
            // initializeProblem is posted from a fresh run.
            sRunnableExecutor.shutdownNow();
        }
        sRunnableExecutor = null;
        spannable = null;
        htmlProblem = null;
        initializeProblem = null;
        super.clear();
    }
}
