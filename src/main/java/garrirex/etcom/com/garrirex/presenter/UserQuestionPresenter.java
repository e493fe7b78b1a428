/*
 * Drives one question screen: initProblem reads a SelectBean and, depending on its type code,
 * either binds answering widgets through the ProblemValue taken from the view, or calls
 * showParsingUI when DataCaChe reports parsing mode. showParsingUI shows the correct, reference
 * and user answers together with correction voice, images and text. Option clicks, the edit popup
 * and fill-blank input update mSelectBean and then call saveData, which sets the done flag, writes
 * the bean through ProblemDAO and puts it into DataCaChe's submit map under its sub id. Media
 * player, preview dialog and edit popup state live in fields shared by the callbacks. initProblem
 * must run before the other methods, and clear releases everything.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.ReferAnswersBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.VoiceBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.EditTextPop;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.common.widget.ProblemValue;
import garrirex.etcom.com.garrirex.module.DAO.ProblemDAO;
import garrirex.etcom.com.garrirex.module.Interface.ConfirmListener;
import garrirex.etcom.com.garrirex.module.Interface.InputListener;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.JudgeProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.MultipleSelectProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.OnlineProblemPhotoHolder;
import garrirex.etcom.com.garrirex.module.holder.ParsingPhotoHolder;
import garrirex.etcom.com.garrirex.module.holder.SelectProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.VoiceHolder;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserQuestionsView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the edit and upload buttons, as the item listener for photo lists
 * (a click opens the preview dialog) and as the InputListener that receives fill-blank text.
 */
public class UserQuestionPresenter extends MvpBasePresenter<IUserQuestionsView> implements View.OnClickListener, OnRecyclerViewItemClickListener<List<String>>,InputListener {

    /**
     * Options of the current question, sorted by seq. The same AnswerBean objects back the
     * adapters and are changed by the click handlers, so selection state and user answers are
     * shared between the list and saveData.
     */
    private ArrayList<AnswerBean> answers;
    /**
     * Holds the adapter built most recently; each branch of initProblem and showParsingUI replaces
     * it, and clear releases it.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * At most one preview dialog at a time; showDailog dismisses the previous one before creating
     * a new one.
     */
    private MyAlbumPreviewDialog mAlbumPreviewDialog;
    private SelectBean mSelectBean;
    /**
     * Created on the first voice click, then reset and reused for later clips; only clear releases
     * it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Animation of the voice icon clicked last; it is stopped before another clip starts and when
     * playback completes.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Icon of the voice item clicked last, found by its view tag; the completion listener and
     * stopPlayer change this icon.
     */
    private ImageView ivVoice;
    private PopupWindow popupWindow = null;
    /**
     * Obtained in initCorrecting when correction voices exist; a voice click checks it to decide
     * between stopping and playing.
     */
    private AudioManager mAm;
    /**
     * Created on the first edit click, against the main activity, and reused for later edits.
     */
    private EditTextPop mEditTextPop;
    /**
     * 问题各个属性
     */
    private ProblemValue mProblemValue;
    /**
     * Analysis text that showDefault builds by joining every non-empty analysis entry.
     */
    private String analy;
    /**
     * Correct-answer text for judge questions (type "7"), which showParsingUI rebuilds on each
     * call.
     */
    private String answer;
    /**
     * Starts true; each opening of the editor sets it to false.
     */
    private boolean isHideInput = true;
    /**
     * When this is empty, parsing views fill in the user's answer; when it is non-empty, that step
     * is skipped in every type.
     */
    private String isUserAnswer;
    /**
     * Photo paths for types "4" and "6", split from the bean's comma-separated image string.
     */
    private ArrayList<String> imgList;
    /**
     * Latest text from the edit popup or the stored answer. saveData stores it as the user answer for type "4".
     */
    private String etProblem;

    public UserQuestionPresenter(Context context) {
        super(context);
    }

