/*
 * Shows one exam question in a fragment and lets the user answer it by typing or by attaching
 * photos. The question bean comes in through the fragment arguments, and initData hands it to the
 * presenter. The view callbacks here then fill the ProblemValue widget. selectData stores the bean
 * and its option list and fills in scope, analysis and knowledge points, while each set*Problem
 * method renders the stem and the correct or reference answer for one question type. Text typed in
 * the EditTextPop popup is copied back into the widget, and photo paths returned by the album
 * collect in parseResult, which a photo adapter lists and a preview dialog pages through.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.Album;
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
import garrirex.etcom.com.garrirex.module.holder.JudgeProblemHolder;
import garrirex.etcom.com.garrirex.module.holder.OnlineProblemPhotoHolder;
import garrirex.etcom.com.garrirex.module.holder.SelectWrongProblemHolder;
import garrirex.etcom.com.garrirex.presenter.UserProblemPresenter;
import garrirex.etcom.com.garrirex.view.IUserProblemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProblemSlidingFragment extends BaseFragment<IUserProblemView, UserProblemPresenter>
        implements IUserProblemView, View.OnClickListener, OnRecyclerViewItemClickListener<List<String>> {


    /**
     * Used both to launch the album in onClick and to recognise its result in onActivityResult, so
     * the two must keep the same value.
     */
    private static int CAMERA_REQUEST_CODE = 0x01;

    private ProblemValue problemValue;//题目控件

    /**
     * Taken from selectBean in selectData. The radio, multi, judge and fill-blank renderers read
     * it, so selectData has to run before them.
     */
    private ArrayList<AnswerBean> answers;//后台获取的备选项目集合

    private SelectBean selectBean;//后台加载下来的试题

    /**
     * Holds the option adapter for choice and judge questions. The parsing and writing setups set
     * it to null so that the first photo result builds a photo adapter in its place.
     */
    private BaseRecyclerAdapter mRecyclerAdapter;//列表适配器

    private EditTextPop mEditTextPop;// 自定义弹窗

    private MyAlbumPreviewDialog mAlbumPreviewDialog;//图片预览dialog

    /**
     * Paths of the attached photos. onClick asks the album for at most 4 minus the current count,
     * so the first pick may return up to four and each later pick fewer.
     */
    private List<String> parseResult = new ArrayList<>();//照片集合

    /**
     * Written by trunkFromat and read straight after by the setters that show the stem.
     */
    private Spannable spannable;//试题题干的spannable

    /**
     * The bean is stored under "parament", which initView reads back. The record number goes in
     * under "object".
     */
    public static ProblemSlidingFragment newInstance(SelectBean selectBean, int idRecordNo) {
        ProblemSlidingFragment fm = new ProblemSlidingFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("parament", selectBean);
        mBundle.putInt("object", idRecordNo);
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
        if (getArguments() != null) {
            selectBean = (SelectBean) getArguments().getSerializable("parament");
        }
        // The root view is built here and kept in rootView, along with the ProblemValue widget
        // that every renderer below writes into.
        rootView = UIUtils.inflate(R.layout.main_problem_item);
        problemValue = (ProblemValue) rootView.findViewById(R.id.problemView);
        problemValue.isShowAnswerView(0);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Passes the bean read in initView. If the fragment was created without arguments,
        // selectBean is still null at this point.
        getPresenter().initProblem(selectBean);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void selectData(SelectBean selectBean) {
        // Replaces the argument copy with the bean handed back and keeps its option list in
        // answers. It then fills the fields that every question type shares.
        this.selectBean = selectBean;
        answers = this.selectBean.getAnswers();
        showDefault();
    }

    @Override
    public void materUI(SelectBean materialBean) {

    }

    //可能是题干

    @Override
    public void setFullBlank(String toDBC) {
        // The stem goes in as the plain string given. initFillBlank then receives the stored bean,
        // and the answer line is built from answers by correctAnswer.
        problemValue.setProblem(toDBC);
        problemValue.initFillBlank(selectBean, null);
        correctAnswer();
    }

    private void trunkFromat() {
        HtmlSpanner mSpanner = new HtmlSpanner();
        // The stem first passes through HtmlUtils.transHtml and is then turned into styled text by
        // HtmlSpanner. The result is left in the shared field rather than returned.
        String processHtmlTag = HtmlUtils.transHtml(selectBean.getTrunk());
        spannable = mSpanner.fromHtml(processHtmlTag);
    }

    @Override
    public void setRadioProblem() {
        problemValue.isShowRecycelView(0);
        // Unlike the other renderers, this one formats the stem without first checking that it is
        // non-empty.
        trunkFromat();
        problemValue.setProblem(spannable);
        mRecyclerAdapter = new BaseRecyclerAdapter(answers, R.layout.select_wrong_problem_item, SelectWrongProblemHolder.class, null);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(0);
        String answerStr = "";
        // Tags of the options flagged 1 are joined with no separator. For example, tags A and C
        // flagged gives "AC". If none is flagged, the placeholder "暂无" is shown.
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    answerStr += (answers.get(i).getTag());
                }
            }
        }
        if (StringUtil.isEmpty(answerStr)) {
            answerStr = "暂无";
        }
        problemValue.setCorrectAnswer(answerStr);
    }

    @Override
    public void setMultiProblem() {
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(spannable);
        }
        mRecyclerAdapter = new BaseRecyclerAdapter(answers, R.layout.select_wrong_problem_item, SelectWrongProblemHolder.class, null);
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        problemValue.isShowRecycelView(0);
        boolean flag = false;
        String answerStr = "";
        // The first-match flag puts a comma before every flagged tag but the first. For example,
        // flagged tags A, B and D give "A,B,D", which is then rendered as HTML.
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getFlag() == 1) {
                    if (flag) {
                        answerStr += ",";
                    } else {
                        flag = true;
                    }
                    answerStr += (answers.get(i).getTag());
                }
            }
        }
        if (StringUtil.isEmpty(answerStr)) {
            answerStr = "暂无";
        }
        HtmlSpanner mSpanner = new HtmlSpanner();
        problemValue.setCorrectAnswer(mSpanner.fromHtml(answerStr));
    }

    @Override
    public void setParsingProblem() {
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(spannable);
        }
        // Photo taps in the widget come back to this fragment's onItemClick, which opens the
        // preview.
        problemValue.setParsingListener(this);
        problemValue.isShowParsingView(0);
        List<String> list = new ArrayList<>();
        list.add("");
        mRecyclerAdapter = null;
        // Starts the photo list with a single empty-path cell. mRecyclerAdapter stays null, so the
        // first album result in onActivityResult builds a new adapter with preview and delete
        // handling.
        problemValue.setImageListAdapter(new BaseRecyclerAdapter<>(list, R.layout.photo_item, OnlineProblemPhotoHolder.class, null));
        problemValue.setAnswerTitle("参考答案");
        String refer = "";
        // Each reference entry adds its seq and then its answers, joined by commas, with no
        // separator between entries. For example, seq "1" with answers a and b followed by seq "2"
        // with c gives "1a,b2c".
        List<ReferAnswersBean> answersBeen = StringUtil.parsingReferAnswer(selectBean.getReferAnswers());
        if (answersBeen != null) {
            for (ReferAnswersBean rab : answersBeen
                    ) {
                refer += rab.getSeq();
                List<String> answer = rab.getAnswers();
                if (answer != null) {
                    int i = 0;
                    for (String str : answer
                            ) {
                        refer += (i > 0 ? "," : "");
                        refer += str;
                        i++;
                    }
                }
            }
        }
        if (StringUtil.isEmpty(refer)) {
            refer = "暂无";
        }
        HtmlSpanner mHtmlSpanner = new HtmlSpanner();
        // This local variable hides the stem field of the same name, so the reference answer does
        // not overwrite the stored stem.
        Spannable spannable = mHtmlSpanner.fromHtml(refer);
        problemValue.setCorrectAnswer(spannable);
    }

    @Override
    public void setWritingProblem() {
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(spannable);
        }
        List<String> list = new ArrayList<>();
        list.add("");
        mRecyclerAdapter = null;
        // Same one-cell photo list as the parsing type. This type also calls hiddenCompositon on
        // the widget, and it sets up the parsing view before the listener, which the parsing type
        // does the other way round.
        problemValue.setImageListAdapter(new BaseRecyclerAdapter<>(list, R.layout.photo_item, OnlineProblemPhotoHolder.class, null));
        problemValue.isShowParsingView(0);
        problemValue.setParsingListener(this);
        problemValue.hiddenCompositon();
        problemValue.setAnswerTitle("参考答案");
        String refer = "";
        // Built the same way as for the parsing type: seq followed by comma-joined answers for
        // each entry.
        List<ReferAnswersBean> answersBeen = StringUtil.parsingReferAnswer(selectBean.getReferAnswers());
        if (answersBeen != null) {
            for (ReferAnswersBean rab : answersBeen) {
                refer += rab.getSeq();
                List<String> answer = rab.getAnswers();
                if (answer != null) {
                    int i = 0;
                    for (String str : answer) {
                        refer += (i > 0 ? "," : "");
                        refer += str;
                        i++;
                    }
                }
            }
        }
        if (StringUtil.isEmpty(refer)) {
            refer = "暂无";
        }
        HtmlSpanner mHtmlSpanner = new HtmlSpanner();
        Spannable spannable = mHtmlSpanner.fromHtml(refer);
        problemValue.setCorrectAnswer(spannable);
    }

    @Override
    public void setJudgeProblem() {
        problemValue.isShowJudgeView(0);
        if (StringUtil.isNotEmpty(selectBean.getTrunk())) {
            trunkFromat();
            problemValue.setProblem(spannable);
        }
        // A tap on a row writes the holder's AnswerBean back into answers at that position and
        // stores the list in the bean again, so the user's choice lives in selectBean.
        mRecyclerAdapter = new BaseRecyclerAdapter<>(answers, R.layout.judge_problem_item, JudgeProblemHolder.class, new OnRecyclerViewItemClickListener<AnswerBean>() {
            @Override
            public void onItemClick(View mView, AnswerBean answerBean, int position) {
                answers.set(position, answerBean);
                selectBean.setAnswers(answers);
            }
        });
        problemValue.setRecyckerAdapter(mRecyclerAdapter);
        String answer = "";
        boolean flag = false;
        // Unlike the other renderers, this loop does not check answers for null. Each statement
        // gets a space before it except the first.
        for (int i = 0; i < answers.size(); i++) {
            if (flag) {
                answer += " ";
            } else if (!flag) {
                flag = true;
            } else {
                flag = false;
            }
            // An answer value above zero is labelled correct ("正确") and anything else wrong
            // ("错误"), numbered from 1. For example, values 1 and 0 give "1正确 2错误".
            if (Integer.valueOf(answers.get(i).getAnswer()) > 0) {
                answer += (i + 1) + "正确";
            } else {
                answer += (i + 1) + "错误";
            }
        }
        // This can only be empty when answers is an empty list.
        if (StringUtil.isEmpty(answer)) {
            answer = "暂无";
        }
        problemValue.setCorrectAnswer(answer);
    }

    //试题的属性
    @Override
    public void showDefault() {
        // Suitable groups are joined with "/", so ["a", "b"] becomes "a/b". The scope is only set
        // when the result is non-empty.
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
            if (StringUtil.isNotEmpty(suitble)) {
                problemValue.setScope(suitble);
            }
        }
        List<String> analysis = selectBean.getAnalysis();
        if (analysis != null && analysis.size() > 0) {
            String analy = "";
            // Non-empty analysis parts are joined with no separator and rendered with
            // Html.fromHtml. Empty parts are skipped, and all-empty input leaves the parsing field
            // untouched.
            for (int i = 0; i < analysis.size(); i++) {
                if (StringUtil.isNotEmpty(analysis.get(i))) {
                    analy += (analysis.get(i));
                }
            }
            if (StringUtil.isNotEmpty(analy)) {
                problemValue.setParsing(Html.fromHtml(analy));
            }
        }
        List<String> knpoints = selectBean.getKnpoints();
        if (knpoints != null && knpoints.size() > 0) {
            String knpoint = "";
            boolean flag = false;
            // Knowledge points are joined with commas, in the same way the suitable groups are
            // joined with slashes.
            for (int i = 0; i < knpoints.size(); i++) {
                if (flag) {
                    knpoint += ",";
                } else {
                    flag = true;
                }
                knpoint += knpoints.get(i);

            }
            if (StringUtil.isNotEmpty(knpoint)) {
                problemValue.setKnowledge(knpoint);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The option and photo lists stay: rootView is kept and shown again with them, and the
        // option list is the question's own. clear() releases them.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // Without external storage, the returned photos are dropped and a toast says none
                // can be stored.
                if (Utils.hasSdcard()) {
                    parseResult.addAll(Album.parseResult(data));
                    // A new adapter with preview and delete handling is built on the first return
                    // (the setup's one-cell list is not kept in mRecyclerAdapter). Later returns
                    // reuse it, its data replaced with the photo list.
                    if (mRecyclerAdapter == null) {
                        // Taps on a cell's photo open the preview at that position, and taps on
                        // its delete icon remove that entry through the adapter.
                        mRecyclerAdapter = new BaseRecyclerAdapter<>(parseResult, R.layout.photo_item, OnlineProblemPhotoHolder.class, new OnRecyclerViewItemClickListener() {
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
                        // Hands the same parseResult list back to the existing adapter after the
                        // new paths were appended.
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
            // Both ids open the typing popup. The popup is created once and reused, and nothing
            // happens while it is already showing.
            case R.id.tv_problemContent://输入问题
            case R.id.btn_edit_answer:
                if (mEditTextPop == null || !mEditTextPop.isShowing()) {
                    // Hides the soft keyboard before the popup is shown.
                    UIUtils.hideInput(null);
                    if (mEditTextPop == null) {
                        mEditTextPop = new EditTextPop(MainActivity.getMainActivity());
                    }
                    showPopWinDow();
                }
                break;
            case R.id.btn_up_answer:
                // An open typing popup is closed before the album starts.
                if (mEditTextPop != null && mEditTextPop.isShowing()) {
                    mPopDismiss();
                }
                // parseResult must be non-null here, which holds until clear() runs.
                Album.startAlbum(this, CAMERA_REQUEST_CODE, 4 - parseResult.size(), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12), ContextCompat.getColor(UIUtils.getmContext(), R.color.theme_bg_12));
                break;
        }
    }

    /**
     * 展示自定义pop
     */
    private void showPopWinDow() {
        // For example, a 1080-pixel-wide screen gives (int) 129.6 = 129, doubled to 258.
        int titleHeight = (int) (DisplayParams.getInstance(UIUtils.getmContext()).screenWidth * 0.12);
        titleHeight *= 2;
        // Nothing is shown until a keyboard height has been cached and the popup exists. A
        // ShowPopBean event that arrives before the first edit click therefore does nothing.
        if (DataCaChe.getKeyboardHeight() != 0 && mEditTextPop != null) {
            // The popup opens with the widget's current answer text, so repeated edits continue
            // from it.
            String etProblem = problemValue.getEtProblem();
            mEditTextPop.setContent(etProblem);
            mEditTextPop.setEditorListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // On Done the text is copied back into the widget, then the keyboard is hidden
                    // and the popup closed. Every editor action returns true, including the ones
                    // that are not Done.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        problemValue.setEtProblem(mEditTextPop.getContent());

                        UIUtils.hideInput(mEditTextPop.getWindowToken());
                        mPopDismiss();
                    }
                    return true;
                }
            });

            mEditTextPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;
                    // A touch outside the popup closes it without copying its text back.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mEditTextPop.dismiss();
                        result = true;
                    }
                    return result;
                }
            });
            // The y offset depends on the device model. For example, with a keyboard height of 800
            // and titleHeight of 258, this model gets 800 - 86 = 714 and the others get 1058.
            if ("MI 2SC".equals(Build.MODEL)) {
                mEditTextPop.showAtLocation(problemValue, Gravity.NO_GRAVITY, 0, DataCaChe.getKeyboardHeight() - titleHeight / 3);

            } else {
                mEditTextPop.showAtLocation(problemValue, Gravity.NO_GRAVITY, 0, (DataCaChe.getKeyboardHeight() + titleHeight));

            }
        }
    }

    /**
     * 关闭pop
     */
    private void mPopDismiss() {
        if (mEditTextPop != null) {
            mEditTextPop.dismiss();
        }
    }


    //显示图片dialog
    public void showDailog(List<String> parseResult, int position) {
        // Closing the previous dialog first keeps no more than one preview open at a time.
        dismissPreviewDialog();
        mAlbumPreviewDialog = new MyAlbumPreviewDialog(MainActivity.getMainActivity(), parseResult, position);
        mAlbumPreviewDialog.setListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View mView, Object data, int position) {
                // Any item callback from the dialog closes it.
                if (mAlbumPreviewDialog.isShowing()) {
                    mAlbumPreviewDialog.dismiss();
                }
            }
        });
        mAlbumPreviewDialog.show();
    }

    /**
     * 关闭图片预览对话框
     */
    private void dismissPreviewDialog() {
        if (mAlbumPreviewDialog != null && mAlbumPreviewDialog.isShowing()) {
            mAlbumPreviewDialog.dismiss();
        }

    }

    /**
     * 显示正确答案
     */
    public void correctAnswer() {

        String answerStr = "";
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                // Entries are numbered with no separator between them. For example, answers x and
                // y give "1.x2.y", which is then rendered as HTML.
                answerStr += ((i + 1) + "." + answers.get(i).getAnswer());
            }
        }
        if (StringUtil.isEmpty(answerStr)) {
            answerStr = "暂无";
        }
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        problemValue.setCorrectAnswer(htmlSpanner.fromHtml(answerStr));
    }

    /**
     * 监听手机软键盘是否显示
     * eventbus 监听返回值，
     * isShow返回true时，显示我们自定义输入框
     * isShow返回false，dismiss弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPopBean mShowPopBean) {
        // Runs on the main thread. A hidden signal closes the typing popup, and any other signal
        // tries to show it again through showPopWinDow's checks.
        if (!mShowPopBean.isShow()) {
            mPopDismiss();
        } else {
            showPopWinDow();
        }

    }

    @Override
    public void onItemClick(View mView, List<String> strings, int position) {
        showDailog(strings, position);
    }

    @Override
    public void clear() {

        // Each owned object is cleared before its reference is dropped, and super.clear() runs
        // last. After this, anything that reaches problemValue or parseResult finds null.
        if (problemValue != null) {
            problemValue.clear();
            problemValue = null;
        }
        if (selectBean != null) {
            selectBean.clear();
            selectBean = null;
        }
        if (answers != null) {
            answers.clear();
            answers = null;
        }

        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.clear();
            mRecyclerAdapter = null;
        }
        // The dialog and popup are only dereferenced here and are not dismissed first.
        mAlbumPreviewDialog = null;
        if (parseResult != null) {
            parseResult.clear();
            parseResult = null;
        }
        mEditTextPop = null;
        spannable = null;
        super.clear();
    }
}
