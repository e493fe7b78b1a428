/*
 * Inflates one layout that holds every part a question may need, keeps references to its views,
 * and offers setters that fill one part each. Most setters also make their own views visible.
 * Containers such as the answer section change only through their own visibility methods.
 * Fill-in-the-blank questions go through initFillBlank: it builds the blank inputs with
 * FillBlankProblemUtils, reports the joined answer to the listener, and scrolls the focused blank
 * into view through scrollTo. clear drops adapters, listeners and blank views.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.util.FillBlankProblemUtils;
import garrirex.etcom.com.garrirex.common.util.FillBlankUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.Interface.CoordinatesListener;
import garrirex.etcom.com.garrirex.module.Interface.InputListener;

/**
 * 一道题的显示：题干（文字或网页）、填空、选项列表、主观题作答区（文字答案、上传图片），
 * 以及答案解析区（正确答案、我的答案、参考答案、批改、讲评、解析、知识点、适用范围）。
 * 各部分默认隐藏，由调用方按题型打开；整块内容在一个可滚动区域里。
 */
public class ProblemValue extends LinearLayout {

    protected ScrollView svProblem;
    protected TextView tvProblem;
    private WebView wvContent;
    protected LinearLayout fillBlankLayout;
    private EditText etInput;
    protected RecyclerView rvProblem;
    protected View parsingLayout;
    private View compositionLayout;
    protected TextView tvProblemContent;
    protected Button btnEditAnswer;
    protected Button btnUpAnswer;
    protected RecyclerView rvImage;
    private Button btShare;

    private View answerLayout;
    private TextView tvAnswerTitle;
    private TextView tvCorrectAnswer;
    private TextView tvUserAnswerTitle;
    private TextView tvUserAnswer;
    private RecyclerView rvUserImage;
    private TextView tvReferTitle;
    private TextView tvReferAnswer;
    private TextView tvCheckResults;
    private TextView tvCheckAnswers;
    private TextView tvVoiceTitle;
    private RecyclerView rvVoice;
    private TextView tvCorrectResultTitle;
    private RecyclerView rvCorrectResult;
    private TextView tvReviewTitle;
    private TextView tvReview;
    private TextView tvParsing;
    private TextView tvKnowledge;
    private TextView tvScope;

    /**
     * Created anew by every initFillBlank call; the blank callbacks read it back, and clear sets
     * it to null.
     */
    private FillBlankUtil mFillBlankUtil;
    /**
     * Stored in a field rather than captured by the callback, so clear can stop later input
     * reports.
     */
    private InputListener mInputListener;

    public ProblemValue(Context context) {
        // Passes null attributes, for creating the view in code.
        this(context, null);
    }

    public ProblemValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated views under this view, so the findViewById calls
        // below search that layout.
        LayoutInflater.from(context).inflate(R.layout.problem_value_layout, this, true);
        svProblem = (ScrollView) findViewById(R.id.pv_scroll);
        tvProblem = (TextView) findViewById(R.id.pv_tv_problem);
        wvContent = (WebView) findViewById(R.id.pv_web_content);
        fillBlankLayout = (LinearLayout) findViewById(R.id.pv_fill_blank_layout);
        etInput = (EditText) findViewById(R.id.pv_et_input);
        rvProblem = (RecyclerView) findViewById(R.id.pv_recycler);
        parsingLayout = findViewById(R.id.pv_parsing_layout);
        compositionLayout = findViewById(R.id.pv_composition_layout);
        tvProblemContent = (TextView) findViewById(R.id.tv_problemContent);
        btnEditAnswer = (Button) findViewById(R.id.btn_edit_answer);
        btnUpAnswer = (Button) findViewById(R.id.btn_up_answer);
        rvImage = (RecyclerView) findViewById(R.id.pv_image_recycler);
        btShare = (Button) findViewById(R.id.bt_share);