    /**
     * Must run first. It stores the bean and answer flag, takes the ProblemValue from the view,
     * then builds either the answering UI or the parsing UI for the bean's type code. A null bean
     * leaves every widget unset, and a type code other than 1, 2, 3, 4, 6 or 7 gets only the
     * common setup.
     */
    public void initProblem(SelectBean mData, String isUseranswer) {
        mSelectBean = mData;
        mProblemValue = getProxyView().getProblemValue();
        isUserAnswer = isUseranswer;
        if (mSelectBean != null) {
            answers = mSelectBean.getAnswers();
            // Sorts the options in place by seq, ascending, so list positions match option order.
            // The click handlers rely on this when they use positions as indexes.
            MySort.sortList(answers,"seq","ASC");
            // Parsing mode only reveals the answer area. Answering mode instead clears each
            // option's selection and stamps the question's sub id on it. Views are later found by
            // tag plus sub id: tag "A" on sub id 12 gives "A12".
            if (DataCaChe.isParsing()) {
                mProblemValue.isShowAnswerView(View.VISIBLE);
            } else {
                mProblemValue.showShareBt();
                if (answers != null && answers.size() > 0) {
                    for (int i = 0; i < answers.size(); i++) {
                        answers.get(i).setSelect(false);
                        answers.get(i).setSubId(mSelectBean.getSubId() + "");
                    }
                }
            }
            // The free-text input stays hidden for every type; type "4" shows its own editor
            // through isShowParsingView.
            mProblemValue.goneEtInput();
            switch (mSelectBean.getType()) {
                case "1":
                    // A fill-blank question is built only when its stem is non-empty, since
                    // initFillBlank renders the blanks out of the stem.
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        if (DataCaChe.isParsing()) {
                            showParsingUI();
                        } else {
                            mProblemValue.initFillBlank(mSelectBean,UserQuestionPresenter.this);
                        }
                    }
                    break;
                case "2":
                    mProblemValue.isShowRecycelView(View.VISIBLE);
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        // Renders the stem as HTML; types 2, 3, 4, 6 and 7 all do this before
                        // building their option or answer widgets.
                        getHtmlTxt();
                    }
                    if (DataCaChe.isParsing()) {
                        showParsingUI();
                    } else {
                        // Single-choice click: marks the clicked option's view as selected, clears
                        // the user answer and selection of every other option, stores the clicked
                        // tag as the question's answer, saves, then asks the view to move to the
                        // next question.
                        OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener<AnswerBean>() {
                            @Override
                            public void onItemClick(View mView, final AnswerBean answer, final int position) {
                                //保存答案
                                View v = mView.getRootView();
                                // Option views are tagged with tag plus sub id; a view that is not
                                // laid out yet comes back null and is skipped.
                                TextView viewWith = (TextView) v.findViewWithTag(answer.getTag()+answer.getSubId());
                                if (viewWith!=null){
                                    viewWith.setSelected(true);
                                }
                                // Position is skipped, so the setSelected call below always
                                // receives false and only the other options get deselected.
                                for (int i = 0; i < answers.size(); i++) {
                                    if (i!=position){
                                        answers.get(i).setUserAnswer("");
                                        viewWith = (TextView) v.findViewWithTag(answers.get(i).getTag()+answers.get(i).getSubId());
                                        if (viewWith!=null){
                                            viewWith.setSelected(i==position);
                                        }
                                    }
                                }
                                answers.set(position, answer);
                                // A single choice keeps exactly one tag, for example "B",
                                // replacing any earlier choice.
                                mSelectBean.setUserAnswer(answer.getTag());
                                // Saves before moving on, so the answer is already in the database
                                // and submit map when the next question loads.
                                saveData(getProxyView().getParseResult());
                                boolean isMater = getProxyView().isMater();// 状态
                                getProxyView().NextProblem(new NextProblem(isMater));// 下一题
                            }
                        };
                        adapter = new BaseRecyclerAdapter(answers, R.layout.select_problem_item,
                                SelectProblemHolder.class, itemClickListener);
                        mProblemValue.setRecyckerAdapter(adapter);
                        mProblemValue.isShowRecycelView(View.VISIBLE);
                    }
                    break;
                case "3":
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        getHtmlTxt();
                    }
                    if (DataCaChe.isParsing()) {
                        showParsingUI();
                    } else {
                        // Multiple-choice click: keeps the question's answer as a comma list of
                        // the selected tags and saves without moving to the next question.
                        adapter = new BaseRecyclerAdapter(answers, R.layout.multiple_select_problem_item,
                                MultipleSelectProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {

                            @Override
                            public void onItemClick(View mView, AnswerBean answer, int position) {
                                // A selected option appends its tag: with "A" stored, clicking C
                                // gives "A,C"; with nothing stored, the tag becomes the whole
                                // answer.
                                if (answer.isSelect()) {
                                    if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                                        mSelectBean.setUserAnswer(mSelectBean.getUserAnswer() + "," + answer.getTag());

                                    } else {
                                        mSelectBean.setUserAnswer(answers.get(position).getTag());
                                    }
                                    answers.get(position).setUserAnswer(answer.getTag());
                                } else {
                                    // A deselected option rebuilds the list without its tag, and
                                    // flag puts a comma only between kept items: "A,C,D" minus C
                                    // gives "A,D", and removing the last tag gives "".
                                    String[] split = mSelectBean.getUserAnswer().split(",");
                                    String result = "";
                                    boolean flag = false;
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
                                    answer.setUserAnswer("");
                                }
                                //多选点击之后   更新ui选项分两种   一种是选中的   另一种是未选中的
                                View v = mView.getRootView();
                                // Repaints every option view from its own isSelect state, so views
                                // stay in step with the list after each toggle.
                                answers.set(position, answer);
                                for (int i = 0; i < answers.size(); i++) {
                                    View viewWith = v.findViewWithTag(answers.get(i).getTag()+answers.get(i).getSubId());
                                    if (viewWith!=null){
                                        viewWith.setSelected(answers.get(i).isSelect());
                                    }
                                }

                                saveData(getProxyView().getParseResult());
                            }
                        });
                        mProblemValue.setRecyckerAdapter(adapter);
                        mProblemValue.isShowRecycelView(View.VISIBLE);
                    }
                    break;
                case "4":
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        getHtmlTxt();
                    }
                    // Registered in both modes, before the mode check.
                    mProblemValue.setParsingListener(this);
                    if (DataCaChe.isParsing()) {  // 解析视图
                        showParsingUI();
                    } else {
                        mProblemValue.isShowParsingView(View.VISIBLE);
                        // Restores an earlier text answer into both the field and the editor.
                        // saveData reads etProblem, so the old text survives a save even when the
                        // popup is never opened.
                        if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                            etProblem = mSelectBean.getUserAnswer();
                            mProblemValue.setEtProblem(mSelectBean.getUserAnswer());
                        }
                        //图片 多张  分割
                        String image = mSelectBean.getImage();
                        //1.初始化图片集合
                        imgList = new ArrayList<String>();
                        //2.图片不为空才填入数据  为空 不填   显示加号
                        if (StringUtil.isNotEmpty(image)) {
                            // Splits the stored image string on commas, e.g. "a.jpg,b.jpg" gives
                            // two entries, and hands the list to the view as the current upload
                            // result.
                            String[] imgs = image.split(",");
                            if (imgs != null) {
                                //封装一级集合数据
                                for (int i = 0; i < imgs.length; i++) {
                                    imgList.add(imgs[i]);
                                }
                                //设置上传集合
                                getProxyView().setParseResult(imgList);
                            }
                        } else {
                            // With no stored images, the photo adapter gets one empty entry. This
                            // presenter is its item listener, so clicks go to onItemClick.
                            imgList.add("");
                            adapter = new BaseRecyclerAdapter(imgList, R.layout.photo_item,
                                    OnlineProblemPhotoHolder.class, this);
                            mProblemValue.setImageListAdapter(adapter);
                        }
                    }
                    break;
                case "6":
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        getHtmlTxt();
                    }
                    if (DataCaChe.isParsing()) {
                        showParsingUI();
                    } else {
                        //图片 多张  分割
                        String image = mSelectBean.getImage();
                        //1.初始化图片集合
                        imgList = new ArrayList<String>();
                        //2.图片不为空才填入数据  为空 不填   显示加号
                        if (StringUtil.isNotEmpty(image)) {
                            String[] imgs = image.split(",");
                            if (imgs != null) {
                                //封装一级集合数据
                                for (int i = 0; i < imgs.length; i++) {
                                    imgList.add(imgs[i]);
                                }
                                //设置上传集合
                                getProxyView().setParseResult(imgList);
                            }
                        } else {
                            imgList.add("");
                            adapter = new BaseRecyclerAdapter(imgList, R.layout.photo_item,
                                    OnlineProblemPhotoHolder.class, this);
                            mProblemValue.setImageListAdapter(adapter);
                        }
                        // Type "6" keeps the answer area but hides the text-edit button, so its
                        // answer comes from photos and the composition listener.
                        mProblemValue.isShowParsingView(View.VISIBLE);
                        mProblemValue.isShowEditAnswer(View.GONE);
                        mProblemValue.setCompositionListener(this);
                    }
                    break;
                case "7":
                    if (StringUtil.isNotEmpty(mSelectBean.getTrunk())) {
                        getHtmlTxt();
                    }
                    if (DataCaChe.isParsing()) {
                        showParsingUI();
                    } else {
                        mProblemValue.isShowJudgeView(View.VISIBLE);
                        // Judge options use the same list. A click writes the option back and
                        // resets the bean's answer list, then saveData joins each option's user
                        // answer into the stored string.
                        adapter = new BaseRecyclerAdapter(answers, R.layout.judge_problem_item,
                                JudgeProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {

                            @Override
                            public void onItemClick(View mView, AnswerBean answerBean, int position) {
                                answers.set(position, answerBean);
                                mSelectBean.setAnswers(answers);
                                saveData(getProxyView().getParseResult());

                            }
                        });
                        mProblemValue.setRecyckerAdapter(adapter);
                    }
                    break;
            }
        }

    }

    /**
     * Turns runs of spaces into non-breaking spaces so HTML parsing keeps them. It then parses the
     * stem with an image getter bound to the problem TextView, so images in the stem load into
     * that view.
     */
    private void getHtmlTxt() {
        final String spacedTrunk = StringUtil.spaceRunsToNbsp(mSelectBean.getTrunk());
        Spanned spanned = Html.fromHtml(spacedTrunk, new UrlImageGetter(mProblemValue.getTvProblem(), UIUtils.getmContext()), null);
        mProblemValue.setProblem(spanned);
    }

    /**
     * Read-only view of a finished question. showDefault fills scope, analysis and knowledge
     * points; initCorrecting fills correction voice, images and text; the switch then shows
     * correct and user answers in the format of each type.
     */
    public void showParsingUI() {
        showDefault();
        initCorrecting();// 设置批改
        switch (mSelectBean.getType()) {
            case "1":
                // The fill-blank parsing UI is built through Poster, and any exception is only
                // printed, so a failure leaves the blanks and answers unset without stopping the
                // screen.
                Poster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mProblemValue.initFillBlank(mSelectBean, UserQuestionPresenter.this, true);
                            correctAnswer();//设置答案
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case "2":
                // A null item listener makes the options display-only in parsing mode.
                adapter = new BaseRecyclerAdapter(answers, R.layout.select_problem_item,
                        SelectProblemHolder.class, null);
                mProblemValue.setRecyckerAdapter(adapter);
                mProblemValue.isShowRecycelView(View.VISIBLE);
                String answerStr = "";
                //答案    从标签集合中取
                List<AnswerBean> parsingAnswers = mSelectBean.getAnswers();
                boolean flag = false;
                // The correct answer is the tags of options whose flag is 1, joined with no
                // separator: flag 1 on B alone gives "B". With none flagged it shows "暂无".
                if (parsingAnswers != null && parsingAnswers.size() > 0) {
                    for (int i = 0; i < parsingAnswers.size(); i++) {
                        if (parsingAnswers.get(i).getFlag() == 1) {
                            answerStr = answerStr + (parsingAnswers.get(i).getTag());
                        }
                    }
                }
                if (StringUtil.isEmpty(answerStr)) {
                    answerStr = "暂无";
                }
                if (StringUtil.isEmpty(isUserAnswer)) {
                    //用户答案
                    String userAnswer = "";
                    flag = false;
                    // The stored comma list is shown with spaces, so "A,C" becomes "A C". Without
                    // a stored answer the tags in myanswers are used, and with neither it shows
                    // "未做".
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
                    } else {
                        List<AnswerBean> myanswers = mSelectBean.getMyanswers();
                        if (myanswers != null && myanswers.size() > 0) {
                            for (int i = 0; i < myanswers.size(); i++) {
                                if (flag) {
                                    userAnswer += " ";
                                } else {
                                    flag = true;
                                }
                                userAnswer += myanswers.get(i).getTag();
                            }
                        }
                    }
                    if (StringUtil.isEmpty(userAnswer)) {
                        userAnswer = "未做";
                    }
                    // Copies the whole display string into every option.
                    if (answers != null && answers.size() > 0) {
                        for (int i = 0; i < answers.size(); i++) {
                            answers.get(i).setUserAnswer(userAnswer);
                        }
                    }
                    mProblemValue.setUserAnswer(userAnswer);
                    mProblemValue.setCorrectAnswer(answerStr);//设置答案
                }
                break;
            case "3":
                adapter = new BaseRecyclerAdapter(answers, R.layout.multiple_select_problem_item,
                        MultipleSelectProblemHolder.class, null);
                mProblemValue.setRecyckerAdapter(adapter);
                mProblemValue.isShowRecycelView(View.VISIBLE);
                flag = false;
                //getAnswers()获取到的是这个题目的正确答案
                //答案    从标签集合中取
                answerStr = "";
                // Correct tags are joined with commas here, unlike type "2": flags on A and C give
                // "A,C", which is passed through HtmlSpanner.
                if (answers != null && answers.size() > 0) {
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).getFlag() == 1) {
                            if (flag) {
                                answerStr = answerStr + ",";
                            } else {
                                flag = true;
                            }
                            answerStr = answerStr + answers.get(i).getTag();
                        }
                    }
                }
                /**
                 * getMyanswers()这个是一道题的用户答案
                 */
                //用户答案
                flag = false;
                String userAnswer = "";
                // The user answer is built the same way as in type "2": the stored comma list is
                // shown with spaces, the myanswers tags are the fallback, and "未做" is used when
                // both are empty.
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
                } else {
                    List<AnswerBean> myanswers = mSelectBean.getMyanswers();
                    if (myanswers != null && myanswers.size() > 0) {
                        for (int i = 0; i < myanswers.size(); i++) {
                            if (flag) {
                                userAnswer += " ";
                            } else {
                                flag = true;
                            }
                            userAnswer += myanswers.get(i).getTag();
                        }
                    }
                }
                if (StringUtil.isEmpty(userAnswer)) {
                    userAnswer = "未做";
                }
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                mProblemValue.setCorrectAnswer(htmlSpanner.fromHtml(answerStr));
                if (StringUtil.isEmpty(isUserAnswer)) { // 使用用户的答案隐藏
                    //因为要对每一个选项进行更新 ，故取ansers集合 进行遍历
                    for (int i = 0; i < answers.size(); i++) {
                        // An option is marked when its tag occurs anywhere in the user-answer
                        // text, by substring, so "A C" marks A and C.
                        if (userAnswer.contains(answers.get(i).getTag())) {
                            answers.get(i).setUserAnswer(answers.get(i).getTag());
                        }
                    }
                    //设置用户答案
                    mProblemValue.setUserAnswer(userAnswer);
                }
                break;
            case "4":
                //参考答案
                String refer = getReferStr();
                if (StringUtil.isNotEmpty(refer)) {
                    HtmlSpanner mHtmlSpanner = new HtmlSpanner();
                    final Spannable spannable = mHtmlSpanner.fromHtml(refer);
                    mProblemValue.setReferAnswer(spannable);
                } else {
                    mProblemValue.setReferAnswer("暂无");
                }
                //用户答案    图片 或者 文字
                String userAnswers = "";
                // Typed text wins over myanswers; myanswers tags are joined with single spaces,
                // with no leading space before the first.
                if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                    userAnswers = mSelectBean.getUserAnswer();
                } else {
                    List<AnswerBean> myanswers = mSelectBean.getMyanswers();
                    if (myanswers != null && myanswers.size() > 0) {
                        for (int i = 0; i < myanswers.size(); i++) {
                            userAnswers += i == 0 ? "" : " ";
                            userAnswers += myanswers.get(i).getTag();
                        }
                    }
                }
                List<String> apics = mSelectBean.getApics();
                mProblemValue.hiddenCompositon();
                // Answer photos go into a preview-capable list. "未做" is set only when there are no
                // photos and no text, so photos alone leave the text empty.
                if (apics != null && apics.size() > 0) {
                    adapter = new BaseRecyclerAdapter(apics, R.layout.parsing_photo_item, ParsingPhotoHolder.class, this);
                    mProblemValue.setUserImageAnswer(adapter);
                } else if (StringUtil.isEmpty(userAnswers)) {
                    userAnswers = "未做";
                }
                if (StringUtil.isEmpty(isUserAnswer)) { // 使用用户的答案隐藏
                    //设置用户答案
                    mProblemValue.setUserAnswer(userAnswers);
                }
                break;
            case "6":
                // 参考答案
                refer = getReferStr();
                mProblemValue.hiddenCompositon();
                if (StringUtil.isNotEmpty(refer)) {
                    HtmlSpanner mHtmlSpanner = new HtmlSpanner();
                    final Spannable spannable = mHtmlSpanner.fromHtml(refer);
                    mProblemValue.setReferAnswer(spannable);
                } else {
                    mProblemValue.setReferAnswer("暂无");
                }
                //用户答案
                List<String> apics1 = mSelectBean.getApics();
                if (apics1 != null && apics1.size() > 0) {
                    adapter = new BaseRecyclerAdapter(apics1, R.layout.parsing_photo_item, ParsingPhotoHolder.class, this);
                    mProblemValue.setUserImageAnswer(adapter);
                }
                // Marking details show one of two buttons: a record id above zero opens the
                // article screen with that id as "idRecordNo"; otherwise non-empty content lets
                // the view show the analysis object itself.
                if (mSelectBean.getArtAnalysis() != null) {
                    if (mSelectBean.getArtAnalysis().getRecordId() > 0) {
                        mProblemValue.showCheckResults();
                        mProblemValue.settCheckResultsListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent articleActivity=AppIntent.getGetArticleActivity(UIUtils.getmContext());
                                int recordId = mSelectBean.getArtAnalysis().getRecordId();
                                articleActivity.putExtra("idRecordNo",recordId);
                                getProxyView().toArticle(articleActivity);
                            }
                        });
                    } else if (StringUtil.isNotEmpty(mSelectBean.getArtAnalysis().getContent())) {
                        mProblemValue.showCheckAnswers();
                        mProblemValue.setCheckAnswersListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getProxyView().showCheckAnswers(mSelectBean.getArtAnalysis());
                            }
                        });
                    }
                }
                break;
            case "7":
                mProblemValue.isShowJudgeView(View.VISIBLE);
                adapter = new BaseRecyclerAdapter(answers, R.layout.judge_problem_item,
                        JudgeProblemHolder.class, null);
                mProblemValue.setRecyckerAdapter(adapter);
                userAnswer = "";
                answer = "";
                flag = false;
                // For each option index, the user's entry is the myanswers item at that index,
                // shown as seq plus "正确" when its answer parses to an integer above zero, "错误" at
                // or below zero, and "未做" when empty. Indexes beyond myanswers show index+1 plus
                // "未做".
                List<AnswerBean> myanswers = mSelectBean.getMyanswers();
                if (myanswers != null && myanswers.size() > 0) {
                    for (int i = 0; i < answers.size(); i++) {
                        if (i < myanswers.size()) {
                            if (flag) {
                                userAnswer += " ";
                            } else {
                                if (!flag) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }
                            }
                            if (StringUtil.isNotEmpty(myanswers.get(i).getAnswer())) {
                                // Answer values must be integer strings, since Integer.valueOf
                                // parses them.
                                if (Integer.valueOf(myanswers.get(i).getAnswer()) > 0) {
                                    userAnswer += myanswers.get(i).getSeq() + ".正确 ";
                                } else {
                                    userAnswer += myanswers.get(i).getSeq() + ".错误 ";
                                }
                            } else {
                                userAnswer += myanswers.get(i).getSeq() + ".未做 ";
                            }

                        } else {
                            userAnswer += (i + 1) + ".未做  ";
                        }
                    }
                } else {
                    if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                        // Falls back to the stored comma list written by saveData, with slot i
                        // mapped to item i+1. Storing "1,0" with three options shows "1.正确 2.错误
                        // 3.未做". Java's split drops trailing empty slots, so "1,," counts as one
                        // slot, and an empty slot in the middle adds nothing.
                        String[] split = mSelectBean.getUserAnswer().split(",");
                        if (split != null && split.length > 0) {
                            for (int i = 0; i < answers.size(); i++) {
                                if (i < split.length) {
                                    if (StringUtil.isNotEmpty(split[i])) {
                                        if (Integer.valueOf(split[i]) > 0) {
                                            userAnswer += (i + 1) + ".正确 ";
                                        } else {
                                            userAnswer += (i + 1) + ".错误 ";
                                        }
                                    }
                                } else {
                                    userAnswer += (i + 1) + ".未做 ";
                                }
                            }
                        }
                    } else {
                        // No stored answer at all shows every item as not done, numbered from 1.
                        for (int i = 0; i < answers.size(); i++) {
                            userAnswer += (i + 1) + ".未做 ";
                        }
                    }
                }
                flag = false;
                // The correct answer is built from each option's own answer value and seq, using
                // the same positive or non-positive rule as the user answer; options with an empty
                // value add nothing.
                for (int i = 0; i < answers.size(); i++) {
                    if (flag) {
                        answer += " ";
                    } else {
                        if (!flag) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                    if (StringUtil.isNotEmpty(answers.get(i).getAnswer())) {
                        if (Integer.valueOf(answers.get(i).getAnswer()) > 0) {
                            answer += answers.get(i).getSeq() + ".正确 ";
                        } else {
                            answer += answers.get(i).getSeq() + ".错误 ";
                        }
                    }

                }
                // Both lines are set only when non-empty; the user line also requires isUserAnswer
                // to be empty, as in the other types.
                if (StringUtil.isNotEmpty(userAnswer) && StringUtil.isEmpty(isUserAnswer)) {
                    mProblemValue.setUserAnswer(userAnswer);
                }
                if (StringUtil.isNotEmpty(answer)) {
                    mProblemValue.setCorrectAnswer(answer);
                }
                break;
        }
    }

    @Override
    public void onInputText(String txt) {
        saveData(getProxyView().getParseResult(),txt);
    }

    /**
     * Builds the reference-answer text from referAnswers, which may take three shapes. A JSON
     * array of {seq, answers} objects gives "seq." plus that group's strings run together, with
     * two spaces between groups. A plain list of strings, or a single String, is numbered from 1
     * with no separator. Returns "" when nothing matches.
     */
    private String getReferStr() {
        String refer = "";
        List<ReferAnswersBean> answersBeen = getReferList();
        if (answersBeen != null) {
            int i = 0;
            // Example: [{seq:1,answers:["x","y"]},{seq:2,answers:["z"]}] gives "1.xy  2.z". A
            // group with null answers still adds its "seq." but does not advance i.
            for (ReferAnswersBean rab : answersBeen) {
                refer += i > 0 ? "  " : "";
                refer += rab.getSeq() + ".";
                List<String> answer = rab.getAnswers();
                if (answer != null) {
                    for (String str : answer) {
                        refer += str;
                    }
                    i++;
                }
            }
        } else {
            ReferAnswersBean answersBean = null;
            try {
                Gson mGson = new Gson();
                // Wraps the raw value as the "answers" field of a JSON object so Gson can read a
                // bare array; parse errors are printed and leave answersBean null.
                answersBean = mGson.fromJson("{\"answers\":" + mSelectBean.getReferAnswers() + "}", ReferAnswersBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (answersBean != null && answersBean.getAnswers() != null) {
                List<String> referAnswer = answersBean.getAnswers();
                int i = 0;
                for (String str : referAnswer) {
                    refer += (i + 1) + ".";
                    refer += str;
                    i++;
                }
            } else {
                ArrayList referAnswers = null;
                // Last resort: a String becomes one entry and an ArrayList is used as it is, each
                // numbered from 1, so ["p","q"] gives "1.p2.q".
                if (mSelectBean.getReferAnswers() instanceof String) {
                    referAnswers = new ArrayList<Object>();
                    referAnswers.add(mSelectBean.getReferAnswers());
                }
                if (mSelectBean.getReferAnswers() instanceof ArrayList) {
                    referAnswers = ( ArrayList<Object>) mSelectBean.getReferAnswers();
                }
                if (referAnswers != null) {
                    int i = 0;
                    for (Object str : referAnswers) {
                        refer += (i + 1) + ".";
                        refer += str;
                        i++;
                    }
                }
            }
        }
        return refer;
    }

    /**
     * Serializes referAnswers with GsonUtil and reads it back with org.json as an array of
     * objects, each with an int "seq" and an "answers" array of strings. Returns null for an empty
     * array or when parsing fails before the first element. Because the return follows the catch,
     * a failure partway returns the groups read so far.
     */
    private List<ReferAnswersBean> getReferList() {
        List<ReferAnswersBean> answersBeen = null;
        try {
            String toJson = GsonUtil.toJson(mSelectBean.getReferAnswers());
            JSONArray jsonArray = new JSONArray(toJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                ReferAnswersBean referAnswersBean = new ReferAnswersBean();
                referAnswersBean.setSeq(object.getInt("seq"));
                JSONArray answers = object.getJSONArray("answers");
                ArrayList strings = new ArrayList();
                for (int j = 0; j < answers.length(); j++) {
                    strings.add((String) answers.get(j));
                }
                referAnswersBean.setAnswers(strings);
                if (answersBeen == null) {
                    answersBeen = new ArrayList<>();
                }
                answersBeen.add(referAnswersBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answersBeen;
    }

    /**
     * Fills the correction area: a voice list when voice marks exist, an image list when
     * correction pictures exist, and review text when it is non-empty. Each part is independent,
     * so any of them may be missing.
     */
    private void initCorrecting() {
        //设置批改语音
        if (mSelectBean.getTaudio() != null) {
            List<VoiceBean> vcmark = mSelectBean.getTaudio();
            if (vcmark != null && vcmark.size() > 0) {
                mAm = (AudioManager) UIUtils.getmContext().getSystemService(Context.AUDIO_SERVICE);
                //设置适配器
                BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter(vcmark, R.layout.voice_item, VoiceHolder.class,
                        new OnRecyclerViewItemClickListener<VoiceBean>() {

                            @Override
                            public void onItemClick(View mView, final VoiceBean voiceBean, final int position) {
                                // The icon is found by url plus position, e.g. url "u" at position
                                // 0 gives "u0". The field is overwritten, so later callbacks act
                                // on the icon clicked last.
                                View rootView = mView.getRootView();
                                ivVoice = (ImageView) rootView.findViewWithTag(voiceBean.getUrl() + position);
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                }
                                ivVoice.setImageResource(R.drawable.voice_animation);
                                animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
                                //判断语音播放器是否在播放
                                if (mAm.isMusicActive()) {

                                    stopPlayer();
                                } else {
                                    // The player is created once. Afterwards stopPlayer resets it
                                    // to idle, which is needed before setDataSource can be called
                                    // again.
                                    if (mediaPlayer == null) {
                                        mediaPlayer = new MediaPlayer();
                                    } else {
                                        stopPlayer();
                                    }
                                    //开始播放
                                    animationDrawable.stop();
                                    animationDrawable.start();
                                    // The completion listener reads the fields rather than locals,
                                    // so when a clip ends it stops the animation and restores the
                                    // icon of whichever item was clicked last.
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            animationDrawable.stop();//停止
                                            ivVoice.setImageResource(R.mipmap.t_task_correct_sound2);
                                        }
                                    });
                                    //设置播放音频流类型
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    //设置播放路径
                                    try {
                                        //重置mediaplayer
                                        mediaPlayer.reset();
                                        // prepareAsync() does not block this thread; playback
                                        // starts once the source is ready. Only IOException is caught.
                                        mediaPlayer.setDataSource(voiceBean.getUrl());
                                        //准备播放
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                //开始
                                                mp.start();
                                            }
                                        });
                                        mediaPlayer.prepareAsync();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                mProblemValue.setVoice(mAdapter);
            }
        }

        //设置批改图片
        if (mSelectBean.getTpics() != null) {

            List<String> tpics = mSelectBean.getTpics();
            if (tpics != null && tpics.size() > 0) {
                // Correction pictures use this presenter as item listener, so a click opens the
                // preview dialog at that picture.
                BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter(tpics, R.layout.parsing_photo_item, ParsingPhotoHolder.class, this);
                mProblemValue.setCorrectResult(mAdapter);
            }
        }

        //设置批改文字
        if (StringUtil.isNotEmpty(mSelectBean.gettTxt())) {
            mProblemValue.setReview(mSelectBean.gettTxt());
        }

    }

    /**
     * Puts the icon back to the unstarted animation drawable and resets the player to idle. The
     * next play then goes through reset, setDataSource and prepareAsync again.
     */
    public void stopPlayer() {
        if (ivVoice != null) {
            ivVoice.setImageResource(R.drawable.voice_animation);
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Fill-blank answers in parsing mode. The reference line comes from getReferStr. The correct
     * line lists each option's seq and answer: seq 1 "cat" and seq 2 "dog" give "1.cat 2.dog ".
     * The user line is built from the stored text, from myanswers, or as a not-done list.
     */
    public void  correctAnswer() {
        boolean flag;
        String refer = getReferStr();
        if (StringUtil.isNotEmpty(refer)) {
            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            final Spannable spannable = mHtmlSpanner.fromHtml(refer);
            mProblemValue.setReferAnswer(spannable);
        } else {
            mProblemValue.setReferAnswer("暂无");
        }
        //答案    从标签集合中取
        String answerStr = "";
        List<AnswerBean> answers = mSelectBean.getAnswers();
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i) != null && StringUtil.isNotEmpty(answers.get(i).getAnswer())) {
                    answerStr += answers.get(i).getSeq() + "." + answers.get(i).getAnswer() + " ";
                }

            }
        }
        if (StringUtil.isEmpty(answerStr)) {
            answerStr = "暂无";
        }
        final String finalAnswerStr = answerStr;
        HtmlSpanner mHtmlSpanner = new HtmlSpanner();
        mProblemValue.setCorrectAnswer(mHtmlSpanner.fromHtml(finalAnswerStr));
        if (StringUtil.isEmpty(isUserAnswer)) {
            //设置用户答案
            String userAnswer = "";
            flag = false;
            if (StringUtil.isNotEmpty(mSelectBean.getUserAnswer())) {
                // The stored text uses "§" between blanks, as saveData expects. Each slot is
                // numbered from 1, and empty slots show "未做": "§dog" gives "1.未做  2.dog ".
                // Trailing empty slots are dropped by split, so "cat§" gives only "1.cat ".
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
            } else {
                List<AnswerBean> myanswers = mSelectBean.getMyanswers();
                if (myanswers != null && myanswers.size() > 0) {
                    for (int i = 0; i < myanswers.size(); i++) {
                        if (flag) {
                            userAnswer += (" ");
                        } else {
                            flag = true;
                        }
                        if (StringUtil.isNotEmpty(myanswers.get(i).getAnswer())) {
                            userAnswer += (myanswers.get(i).getSeq() + "." + myanswers.get(i).getAnswer());
                        } else {
                            userAnswer += (myanswers.get(i).getSeq() + ".未做");
                        }

                    }
                }
            }

            if (StringUtil.isNotEmpty(userAnswer)) {
                mProblemValue.setUserAnswer(userAnswer);
            } else {
                // With nothing answered, each option shows index plus "未做", run together with no
                // separator, e.g. "1.未做2.未做". With no options the line is just "未做".
                answerStr = "未做";
                if (answers != null && answers.size() > 0) {
                    answerStr = "";
                    for (int i = 0; i < answers.size(); i++) {
                        answerStr += ((i + 1) + ".未做");
                    }
                }
                mProblemValue.setUserAnswer(answerStr);
            }
        }
    }

    /**
     * Fills the shared parsing fields: suitable groups joined with "/", analysis entries
     * concatenated and converted by HtmlUtils.transHtml before HtmlSpanner, and knowledge points
     * joined with commas. Empty lists leave each field unset.
     */
    private void showDefault() {
        //添加适合对象
        List<String> suitbles = mSelectBean.getSuitbles();
        if (suitbles != null && suitbles.size() > 0) {
            String suitble = "";
            boolean flag = false;
            for (int i = 0; i < suitbles.size(); i++) {
                if (flag) {
                    suitble += ("/");
                } else {
                    flag = true;
                }
                suitble += suitbles.get(i);
            }
            if (StringUtil.isNotEmpty(suitble)) {
                mProblemValue.setScope(suitble);
            }
        }

        //添加解析
        List<String> analysis = mSelectBean.getAnalysis();
        if (analysis != null && analysis.size() > 0) {
            analy = "";
            for (int i = 0; i < analysis.size(); i++) {
                if (StringUtil.isNotEmpty(analysis.get(i))) {
                    analy += analysis.get(i);
                }
            }
            if (StringUtil.isNotEmpty(analy)) {
                HtmlSpanner spanner=new HtmlSpanner();
                String processHtmlTag = HtmlUtils.transHtml(analy);
                Spannable spannable = spanner.fromHtml(processHtmlTag);
                mProblemValue.setParsing(spannable);
            }

        }

        //知识点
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
                knpoint += knpoints.get(i);
            }
            if (StringUtil.isNotEmpty(knpoint)) {
                mProblemValue.setKnowledge(knpoint);
            }
        }

    }

    /**
     * Saves with no text. For type "1" this leaves the stored answer unchanged but still writes
     * the bean and updates the submit map.
     */
    public void saveData(List<String> parseResult) {
        saveData(parseResult,null);
    }

    /**
     * 答案保存到本地数据库
     * 处理单选 题目的 用户答案
     * 多选题     题目的用户答案  题目正确 答案
     */
    public void saveData(List<String> parseResult,String txt) {
        // In parsing mode nothing is written. Otherwise the type decides the stored answer and the
        // isWork flag, and then every path except a null ProblemValue for type "4" stores the bean
        // in the map under its sub id and in the database.
        boolean flag;
        if (DataCaChe.isParsing()) {
            return;
        }

        //提交
        Map<String, SelectBean> subMit = DataCaChe.getSubMit();

        // A missing submit map is replaced by a new one, which setSubMit below then installs in
        // DataCaChe.
        if (subMit == null) {
            subMit = new HashMap<>();
        }
        switch (mSelectBean.getType()) {
            case "1":
                // Null or empty text leaves the answer untouched. Otherwise "a§" counts as done
                // and is stored whole, while "§§" splits to no slots and is stored as "" with
                // isWork 0.
                if(StringUtil.isNotEmpty(txt)){
                    String[] split = txt.split("§");
                    flag = false;
                    // 任一空格有内容即视为已做
                    for (int i = 0; i < split.length; i++) {
                        if (!StringUtil.isEmpty(split[i])) {
                            flag = true;
                            break;
                        }
                        flag = false;
                    }
                    mSelectBean.setUserAnswer(flag ? txt : "");
                    mSelectBean.setIsWork(flag ? 1 : 0);
                }
                break;
            case "2":
            case "3":
                //最终提供数据
                //做标记

                mSelectBean.setIsWork(StringUtil.isNotEmpty(mSelectBean.getUserAnswer()) ? 1 : 0);
                break;
            case "4":
                boolean isImageAnser = false;
                if (parseResult != null && parseResult.size() > 0) {
                    isImageAnser = true;
                }
                // The text answer is always taken from etProblem, the last popup or restored text,
                // rather than from the editor widget.
                if (mProblemValue != null) {
                    //用户答案
                    mSelectBean.setUserAnswer(etProblem);
                    //图片处理
                    if (isImageAnser) {
                        flag = false;
                        String userImagePath = "";
                        // Photo paths are joined with commas, so ["p1","p2"] gives "p1,p2". An
                        // empty or null result clears the stored image string.
                        for (String s : parseResult) {
                            if (flag) {
                                userImagePath += ",";
                            } else {
                                flag = true;
                            }
                            userImagePath += s;
                        }
                        mSelectBean.setImage(userImagePath);
                    } else {
                        mSelectBean.setImage("");
                    }
                    // The question counts as not done only when it has neither text nor photos.
                    if (!StringUtil.isNotEmpty(etProblem) && !isImageAnser) {
                        //表示没有做试题
                        mSelectBean.setIsWork(0);
                    } else {
                        mSelectBean.setIsWork(1);
                    }

                } else {
                    return;
                }
                break;
            case "6":
                isImageAnser = false;
                flag = false;
                String userImagePath = "";
                if (parseResult != null && parseResult.size() > 0) {
                    isImageAnser = true;
                }
                if (isImageAnser) {
                    for (String s : parseResult) {
                        if (flag) {
                            userImagePath += ",";
                        } else {
                            flag = true;
                        }
                        userImagePath += s;
                    }
                    mSelectBean.setImage(userImagePath);
                } else {
                    mSelectBean.setImage("");
                }
                if (mProblemValue != null && StringUtil.isNotEmpty(etProblem) || isImageAnser) {
                    mSelectBean.setIsWork(1);
                } else {
                    mSelectBean.setIsWork(0);
                }
                break;
            case "7":
                // Joins every option's user answer with commas, keeping empty slots: answers "1",
                // "" and "0" give "1,,0". showParsingUI reads that layout back by index. isWork is
                // raised to 1 when any slot is filled and is never lowered here.
                boolean isDoWork = false;
                List<AnswerBean> answers = mSelectBean.getAnswers();
                String answer = "";
                flag = false;
                if (answers != null) {
                    for (int i = 0; i < answers.size(); i++) {
                        if (!isDoWork) {
                            if (StringUtil.isNotEmpty(answers.get(i).getUserAnswer())) {
                                isDoWork = true;
                            }
                        }
                        //用逗号连接
                        if (flag) {
                            answer += ",";
                        } else {
                            if (!flag) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                        answer += StringUtil.isEmpty(answers.get(i).getUserAnswer()) ? "" : answers.get(i).getUserAnswer();
                    }
                }
                mSelectBean.setUserAnswer(answer);
                if (isDoWork) {
                    mSelectBean.setIsWork(1);
                }
                break;
        }

        subMit.put(mSelectBean.getSubId() + "", mSelectBean);
        // The map entry holds the same bean object that was written to the database, so later
        // changes to mSelectBean also show up in the map.
        ProblemDAO.updataProblem(mSelectBean);//修改数据库
        DataCaChe.setSubMit(subMit);

    }

    /**
     * 显示dailog
     */
    public void showDailog(List<String> data, int position) {
        // Any dialog already open is closed first, so repeated clicks do not stack previews.
        dismissPreviewDialog();

        // The dialog is attached to the parsing activity in parsing mode and to the main activity
        // otherwise.
        if (DataCaChe.isParsing()) { //解析
            mAlbumPreviewDialog = new MyAlbumPreviewDialog(TopicParsingActivity.mActivity, data, position);
        } else {
            mAlbumPreviewDialog = new MyAlbumPreviewDialog(MainActivity.getMainActivity(), data, position);
        }
        // A click inside the preview closes it.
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

    @Override
    public void onItemClick(View mView, final List<String> data, final int position) {
        upUIRunnable(new Runnable() {
            @Override
            public void run() {
                showDailog(data, position);
            }
        });

    }

    @Override
    public void onClick(final View v) {
        // The problem content and the edit button both open the text popup; a second click while
        // it shows does nothing. The upload button closes the popup, if open, and asks the view to
        // open the camera for the clicked view.
        switch (v.getId()) {
            case R.id.tv_problemContent:
            case R.id.btn_edit_answer:
                if (mEditTextPop != null && mEditTextPop.isShowing()) {
                    return;
                } else {
                    UIUtils.hideInput(null);
                    // Set to false on opening. The dismiss listener in showPopWinDow saves only
                    // while it is false, and the confirm button sets it to true before dismissing
                    // so the same text is not saved twice.
                    isHideInput = false;
                    upUIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (mEditTextPop == null) {
                                // The popup is bound to the main activity; it is created once and
                                // then reused.
                                mEditTextPop = new EditTextPop(MainActivity.getMainActivity());
                            }
                            showPopWinDow();
                        }
                    });
                }
                break;
            case R.id.btn_up_answer:
                upUIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mEditTextPop != null && mEditTextPop.isShowing()) {
                            mPopDismiss();
                        }
                        getProxyView().Camera(v);
                    }
                });
                break;
        }
    }


    /*************************************************************
     * 图片上传
     *************************************************************
     */

    @OnClick(R.id.btn_cancel_photo)
    public void cancel() {
        // Dismisses popupWindow through Poster.
        upUIRunnable(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_photo_album)
    public void album() {
        upUIRunnable(new Runnable() {
            @Override
            public void run() {
                // Requests any image through ACTION_GET_CONTENT, using request code 1 with the
                // view's startForResult, and then closes the popup.
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery .setAction(Intent.ACTION_GET_CONTENT);
                getProxyView().startForResult(intentFromGallery, 1);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 将ui操作请求交给Poster执行
     */
    private void upUIRunnable(Runnable runnable) {
        Poster.getInstance().post(runnable);
    }

    /**
     * Posts the stem text: spanned must be assigned before the runnable is run, since run passes
     * it straight to setProblem.
     */
    class ProblemRunnable implements Runnable{
        public Spanned spanned;
        @Override
        public void run() {
            mProblemValue.setProblem(spanned);
        }
    }

    /**
     * Seeds the popup with the editor's current text and wires three exits. The confirm button
     * saves and dismisses. A dismiss that is not a confirm saves through the dismiss listener. A
     * touch outside dismisses, which also ends in a save. Does nothing when the popup was never
     * created.
     */
    public void showPopWinDow() {
        if (mEditTextPop != null) {
            //点击确定弹框
            etProblem = mProblemValue.getEtProblem();
            mEditTextPop.setContent(etProblem);
            mEditTextPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isHideInput) {
                        etProblem = mEditTextPop.getContent();
                        mProblemValue.setEtProblem(etProblem);
                        UIUtils.hideSoftInputMethod(mEditTextPop.getEtContent(), MainActivity.getMainActivity());
                        saveData(getProxyView().getParseResult());
                    }
                }
            });

            mEditTextPop.setClickListener(new ConfirmListener() {
                @Override
                public void onClick() {
                    etProblem = mEditTextPop.getContent();
                    mProblemValue.setEtProblem(etProblem);
                    UIUtils.hideSoftInputMethod(mEditTextPop.getEtContent(), MainActivity.getMainActivity());
                    isHideInput = true;
                    saveData(getProxyView().getParseResult());
                    mPopDismiss();
                }
            });
            // Outside touches are consumed and close the popup, so the dismiss listener also saves
            // when the user taps elsewhere.
            mEditTextPop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        //点击外部则主动关闭
                        case MotionEvent.ACTION_OUTSIDE:
                            mEditTextPop.dismiss();
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // Shown at the bottom of the layout supplied by the view.
            mEditTextPop.showAtLocation(getProxyView().getLayout(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dismissing fires the dismiss listener set in showPopWinDow, which saves the text unless
     * confirm already did.
     */
    public void mPopDismiss() {
        if (mEditTextPop != null) {
            mEditTextPop.dismiss();
        }
    }

    @Override
    public void clear() {
        if (answers != null) {
            answers.clear();
            answers = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (mAlbumPreviewDialog != null) {
            mAlbumPreviewDialog.clear();
            mAlbumPreviewDialog = null;
        }
        if (mSelectBean != null) {
            mSelectBean.clear();
            mSelectBean = null;
        }
        if (mediaPlayer != null) {
            // The player is released only when it exists, then nulled, so a later voice click
            // creates a fresh one.
            mediaPlayer.release();
        }
        mediaPlayer = null;
        animationDrawable = null;
        ivVoice = null;
        popupWindow = null;
        mAm = null;
        if (mProblemValue != null) {
            mProblemValue.clear();
            mProblemValue = null;
        }
        if (imgList != null) {
            imgList.clear();
            imgList = null;
        }
    }
}
