/*
 * Renders HTML question text one paragraph at a time and hands each paragraph to FillBlankUtil to
 * overlay blank boxes. A single-thread executor converts a paragraph to spanned text, and Poster
 * then runs a callback that builds a TextView, appends it to the layout and calls
 * setTargetProxyViewAndText. Only that callback queues the next conversion, so paragraphs appear
 * in order and the shared index and spannable pass back and forth between the two runnables. The
 * executor shuts down after the last paragraph.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.text.Spannable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.task.HtmlFormatRunnable;
import garrirex.etcom.com.garrirex.common.task.InitProblemRunnable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;

public class FillBlankProblemUtils {

    private String strContent;
    private int index;
    /**
     * String.split drops trailing empty strings, so "<p>a</p><p>b</p>" gives ["<p>a", "<p>b"].
     * Text with no closing tag gives a single piece.
     */
    private String[] split;
    private HtmlSpanner mSpanner;
    /**
     * Written by the latest conversion on the executor thread and read by the posted callback.
     */
    private Spannable spannable;
    private LinearLayout mLinearLayout;
    private FillBlankUtil mFillBlankUtil;
    /**
     * One worker thread, so conversions never overlap.
     */
    private ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();

    private int subId;

    public FillBlankProblemUtils(LinearLayout mLinearLayout, FillBlankUtil mFillBlankUtil, String strContent, List<AnswerBean> answers, List<AnswerBean> uaserAnswers, int subId) {
        this.mLinearLayout = mLinearLayout;
        this.mFillBlankUtil = mFillBlankUtil;
        this.subId = subId;
        split = strContent.split("\\<\\/p\\>");
        index = 0;
        mSpanner = new HtmlSpanner();
        scanner.setAnswers(answers);
        scanner.setSubId(subId);
        scanner.setUserAnswers(uaserAnswers);
        // Returns at once; the views appear later, asynchronously.
        startThread();
    }

    public FillBlankProblemUtils(LinearLayout mLinearLayout, FillBlankUtil mFillBlankUtil, String strContent, List<AnswerBean> answers, List<AnswerBean> uaserAnswers, int subId, boolean isContinue) {
        this.mLinearLayout = mLinearLayout;
        this.mFillBlankUtil = mFillBlankUtil;
        this.strContent = strContent;
        this.subId = subId;
        split = strContent.split("\\<\\/p\\>");
        index = 0;
        mSpanner = new HtmlSpanner();
        scanner.setAnswers(answers);
        scanner.setContinue(isContinue);
        scanner.setSubId(subId);
        scanner.setUserAnswers(uaserAnswers);
        startThread();
    }

    /**
     * Field initializers run before any constructor body, so this runnable and the one below
     * already exist when the constructors call their setters.
     */
    private HtmlFormatRunnable scanner = new HtmlFormatRunnable() {
        @Override
        public void run() {
            traverseContent(getAnswers(), getUserAnswers(), getSubId(), isContinue());
        }
    };
    private InitProblemRunnable initialize = new InitProblemRunnable() {
        @Override
        public void run() {
            TextView textView = getContentView();
            // Only the plain characters of the spanned result are set, with every "\n\n" removed;
            // FillBlankUtil searches this same string for markers.
            String replace = spannable.toString().replace("\n\n", "");
            textView.setText(replace);
            // The TextView must be in a parent before setTargetProxyViewAndText runs, because that
            // call swaps it for a wrapping FrameLayout.
            mLinearLayout.addView(textView);
            mFillBlankUtil.setTargetProxyViewAndText(UIUtils.getContext(), textView, textView.getText().toString(), getAnswers(), getUserAnswers(), getSubId(), isContinue());
            index++;
            // The next paragraph is queued only after this one's view is added, which keeps
            // document order.
            startThread();
        }
    };

    private void startThread() {
        sRunnableExecutor.execute(scanner);
    }

    public static void initContent(LinearLayout mLinearLayout, FillBlankUtil mFillBlankUtil, String strContent, List<AnswerBean> answers, int subId) {
        // Passes null as the user answers.
        new FillBlankProblemUtils(mLinearLayout, mFillBlankUtil, strContent, answers, null, subId);
    }

    public static void initContent(LinearLayout mLinearLayout, FillBlankUtil mFillBlankUtil, String strContent, List<AnswerBean> answers, List<AnswerBean> uaserAnswers, int subId) {
        new FillBlankProblemUtils(mLinearLayout, mFillBlankUtil, strContent, answers, uaserAnswers, subId);
    }

    public static void initContent(LinearLayout contentLayout, FillBlankUtil fillUtil, String trunk, List<AnswerBean> answers, List<AnswerBean> userAnswers, int subId, boolean isContinue) {
        new FillBlankProblemUtils(contentLayout, fillUtil, trunk, answers, userAnswers, subId, isContinue);
    }

    private void traverseContent(List<AnswerBean> answers, List<AnswerBean> userAnswers, int subId, boolean aContinue) {
        String content = "";
        String strImg = "";
        initialize.setAnswers(answers);
        initialize.setUserAnswers(userAnswers);
        initialize.setSubId(subId);
        initialize.setContinue(aContinue);
        if (index < split.length) {
            // Puts back the closing tag that split removed. Both branches then strip CRLF and
            // doubled newlines, convert with transHtml and HtmlSpanner, and post the callback.
            if ((split[index] + "</p>").contains("<img")) {
                strImg += split[index] + "</p>";
                if (StringUtil.isNotEmpty(strImg)) {
                    strImg = strImg.replace("\r\n", "").replace("\n\n", "");
                    spannable = mSpanner.fromHtml(HtmlUtils.transHtml(strImg));
                    Poster.getInstance().post(initialize);
                }
            } else {
                content += split[index] + "</p>";
                if (StringUtil.isNotEmpty(content)) {
                    String transHtml = HtmlUtils.transHtml(content.replace("\r\n", "").replace("\n\n", ""));
                    spannable = mSpanner.fromHtml(transHtml);
                    Poster.getInstance().post(initialize);
                }
            }
        } else {
            // Every paragraph is done, so the executor accepts no further tasks.
            sRunnableExecutor.shutdown();
        }
    }

    /**
     * Creates the content TextView with its style
     *
     * @return
     */
    public TextView getContentView() {
        TextView mTextView = new TextView(UIUtils.getContext());
        mTextView.setTextColor(UIUtils.getColor(R.color.title_default_text));
        int screenWidth = DisplayParams.getInstance(UIUtils.getContext()).screenWidth;
        // Sizes scale with screen width. A 720 px screen gives (int)14.4 = 14 sp with spacing 6
        // and multiplier 1.3; a 1440 px screen gives (int)18.72 = 18 sp with spacing 2 and
        // multiplier 1.0.
        if (screenWidth < 1080) {
            mTextView.setLineSpacing(6, 1.3f);
        } else {
            mTextView.setLineSpacing(2, 1.0f);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (screenWidth < 1080) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (screenWidth * 0.02));
        } else {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (screenWidth * 0.013));
        }
        mTextView.setLayoutParams(lp);
        return mTextView;
    }
}
