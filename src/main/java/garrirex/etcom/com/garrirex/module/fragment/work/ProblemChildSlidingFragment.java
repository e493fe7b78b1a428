/*
 * Shows one problem from a SelectBean in the ProblemValue widget and records how the user answers
 * it: single choice, multiple choice, true/false statements, fill-in-the-blank, and subjective or
 * writing problems with photo answers. initView takes the bean from the arguments but prefers a
 * bean held in DataCaChe under the same idRecordNo, and onViewCreated passes it to the presenter.
 * selectData must run before any set...Problem method, because it is the only place that sets
 * answers. Each tap or input updates the bean's user answer and right status and caches it through
 * saveSelect, which onStop also calls. Once a choice or judge problem is fully answered, the code
 * marks it parsed, sends a ShowDeleteWrongBean on the WrongProblemFragment channel for this
 * idRecordNo, and reveals the analysis. Photos come back through onActivityResult into
 * parseResult, and answer text is typed in an EditTextPop placed above the keyboard.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.ReferAnswersBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.ShowDeleteWrongBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.Album;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.EditTextPop;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;
import garrirex.etcom.com.garrirex.module.Interface.InputListener;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.DoProblemPhotoHolder;
import garrirex.etcom.com.garrirex.module.holder.JudgeRedoProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.MultipleSelectWrongProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.ParsingPhotoHolder;
import garrirex.etcom.com.garrirex.module.holder.SelectRedoProblemHolder;
import garrirex.etcom.com.garrirex.presenter.UserProblemPresenter;
import garrirex.etcom.com.garrirex.view.IUserProblemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the problem view, the fragment listens for clicks on the edit and upload buttons
 * (onClick), for taps on answer images (onItemClick, which opens a preview), and for typed blanks
 * (onInputText).
 */
@SuppressWarnings("ALL")
public class ProblemChildSlidingFragment extends BaseFragment<IUserProblemView, UserProblemPresenter> implements IUserProblemView, View.OnClickListener, OnRecyclerViewItemClickListener<List<String>>,InputListener {

    /**
     * The problem shown and edited. initView may replace it with the cached bean, and selectData
     * replaces it again.
     */
    private SelectBean mSelectBean;
    /**
     * The option or statement list of the problem. It is only set in selectData, so every method
     * that reads it relies on that call having happened first.
     */
    private ArrayList<AnswerBean> answers;
    /**
     * Created lazily on the first judge tap and keyed by statement content, so statements with
     * equal content count as one entry.
     */
    private Map<String, AnswerBean> answerJugde;
    /**
     * The page position from the arguments, sent along in each ShowDeleteWrongBean.
     */
    private int mPostion;
    private ProblemValue problemValue;
    /**
     * Holds one 0/1 pick flag per option of a multiple-choice problem, indexed like answers.
     */
    private int[] tagAnswer;
    /**
     * The number of options whose flag is 1. When the number of picks reaches it, the
     * multiple-choice problem is graded.
     */
    private int correctAnswerCount;
    /**
     * Holds the option adapter for choice and judge problems. It is null for subjective and
     * writing problems, so the first photo return builds a new photo adapter.
     */
    private BaseRecyclerAdapter mRecyclerAdapter;
    /**
     * Matched by case 1 in onActivityResult.
     */
    private static int CAMERA_REQUEST_CODE = 1;
    private MyAlbumPreviewDialog mAlbumPreviewDialog;
    /**
     * Serves as the cache key, as the suffix of the WrongProblemFragment message channel, and as
     * the suffix of the option view tags looked up in the click handlers. It stays 0 when there
     * are no arguments or no bean.
     */
    private int idRecordNo;
    /**
     * Accumulates the picked photo paths across album returns. Its size limits how many more
     * photos the album may return, out of four.
     */
    private ArrayList<String> parseResult = new ArrayList<>();
    private boolean isCache = false;
    /**
     * Created on the first edit click and reused afterwards.
     */
    private EditTextPop mEditTextPop;