        answerLayout = findViewById(R.id.pv_answer_layout);
        tvAnswerTitle = (TextView) findViewById(R.id.pv_tv_answer_title);
        tvCorrectAnswer = (TextView) findViewById(R.id.pv_tv_correct_answer);
        tvUserAnswerTitle = (TextView) findViewById(R.id.pv_tv_user_answer_title);
        tvUserAnswer = (TextView) findViewById(R.id.pv_tv_user_answer);
        rvUserImage = (RecyclerView) findViewById(R.id.pv_user_image_recycler);
        tvReferTitle = (TextView) findViewById(R.id.pv_tv_refer_title);
        tvReferAnswer = (TextView) findViewById(R.id.pv_tv_refer_answer);
        tvCheckResults = (TextView) findViewById(R.id.pv_tv_check_results);
        tvCheckAnswers = (TextView) findViewById(R.id.pv_tv_check_answers);
        tvVoiceTitle = (TextView) findViewById(R.id.pv_tv_voice_title);
        rvVoice = (RecyclerView) findViewById(R.id.pv_voice_recycler);
        tvCorrectResultTitle = (TextView) findViewById(R.id.pv_tv_correct_result_title);
        rvCorrectResult = (RecyclerView) findViewById(R.id.pv_correct_result_recycler);
        tvReviewTitle = (TextView) findViewById(R.id.pv_tv_review_title);
        tvReview = (TextView) findViewById(R.id.pv_tv_review);
        tvParsing = (TextView) findViewById(R.id.pv_tv_parsing);
        tvKnowledge = (TextView) findViewById(R.id.pv_tv_knowledge);
        tvScope = (TextView) findViewById(R.id.pv_tv_scope);

        // Every list turns off nested scrolling, so the outer ScrollView does the scrolling while
        // the lists sit inside it.
        setupList(rvProblem, new LinearLayoutManager(context));
        // Image lists are grids of 4 columns, while the option and voice lists are vertical lists.
        setupList(rvImage, new GridLayoutManager(context, 4));
        setupList(rvUserImage, new GridLayoutManager(context, 4));
        setupList(rvVoice, new LinearLayoutManager(context));
        setupList(rvCorrectResult, new GridLayoutManager(context, 4));
    }

    private static void setupList(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /* ---------- 题目 ---------- */

    public void setProblem(CharSequence problem) {
        tvProblem.setText(problem);
        // Also shows the plain-text stem again, since initFillBlank hides it.
        tvProblem.setVisibility(VISIBLE);
    }

    public TextView getTvProblem() {
        return tvProblem;
    }

    /**
     * 题干是整段网页时用网页显示
     */
    public void setWebContent(String html) {
        // An empty value, as StringUtil.isEmpty judges it, hides the web view instead of loading
        // anything.
        if (StringUtil.isEmpty(html)) {
            wvContent.setVisibility(GONE);
            return;
        }
        // Loads the HTML string directly as UTF-8 with no base URL, so relative links have nothing
        // to resolve against.
        wvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        wvContent.setVisibility(VISIBLE);
    }

    /**
     * 填空题：把题干逐段排进填空区，每个空是一个输入框；输入变化时把拼好的答案（各空以 § 隔开）
     * 交给 listener。已作答的内容按空填回，isContinue 为 true 时不填。
     */
    public void initFillBlank(SelectBean selectBean, InputListener listener) {
        // Same as the three-argument form with isContinue false.
        initFillBlank(selectBean, listener, false);
    }

    public void initFillBlank(SelectBean selectBean, InputListener listener, boolean isContinue) {
        // With no bean or an empty stem it returns at once, leaving the earlier listener and
        // blanks in place.
        if (selectBean == null || StringUtil.isEmpty(selectBean.getTrunk())) {
            return;
        }
        mInputListener = listener;
        // The stem is rebuilt inside the blank area, so the plain-text stem is hidden, and blanks
        // from an earlier question are removed.
        tvProblem.setVisibility(GONE);
        fillBlankLayout.removeAllViews();
        fillBlankLayout.setVisibility(VISIBLE);
        // A new FillBlankUtil for each call. Its callbacks come back into this view for scrolling
        // and for the joined answer.
        mFillBlankUtil = new FillBlankUtil(new CoordinatesListener() {
            @Override
            public void scrollCoordinates(float coordinatesY) {
                // The callback gives the focused blank's window y, which scrollTo moves to the
                // upper third of the scroll area.
                scrollTo((int) coordinatesY);
            }

            @Override
            public void isWork() {
                // Both fields are read when the callback fires, so after clear nothing is
                // reported.
                if (mInputListener != null && mFillBlankUtil != null) {
                    mInputListener.onInputText(mFillBlankUtil.getUserAnser());
                }
            }
        });
        // A null listener marks a view-only question, which is the only case where server answers
        // may be shown.
        List<AnswerBean> userAnswers = filledAnswers(selectBean, listener == null);
        // The same list is passed as both answer arguments.
        FillBlankProblemUtils.initContent(fillBlankLayout, mFillBlankUtil, selectBean.getTrunk(),
                userAnswers, userAnswers, selectBean.getSubId(), isContinue);
    }

    /**
     * 已作答的各空：本地保存的答案（各空以 § 隔开）优先；没有时，只显示的题（showGiven）用服务器给的
     * myanswers，作答的题（如错题重做）从空白开始；都没有时为 null
     */
    private static List<AnswerBean> filledAnswers(SelectBean selectBean, boolean showGiven) {
        // Without a local answer, view-only questions fall back to the server's answers when there
        // are any. Otherwise the result is null and the blanks start empty.
        if (StringUtil.isEmpty(selectBean.getUserAnswer())) {
            List<AnswerBean> myanswers = selectBean.getMyanswers();
            return showGiven && myanswers != null && !myanswers.isEmpty() ? myanswers : null;
        }
        List<AnswerBean> result = new ArrayList<>();
        // Splits on § into one bean per blank, in order, each trimmed. For example, "a § b" gives
        // "a" and "b", and "§b" gives "" and "b". String.split drops trailing empty pieces, so
        // "a§§" gives only "a", and later blanks get no entry.
        for (String piece : selectBean.getUserAnswer().split("\u00a7")) {
            AnswerBean bean = new AnswerBean();
            bean.setAnswer(piece.trim());
            result.add(bean);
        }
        return result;
    }

    public void goneEtInput() {
        etInput.setVisibility(GONE);
    }

    /* ---------- 选项与判断 ---------- */

    public void setRecyckerAdapter(RecyclerView.Adapter adapter) {
        rvProblem.setAdapter(adapter);
    }

    public void isShowRecycelView(int visibility) {
        rvProblem.setVisibility(visibility);
    }

    /**
     * 判断题的两个选项也在选项列表里
     */
    public void isShowJudgeView(int visibility) {
        // Toggles the same option list as isShowRecycelView.
        rvProblem.setVisibility(visibility);
    }

    /* ---------- 主观题作答 ---------- */

    public void isShowParsingView(int visibility) {
        parsingLayout.setVisibility(visibility);
    }

    /**
     * 点文字答案、编辑（同作文）、上传图片都交给 listener
     */
    public void setParsingListener(OnClickListener listener) {
        // One listener serves the answer text, the edit button and the upload button. It can tell
        // them apart by the View passed to onClick.
        setCompositionListener(listener);
        btnUpAnswer.setOnClickListener(listener);
    }

    /**
     * 作文：点文字答案、编辑交给 listener
     */
    public void setCompositionListener(OnClickListener listener) {
        tvProblemContent.setOnClickListener(listener);
        btnEditAnswer.setOnClickListener(listener);
    }

    /**
     * 隐藏文字作答（只上传图片）
     */
    public void hiddenCompositon() {
        compositionLayout.setVisibility(GONE);
    }

    public void isShowEditAnswer(int visibility) {
        btnEditAnswer.setVisibility(visibility);
    }

    public String getEtProblem() {
        return tvProblemContent.getText().toString();
    }

    public void setEtProblem(String text) {
        tvProblemContent.setText(text);
    }

    public void setImageListAdapter(RecyclerView.Adapter adapter) {
        rvImage.setAdapter(adapter);
        // Also makes the image grid visible.
        rvImage.setVisibility(VISIBLE);
    }

    /* ---------- 分享 ---------- */

    public void showShareBt() {
        btShare.setVisibility(VISIBLE);
    }

    public void goneShareBt() {
        btShare.setVisibility(GONE);
    }

    public void setShareListener(OnClickListener listener) {
        btShare.setOnClickListener(listener);
    }

    /* ---------- 答案解析 ---------- */

    public void isShowAnswerView(int visibility) {
        // The item setters below change only their own rows' visibility, never this container's.
        answerLayout.setVisibility(visibility);
    }

    public void setAnswerTitle(String title) {
        // Sets the title text only. The title becomes visible when setCorrectAnswer is called.
        tvAnswerTitle.setText(title);
    }

    public void setCorrectAnswer(CharSequence answer) {
        tvCorrectAnswer.setText(answer);
        tvAnswerTitle.setVisibility(VISIBLE);
        tvCorrectAnswer.setVisibility(VISIBLE);
    }

    public void setUserAnswer(CharSequence answer) {
        tvUserAnswer.setText(answer);
        tvUserAnswerTitle.setVisibility(VISIBLE);
        tvUserAnswer.setVisibility(VISIBLE);
    }

    public void setUserImageAnswer(RecyclerView.Adapter adapter) {
        // Image answers share the user-answer title with the text answer.
        rvUserImage.setAdapter(adapter);
        tvUserAnswerTitle.setVisibility(VISIBLE);
        rvUserImage.setVisibility(VISIBLE);
    }

    public void setReferAnswer(CharSequence answer) {
        tvReferAnswer.setText(answer);
        tvReferTitle.setVisibility(VISIBLE);
        tvReferAnswer.setVisibility(VISIBLE);
    }

    /** 作文已批改：显示“查看批改结果” */
    public void showCheckResults() {
        tvCheckResults.setVisibility(VISIBLE);
    }

    public void settCheckResultsListener(OnClickListener listener) {
        // Only sets the listener; showCheckResults is what makes the link visible.
        tvCheckResults.setOnClickListener(listener);
    }

    /** 作文有解答：显示“查看解答” */
    public void showCheckAnswers() {
        tvCheckAnswers.setVisibility(VISIBLE);
    }

    public void setCheckAnswersListener(OnClickListener listener) {
        tvCheckAnswers.setOnClickListener(listener);
    }

    /** 语音讲评 */
    public void setVoice(RecyclerView.Adapter adapter) {
        rvVoice.setAdapter(adapter);
        tvVoiceTitle.setVisibility(VISIBLE);
        rvVoice.setVisibility(VISIBLE);
    }

    /** 批改后的图片 */
    public void setCorrectResult(RecyclerView.Adapter adapter) {
        rvCorrectResult.setAdapter(adapter);
        tvCorrectResultTitle.setVisibility(VISIBLE);
        rvCorrectResult.setVisibility(VISIBLE);
    }

    /** 文字讲评 */
    public void setReview(String review) {
        tvReview.setText(review);
        tvReviewTitle.setVisibility(VISIBLE);
        tvReview.setVisibility(VISIBLE);
    }

    public void setParsing(CharSequence parsing) {
        // Null or empty input shows the placeholder "暂无". The CharSequence is turned into a String
        // only for the emptiness check, so any spans in the value itself keep their styling.
        tvParsing.setText(StringUtil.isEmpty(parsing == null ? null : parsing.toString()) ? "暂无" : parsing);
    }

    public void setKnowledge(String knowledge) {
        // Like setParsing and setScope, it never changes visibility, and empty input shows the
        // placeholder.
        tvKnowledge.setText(StringUtil.isEmpty(knowledge) ? "暂无" : knowledge);
    }

    public void setScope(String scope) {
        tvScope.setText(StringUtil.isEmpty(scope) ? "暂无" : scope);
    }

    /* ---------- 滚动 ---------- */

    /**
     * 把窗口纵坐标 y 处的内容（如获得焦点的填空框）滚到可见区上部三分之一处
     */
    public void scrollTo(int y) {
        // This one-argument method is separate from View.scrollTo(x, y) and moves the inner
        // ScrollView, not this view.
        int[] location = new int[2];
        svProblem.getLocationInWindow(location);
        // Example: scroll view top at window y 200, height 900, target y 800. Then delta = 800 -
        // (200 + 300) = 300, so the content scrolls 300 px and the target lands one third down the
        // view.
        int delta = y - (location[1] + svProblem.getHeight() / 3);
        // A negative delta scrolls back up.
        svProblem.smoothScrollBy(0, delta);
    }

    public void setScrollLayoutParms(LinearLayout.LayoutParams layoutParams) {
        svProblem.setLayoutParams(layoutParams);
    }

    public void clear() {
        // The listener is dropped first so late blank callbacks do nothing. Adapters are detached
        // so the lists let go of them.
        mInputListener = null;
        mFillBlankUtil = null;
        rvProblem.setAdapter(null);
        rvImage.setAdapter(null);
        rvUserImage.setAdapter(null);
        rvVoice.setAdapter(null);
        rvCorrectResult.setAdapter(null);
        tvProblemContent.setOnClickListener(null);
        btnEditAnswer.setOnClickListener(null);
        btnUpAnswer.setOnClickListener(null);
        btShare.setOnClickListener(null);
        tvCheckResults.setOnClickListener(null);
        tvCheckAnswers.setOnClickListener(null);
        // Removes the blanks built by the last initFillBlank. The visibility of the parts is left
        // as it was.
        fillBlankLayout.removeAllViews();
    }
}