    /**
     * initView reads the bean back under the "parament" key and the position under the "object"
     * key.
     */
    public static ProblemChildSlidingFragment newInstance(SelectBean selectBean, int postion) {
        ProblemChildSlidingFragment fm = new ProblemChildSlidingFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("parament", selectBean);
        mBundle.putInt("object", postion);
        fm.setArguments(mBundle);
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
        // When there are no arguments or the bean is null, idRecordNo keeps its default of 0, and
        // the cache lookup below uses that key.
        if (getArguments() != null) {
            mSelectBean = (SelectBean) getArguments().getSerializable("parament");
            mPostion = getArguments().getInt("object");
            if (mSelectBean != null)
                idRecordNo = mSelectBean.getIdRecordNo();
        }
        // A bean cached under the same idRecordNo wins over the argument bean, so answers already
        // given to this record are shown again when the page is rebuilt.
        Map<Integer, SelectBean> selectProblems = DataCaChe.getSelectProblems();
        // problemValue comes from this layout, and every UI callback below writes into it.
        rootView = UIUtils.inflate(R.layout.main_problem_item);
        problemValue = (ProblemValue) rootView.findViewById(R.id.problemView);
        if (selectProblems != null && selectProblems.get(idRecordNo) != null) {
            isCache = selectProblems.get(idRecordNo) != null;
            mSelectBean = selectProblems.get(idRecordNo);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because the callbacks that follow from the bean write into
        // problemValue.
        getPresenter().initProblem(mSelectBean);
    }

    @Override
    public void onStop() {
        // Caches the current bean on every stop, so the state is kept even when no answer tap
        // saved it.
        saveSelect();
        super.onStop();
    }

    /**
     * Has no effect after clear or before a bean exists. Otherwise it stores the bean under
     * idRecordNo through the presenter.
     */
    private void saveSelect() {
        if (mSelectBean != null) {
            getPresenter().cacheSelectProblem(idRecordNo, mSelectBean);
        }
    }

    /**
     * Initialize the problem data
     *
     * @param selectBean
     */
    @Override
    public void selectData(SelectBean selectBean) {
        // Stamps idRecordNo onto every answer, so that the tag lookups in the click handlers (tag
        // + idRecordNo) refer to this problem. The bean's answer list must not be null here.
        mSelectBean = selectBean;
        answers = mSelectBean.getAnswers();
        answers = mSelectBean.getAnswers();
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).setIdRecordNo(idRecordNo);
        }

    }


    @Override
    public void materUI(SelectBean materialBean) {

    }

    /**
     * Fill-in-the-blank question
     */
    @Override
    public void setFullBlank(String toDBC) {

        // Passes this fragment as the InputListener, so typed blanks arrive in onInputText. Then
        // correctAnswer shows the reference and user answers right away.
        problemValue.setProblem(toDBC);
        problemValue.initFillBlank(mSelectBean, this);
        correctAnswer();
    }

    /**
     * Gets the parsing reference answers
     *
     * @return
     */
    private List<ReferAnswersBean> getSubReferanswers() {
        // Returns the reference answers that StringUtil parses out of the bean's raw
        // reference-answer data.
        return StringUtil.parsingReferAnswer(mSelectBean.getReferAnswers());
    }

    /**
     * Subjective text reference answer initialization
     */
    private void initReferAnswers() {
        // For each entry, adds its seq followed by its answers joined with commas, with no
        // separator between entries. For example, seq "1." with ["a","b"] and seq "2." with ["c"]
        // gives "1.a,b2.c". The result is rendered as HTML, or a fixed placeholder is shown when
        // it is empty.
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
        } else
            problemValue.setReferAnswer("暂无");

    }

    /**
     * Single-choice question
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setRadioProblem() {
        // Shows the option list. A tap fixes the choice, grades it, and reveals the analysis.
        problemValue.isShowRecycelView(View.VISIBLE);
        problemValue.setWebContent(mSelectBean.getTrunk());
        OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener<AnswerBean>() {
            @Override
            public void onItemClick(View mView, AnswerBean answer, int position) {
                // The option views are looked up from the root view by tag + idRecordNo. An option
                // whose user answer equals its tag and whose flag is 0 gets the error background,
                // an option with flag 1 gets the blue background, and the others get the plain
                // background. Every listener is removed, so the first tap is final.
                View v = mView.getRootView();
                for (int i = 0; i < answers.size(); i++) {
                    TextView tv = (TextView) v.findViewWithTag(answers.get(i).getTag() + answers.get(i).getIdRecordNo());
                    if (null != tv) {
                        if (StringUtil.isNotEmpty(answers.get(i).getUserAnswer()) && StringUtil.isEqual(answers.get(i).getUserAnswer(), answers.get(i).getTag()) && answers.get(i).getFlag() == 0) {
                            tv.setBackground(UIUtils.getDrawable(R.drawable.circular_error_select_bg));
                            tv.setSelected(true);
                        } else if (answers.get(i).getFlag() == 1) {
                            tv.setBackground(UIUtils.getDrawable(R.drawable.circular_blue_bg));
                            tv.setSelected(true);
                        } else {
                            tv.setBackground(UIUtils.getDrawable(R.drawable.circular_notselect_bg));
                            tv.setSelected(false);
                        }
                        tv.setOnClickListener(null);
                    }
                    // Only the tapped option keeps a user answer, and it alone is marked selected.
                    // All options are marked parsed.
                    if (i != position) {
                        answers.get(i).setUserAnswer(null);
                    }
                    answers.get(i).setParsing(true);
                    answers.get(i).setSelect(i == position);
                }

                // The right status is the tapped option's flag as text, so "1" when the tap hit a
                // correct option and "0" otherwise.
                mSelectBean.setRightStatus(answer.getFlag() + "");
                answers.set(position, answer);//Store the chosen answer

                // The bean is saved and the wrong-problem page is told about it before the parsing
                // view is drawn.
                mSelectBean.setUserAnswer(answer.getTag());
                mSelectBean.setParsing(true);
                saveSelect();
                MessageHandlerList.sendMessage(WrongProblemFragment.class.getSimpleName() + idRecordNo, 0, new ShowDeleteWrongBean(mSelectBean, mPostion));
                radioParsing();
            }

        };
        mRecyclerAdapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.select_problem_item, SelectRedoProblemHolder.class, itemClickListener);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(View.VISIBLE);
        // A bean already parsed, for example one restored from the cache, shows its analysis
        // without any tap.
        if (mSelectBean.isParsing()) {
            radioParsing();
        }
    }

    /**
     * Single option parsing
     */
    private void radioParsing() {

        // The correct answer is every flag-1 tag joined with no separator, for example "B".
        showDefault();
        boolean flag = false;
        if (answers != null && answers.size() > 0) {
            String answerStr = "";
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1)
                    answerStr += answers.get(i).getTag();
            }
            problemValue.setCorrectAnswer(answerStr);
        }

        // The comma-separated user answer is shown space-separated, so "A,C" becomes "A C". An
        // empty answer shows a fixed placeholder instead.
        String userAnswer = "";
        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
            String[] split = mSelectBean.getUserAnswer().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (flag)
                        userAnswer += " ";
                     else
                        flag = true;
                    userAnswer += split[i];
                }
            }
        }

        if (StringUtil.isEmpty(userAnswer))
            userAnswer = "未做";
        problemValue.setUserAnswer(userAnswer);
        // The display string, including the placeholder when nothing was picked, is written into
        // every option's user answer.
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).setUserAnswer(userAnswer);
            }
        }
    }

    /**
     * Multi-option multi-selection
     */
    @Override
    public void setMultiProblem() {
        // Shows the stem only when it is not empty.
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            problemValue.setWebContent(mSelectBean.getTrunk());
        }

        // The array is rebuilt with the option count on every call, so the pick flags start at
        // zero for the new adapter.
        tagAnswer = new int[answers.size()];
        int i = 0;
        for (; i < tagAnswer.length; i++) {
            tagAnswer[i] = 0;
        }

        // correctAnswerCount is a field, so it is reset before this loop counts the correct options.
        correctAnswerCount = 0;
        if (answers != null && answers.size() > 0) {
            for (i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1)
                    correctAnswerCount++;
            }
        }
        // Each tap toggles one option. answer.isSelect() already holds the new state, and the tap
        // keeps mSelectBean's comma list of picked tags in step with that state.
        mRecyclerAdapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.multiple_select_problem_item, MultipleSelectWrongProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {

            @Override
            public void onItemClick(View mView, AnswerBean answer, int position) {
                String tag = answer.getTag();
                // The option is now unpicked, so its tag is removed from the comma list. "B," is
                // removed when present, otherwise ",B" or the bare tag. For example, "A,B,C" without B
                // gives "A,C", and "A,B" without B gives "A".
                if (!answer.isSelect()) {
                    String replace;
                    int indexOf = mSelectBean.getUserAnswer().indexOf(answer.getTag() + ",");
                    if (indexOf < 0) {
                        replace = mSelectBean.getUserAnswer().replace("," + answer.getTag(), "").replace(answer.getTag(), "");

                    } else {
                        replace = mSelectBean.getUserAnswer().replace(answer.getTag() + ",", "");
                    }
                    answer.setUserAnswer("");
                    mSelectBean.setUserAnswer(replace);
                    tagAnswer[position] = 0;
                } else {
                    tagAnswer[position] = 1;
                    if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                        mSelectBean.setUserAnswer(mSelectBean.getUserAnswer() + "," + answer.getTag());
                        answers.get(position).setUserAnswer(answer.getTag());
                    } else {
                        mSelectBean.setUserAnswer(answers.get(position).getTag());
                        answers.get(position).setUserAnswer(answer.getTag());
                    }
                }
                answers.set(position, answer);//Store the chosen answer
                View v = mView.getRootView();


                // String.split on an empty string gives one empty element, so an emptied answer
                // counts as one pick in the comparisons below.
                String[] split = mSelectBean.getUserAnswer().split(",");
                for (int i = 0; i < answers.size(); i++) {

                    View view = v.findViewWithTag(answers.get(i).getTag() + answers.get(i).getIdRecordNo());
                    if (null != view) {

                        // Once the picks reach the number of correct options, every view is locked
                        // with its listener removed: wrong picks are shown with the error
                        // background and correct options are shown selected. For example, with A
                        // and C correct, the picks "A,B" reach 2, so B turns red and A and C are
                        // shown selected. Before that point, the views only reflect the current
                        // picks.
                        if (split.length >= correctAnswerCount) {
                            if (tagAnswer[i] == 1 && answers.get(i).getFlag() == 0) {
                                view.setBackground(UIUtils.getDrawable(R.drawable.multiple_error_select_bg));
                                view.setSelected(true);
                            } else {
                                view.setBackground(UIUtils.getDrawable(R.drawable.multiple_select_circular));
                                if (answers.get(i).getFlag() == 1) {
                                    view.setSelected(true);
                                } else {
                                    view.setSelected(false);
                                }

                            }
                            view.setOnClickListener(null);
                        } else {

                            view.setBackground(UIUtils.getDrawable(R.drawable.multiple_select_circular));
                            if (tagAnswer[i] == 0) {
                                view.setSelected(false);
                            } else if (tagAnswer[i] == 1) {
                                view.setSelected(true);
                            }

                        }
                    }

                }
                // Sets the tapped view's selected state again from the option's own state, after
                // the loop.
                View tv = v.findViewWithTag(tag + answer.getIdRecordNo());
                if (answer.isSelect() && null != tv) tv.setSelected(true);
                if (!answer.isSelect() && null != tv) {
                    tv.setSelected(false);
                }


                // The right status is recomputed and the bean cached on every tap, even before the
                // problem is graded.
                mSelectBean.setRightStatus(WrongProblemFragment.choiceRightStatus(answers, mSelectBean.getUserAnswer()));
                saveSelect();
                split = mSelectBean.getUserAnswer().split(",");
                // Grading runs once the picks reach the number of correct options. The bean and
                // every option are marked parsed so that the analysis stays visible, and then the
                // wrong-problem page is told.
                if (split.length >= correctAnswerCount) {
                    mSelectBean.setParsing(true);
                    for (int i = 0; i < answers.size(); i++) {
                        answers.get(i).setParsing(true);
                    }
                    multiParsing();
                    MessageHandlerList.sendMessage(WrongProblemFragment.class.getSimpleName() + idRecordNo, 0, new ShowDeleteWrongBean(mSelectBean, mPostion));
                }

            }
        });
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(View.VISIBLE);
        // A bean already parsed shows its analysis at once.
        if (mSelectBean.isParsing()) {
            multiParsing();
        }

    }

    /**
     * Multi-choice parsing
     */
    private void multiParsing() {
        // The correct options are joined with commas, for example "A,C", and shown as HTML.
        showDefault();
        boolean flag = false;
        if (answers != null && answers.size() > 0) {
            String answerStr = "";
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    if (flag) {
                        answerStr += ",";
                    } else if (!flag)
                        flag = true;
                    answerStr += answers.get(i).getTag();
                }
            }
            problemValue.setCorrectAnswer(Html.fromHtml(answerStr));
        }

        // The flag is reset so the user-answer join starts without a leading space. The stored
        // string "A,C" becomes "A C". When it is empty, the tags of the bean's myanswers are used
        // instead, and the placeholder appears when both are empty.
        flag = false;
        String userAnswer = "";
        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
            String[] split = mSelectBean.getUserAnswer().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (flag)
                        userAnswer += " ";
                    else
                        flag = true;
                    userAnswer += split[i];
                }
            }
        } else {
            List<AnswerBean> myanswers = mSelectBean.getMyanswers();
            if (myanswers != null && myanswers.size() > 0) {
                for (int i = 0; i < myanswers.size(); i++) {
                    if (flag)
                        userAnswer += " ";
                    else
                        flag = true;
                    userAnswer += myanswers.get(i).getTag();
                }
            }
        }

        if (StringUtil.isEmpty(userAnswer))
            userAnswer = "未做";
        problemValue.setUserAnswer(userAnswer);

    }


    @Override
    public void setParsingProblem() {
        // Sets up a subjective problem: the parsing area, the reference answer, any uploaded
        // images, and any typed answer.
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            problemValue.setWebContent(mSelectBean.getTrunk());
        }
        problemValue.setParsingListener(this);
        problemValue.isShowParsingView(View.VISIBLE);
        // Starts the image list with one empty cell, and leaves mRecyclerAdapter null so that the
        // first photo return builds the editable adapter.
        List<String> list = new ArrayList<>();
        list.add("");
        mRecyclerAdapter = null;
        problemValue.setImageListAdapter(new BaseRecyclerAdapter<String>(list, R.layout.photo_item, DoProblemPhotoHolder.class, null));
        problemValue.setAnswerTitle("参考答案");
        // Builds the reference string in the same way as initReferAnswers, but shows it in the
        // correct-answer slot.
        String refer = "";
        List<ReferAnswersBean> answersBeen = StringUtil.parsingReferAnswer(mSelectBean.getReferAnswers());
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
            problemValue.setCorrectAnswer(spannable);
        } else
            problemValue.setCorrectAnswer("暂无");
        // The saved image field is a comma-separated URL list. Passing this fragment as the
        // listener routes taps on these images to onItemClick, which opens the preview.
        String image = mSelectBean.getImage();
        if (StringUtil.isNotEmpty(image)) {
            String[] split = image.split(",");
            List<String> imgUrl = Arrays.asList(split);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(imgUrl, R.layout.parsing_photo_item, ParsingPhotoHolder.class, this);
            problemValue.setUserImageAnswer(adapter);
        }

        // A typed answer is shown only when it is not empty, so nothing overwrites the widget's
        // text otherwise.
        String userAnswer = mSelectBean.getUserAnswer();
        if (StringUtil.isNotEmpty(userAnswer)) {
            problemValue.setUserAnswer(userAnswer);
        }
    }

    @Override
    public void setWritingProblem() {
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            problemValue.setWebContent(mSelectBean.getTrunk());
        }
        List<String> list = new ArrayList<>();
        list.add("");
        mRecyclerAdapter = null;
        problemValue.setImageListAdapter(new BaseRecyclerAdapter<String>(list, R.layout.photo_item, DoProblemPhotoHolder.class, null));
        problemValue.isShowParsingView(View.VISIBLE);
        problemValue.setParsingListener(this);
        problemValue.hiddenCompositon();
        problemValue.setAnswerTitle("参考答案");
        // The same seq-plus-answers join as initReferAnswers, for example "1.a,b2.c".
        String refer = "";
        List<ReferAnswersBean> answersBeen = StringUtil.parsingReferAnswer(mSelectBean.getReferAnswers());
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
            problemValue.setCorrectAnswer(spannable);
        } else
            problemValue.setCorrectAnswer("暂无");
        // Already uploaded images are listed from the comma-separated field, with taps going to
        // onItemClick.
        String image = mSelectBean.getImage();
        if (StringUtil.isNotEmpty(image)) {
            String[] split = image.split(",");
            List<String> imgUrl = Arrays.asList(split);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(imgUrl, R.layout.parsing_photo_item, ParsingPhotoHolder.class, this);
            problemValue.setUserImageAnswer(adapter);
        }
    }

    @Override
    public void setJudgeProblem() {
        problemValue.isShowJudgeView(View.VISIBLE);
        if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
            problemValue.setWebContent(mSelectBean.getTrunk());
        }
        mRecyclerAdapter = new BaseRecyclerAdapter<AnswerBean>(answers, R.layout.judge_problem_item, JudgeRedoProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {
            @Override
            public void onItemClick(View mView, AnswerBean answerBean, int position) {
                // Correctness is taken from every statement, comparing each answer with its user
                // answer.
                answerBean.setParsing(true);
                answers.set(position, answerBean);
                mSelectBean.setAnswers(answers);
                mSelectBean.setRightStatus(WrongProblemFragment.judgeRightStatus(answers));
                // Each answered statement is recorded by its content. The problem counts as parsed
                // once it already was, or once the number of recorded statements equals the number
                // of statements.
                if (answerJugde == null) {
                    answerJugde = new HashMap<>();
                }
                answerJugde.put(answerBean.getContent(), answerBean);
                mSelectBean.setParsing(mSelectBean.isParsing() || answerJugde.size() == answers.size());
                // Each statement's user answer goes into a comma list, with an empty slot for an
                // unanswered statement. For example, three statements with only the second
                // answered as "1" give ",1,".
                String answer = "";
                for (int i = 0; i < answers.size(); i++) {
                    answer += i > 0 ? "," : "";
                    answer += StringUtil.isEmpty(answers.get(i).getUserAnswer()) ? "" : answers.get(i).getUserAnswer();
                }
                mSelectBean.setUserAnswer(answer);
                saveSelect();
                // When every statement is answered, the wrong-problem page is told and the
                // per-statement result is shown.
                if (answerJugde.size() == answers.size()) {
                    mSelectBean.setParsing(true);
                    MessageHandlerList.sendMessage(WrongProblemFragment.class.getSimpleName() + idRecordNo, 0, new ShowDeleteWrongBean(mSelectBean, mPostion));
                    judgeParsing();
                }
            }
        });
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        // A bean already parsed shows its result on entry.
        if (mSelectBean.isParsing()) {
            judgeParsing();
        }
    }

    /**
     * The judge question is parsing
     */
    private void judgeParsing() {
        // mRecyclerAdapter must already be the judge adapter, since its data is refreshed from
        // answers here.
        showDefault();
        mRecyclerAdapter.setmDatas(answers);
        String userAnswer = "";
        String answer = "";
        boolean flag = false;
        for (int i = 0; i < answers.size(); i++) {
            if (flag) {
                userAnswer += " ";
                answer += " ";
            } else if (!flag) {
                flag = true;
            } else {
                flag = false;
            }
            // The user answer and the reference answer are both parsed as integers. Above 0 means
            // a "correct" label and anything else a "wrong" label, numbered from 1. An empty user
            // answer gets the "not done" label. For example, user answers "1" and "" against
            // reference answers "1" and "0" show "1正确 2未做" and "1正确 2错误". A non-numeric value
            // makes Integer.valueOf throw NumberFormatException.
            if (StringUtil.isNotEmpty(answers.get(i).getUserAnswer())) {
                if (Integer.valueOf(answers.get(i).getUserAnswer()) > 0)
                    userAnswer += (i + 1) + "正确";
                else
                    userAnswer += (i + 1) + "错误";
            } else {
                userAnswer += (i + 1) + "未做";
            }
            if (Integer.valueOf(answers.get(i).getAnswer()) > 0) {
                answer += (i + 1) + "正确";
            } else
                answer += (i + 1) + "错误";
        }
        if (StringUtil.isNotEmpty(userAnswer))
            problemValue.setUserAnswer(userAnswer);
        if (StringUtil.isNotEmpty(answer)) {
            problemValue.setCorrectAnswer(answer);
        }
    }

    /**
     * Shows the scope, analysis and knowledge points
     */
    @Override
    public void showDefault() {
        // The scope is the suitbles joined with "/". Each of the three parts is set only when
        // non-empty, so the widget keeps its previous text otherwise.
        problemValue.isShowAnswerView(View.VISIBLE);
        List<String> suitbles = mSelectBean.getSuitbles();
        if (suitbles != null && suitbles.size() > 0) {
            String suitble = "";
            boolean flag = false;
            for (int i = 0; i < suitbles.size(); i++) {
                if (flag) {
                    suitble += "/";
                } else
                    flag = true;
                suitble += suitbles.get(i);
            }
            if (StringUtil.isNotEmpty(suitble))
                problemValue.setScope(suitble);
        }

        // The analysis pieces are concatenated with no separator and rendered as HTML.
        List<String> analysis = mSelectBean.getAnalysis();
        if (analysis != null && analysis.size() > 0) {
            String analy = "";
            for (int i = 0; i < analysis.size(); i++) {
                if (StringUtil.isNotEmpty(analysis.get(i))) {
                    analy += analysis.get(i);
                }

            }
            if (StringUtil.isNotEmpty(analy))
                problemValue.setParsing(Html.fromHtml(analy));
        }

        // The knowledge points are joined with commas, for example "x,y".
        List<String> knpoints = mSelectBean.getKnpoints();
        if (knpoints != null && knpoints.size() > 0) {
            String knpoint = "";
            boolean flag = false;
            for (int i = 0; i < knpoints.size(); i++) {
                if (flag) {
                    knpoint += ",";
                } else
                    flag = true;
                knpoint += knpoints.get(i);
            }
            if (StringUtil.isNotEmpty(knpoint))
                problemValue.setKnowledge(knpoint);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 1 is handled. Other codes and cancelled picks
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Without storage, a toast is shown and parseResult stays unchanged.
                    if (Utils.hasSdcard()) {
                        parseResult.addAll(Album.parseResult(data));
                        // The adapter with preview and delete is built on the first return (the
                        // setup's one-cell list is not kept in mRecyclerAdapter). Later returns
                        // give it the grown list.
                        if (mRecyclerAdapter == null) {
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
        // Both the edit button and the problem text open the answer pop, and only when it is not
        // already showing.
        switch (v.getId()) {
            case R.id.btn_edit_answer:
            case R.id.tv_problemContent:
                if (null == mEditTextPop || !mEditTextPop.isShowing()) {//没弹出空间的时候才能弹出控件
                    UIUtils.hideInput(null);//隐藏键盘
                    if (mEditTextPop == null)
                        mEditTextPop = new EditTextPop(MainActivity.getMainActivity());
                    showPopWinDow();
                }
                break;
            // The answer pop is closed before the album opens. The album may return 4 minus the
            // photos already held, so 1 held photo leaves 3 more.
            case R.id.btn_up_answer:
                if (mEditTextPop != null && mEditTextPop.isShowing()) {
                    mPopDismiss();
                }
                Album.startAlbum(this, CAMERA_REQUEST_CODE, 4 - parseResult.size()
                        , ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12)
                        , ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12)
                );
                break;
        }
    }

    /**
     * Shows the answer edit pop above the keyboard
     */
    private void showPopWinDow() {
        // The title height is 12% of the screen width, cast to int and then doubled. For example,
        // a width of 1080 gives 129, and 129 doubled gives 258.
        DisplayParams instance = DisplayParams.getInstance(UIUtils.getmContext());//获取宽高
        int titleHeight = (int) (instance.screenWidth * 0.12);//获取标题头的高度
        titleHeight *= 2;
        // Nothing is shown until a non-zero keyboard height is cached and the pop exists. A show
        // event that arrives before the first edit click therefore does nothing.
        if (DataCaChe.getKeyboardHeight() != 0 && null != mEditTextPop) {
            String etProblem = problemValue.getEtProblem();//获取题的内容
            mEditTextPop.setContent(etProblem);
            // Done copies the pop's text back into the problem, hides the keyboard, and closes the
            // pop. Returning true consumes every editor action.
            mEditTextPop.setEditorListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        problemValue.setEtProblem(mEditTextPop.getContent());
                        UIUtils.hideInput(mEditTextPop.getWindowToken());
                        mPopDismiss();
                    }

                    return true;
                }
            });
            // A touch outside the pop closes it.
            mEditTextPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mEditTextPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // One device model is placed title/3 above the keyboard height and all others a full
            // title below it. With a keyboard height of 800 and a title of 258, that gives y = 714
            // and y = 1058.
            if ("MI 2SC".equals(Build.MODEL))
                mEditTextPop.showAtLocation(problemValue, Gravity.NO_GRAVITY, 0, DataCaChe.getKeyboardHeight() - (titleHeight / 3));//在底部显示
            else
                mEditTextPop.showAtLocation(problemValue, Gravity.NO_GRAVITY, 0, DataCaChe.getKeyboardHeight() + titleHeight);//在底部显示
        }
    }


    /**
     * Hide the pop
     */
    private void mPopDismiss() {
        if (mEditTextPop != null) {
            mEditTextPop.dismiss();
        }
    }


    /**
     * show dailog
     *
     * @param imageUrls
     */
    public void showDailog(List<String> imageUrls, int position) {
        // Closes any open preview first, so only one preview is ever shown.
        dismissPreviewDialog();//显示大图

        mAlbumPreviewDialog = new MyAlbumPreviewDialog(MainActivity.getMainActivity(), imageUrls, position);
        // A tap reported by the preview closes it.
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

    /**
     * Dismisses the image preview dialog
     */
    private void dismissPreviewDialog() {
        if (mAlbumPreviewDialog != null && mAlbumPreviewDialog.isShowing()) {
            mAlbumPreviewDialog.dismiss();
        }
    }

    /**
     * Shows the correct and user answers of a fill-in-the-blank question
     */
    public void correctAnswer() {
        // The reference answers are numbered and joined with no separator, for example "1.x2.y",
        // and shown as HTML.
        boolean flag = false;
        if (answers != null && answers.size() > 0) {
            String answerStr = "";
            for (int i = 0; i < answers.size(); i++) {

                answerStr += (i + 1) + "." + answers.get(i).getAnswer();
            }
            problemValue.setCorrectAnswer(Html.fromHtml(answerStr));
        }

        String userAnswer = "";
        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
            
            // The user answer is split on commas and joined with spaces, with a "9" entry shown as
            // empty. For example, "a,9,c" becomes "a  c". When the user answer is empty, the
            // answers of the bean's myanswers are used instead.
            String[] split = mSelectBean.getUserAnswer().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (flag)
                        userAnswer += " ";
                    else
                        flag = true;
                    userAnswer += ("9".equals(split[i]) ? "" : split[i]);
                }
            }
        } else {
            List<AnswerBean> myanswers = mSelectBean.getMyanswers();
            if (myanswers != null && myanswers.size() > 0) {
                for (int i = 0; i < myanswers.size(); i++) {
                    if (flag)
                        userAnswer += " ";
                    else
                        flag = true;
                    userAnswer += myanswers.get(i).getAnswer();
                }
            }
        }

        // Left unchanged when there is no user answer, so no placeholder is shown for
        // fill-in-the-blank problems.
        if (StringUtil.isNotEmpty(userAnswer))
            problemValue.setUserAnswer(userAnswer);
    }

    /**
     * Delivered on the main thread. The bean's flag shows or hides the answer pop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPopBean mShowPopBean) {
        if (!mShowPopBean.isShow()) {
            mPopDismiss();
        } else {
            showPopWinDow();
        }
    }


    @Override
    public void onItemClick(View mView, List<String> strings, int position) {

            // Opens the preview of the tapped answer image, starting at its position.
            showDailog(strings, position);

    }

    @Override
    public void onInputText(String txt) {
        if (StringUtil.isNotEmpty(txt)) {

            // Blanks are separated by "§", an empty blank given as " ". Any empty blank resets the
            // stored answer to "" and skips grading, for example "a§ §b".
            String userAnswer[] = txt.split("§");
            boolean isComplete = true;
            for (int i = 0; i < userAnswer.length; i++) {
                if (StringUtil.isEmpty(userAnswer[i].trim())) {
                    isComplete = false;
                    break;
                }

            }
            mSelectBean.setUserAnswer(isComplete ? txt : "");
            if (isComplete) {
                mSelectBean.setRightStatus(WrongProblemFragment.fillRightStatus(answers, userAnswer));
                getSubReferanswers();
                // Redrawn without a listener: the redraw fills the blanks, which would otherwise
                // come back here as new input, again and again.
                problemValue.initFillBlank(mSelectBean, null);
                initReferAnswers();
                showDefault();
                correctAnswer();
            }

        }
        // Runs for empty input as well, so clearing a blank is cached too.
        saveSelect();

    }

    @Override
    public void clear() {
        // Releases the widget, bean, lists, adapter and dialogs, and nulls each one. Most methods
        // above dereference these fields without null checks, so none of them may run after this
        // call.
        if (problemValue != null) {
            problemValue.clear();
            problemValue = null;
        }
        if (mSelectBean != null) {
            mSelectBean.clear();
            mSelectBean = null;
        }

        if (answers != null) {
            answers.clear();
            answers = null;
        }

        if (answerJugde != null) {
            answerJugde.clear();
            answerJugde = null;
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
        mEditTextPop = null;
        super.clear();
    }
}
