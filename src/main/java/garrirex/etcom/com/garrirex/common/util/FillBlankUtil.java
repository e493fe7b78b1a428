/*
 * Overlays EditText boxes on the "[___]" markers of a laid-out TextView and collects what the user
 * types. setTargetProxyViewAndText wraps the TextView in a FrameLayout, then in a posted task
 * finds and measures every marker. It splits any marker that runs past the line end into pieces
 * sharing a tag, sorts the pieces by text offset and passes them to generateEditText, which places
 * boxes and may prefill them through setContent. etList and the counters are instance state, so
 * the boxes of every TextView handled by one instance form one ordered sequence, which
 * getUserAnser joins.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.FillBlankEdit;
import garrirex.etcom.com.garrirex.module.Interface.CoordinatesListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FillBlankUtil {
    /**
     * Screen size in pixels. With the no-argument constructor both stay 0, so every narrow-screen
     * branch applies.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Tag of the last box setContent filled, used to recognise continuation pieces of the same
     * blank.
     */
    private String edTag;
    private int index;
    private boolean isComplete;
    /**
     * Next entry of userAnswer to place; advances once per blank, not once per piece.
     */
    private int answerIndex;
    /**
     * 输入框获得焦点时回调滚动坐标
     */
    private CoordinatesListener  mlistener;
    /**
     * Every box this instance has created, in creation order. The list is created only once, so
     * later TextViews append to it.
     */
    private List<FillBlankEdit> etList;
    /**
     * Index into etList of the next box setContent will fill.
     */
    private int indexOf;

    public FillBlankUtil() {
    }

    public FillBlankUtil(CoordinatesListener mlistener) {
        super();
        this.mlistener = mlistener;
        etList = null;
        indexTag = 0;
        screenHeight = DisplayParams.getInstance(UIUtils.getContext()).screenHeight;
        screenWidth = DisplayParams.getInstance(UIUtils.getContext()).screenWidth;

    }

    private List<TextDemensions> demensions;
    /**
     * Running blank counter used in tags; nothing in the shown code resets it after construction,
     * so tags stay distinct across TextViews.
     */
    private int indexTag;
    private List<AnswerBean> mAnswer;
    private List<AnswerBean> userAnswer;
    private boolean isContinue;

    /**
     * 得到目标text,并在patten以及样式之后返回
     *
     * @param targetTextView
     * @param targetText
     * @return
     */
    public View setTargetProxyViewAndText(final Context context, TextView targetTextView, String targetText, final List<AnswerBean> answers, final List<AnswerBean> userAnswer, final int subId, final boolean isTinue) {
        index = 0;
        String text = targetTextView.getText().toString();
        List<String> tagLst = getTagLst(targetText);
        tagLst = StringUtil.getNewList(tagLst);
        FrameLayout container;
        if (text == null) {
            container = null;
        } else {
            // Wrapping happens now, while measuring needs the TextView's layout, so it is queued
            // with post and runs later.
            container = decorateTextView(context, targetTextView);
            final List<String> finalTagLst = tagLst;
            final FrameLayout layout = container;
            targetTextView.post(new Runnable() {
                @Override
                public void run() {
                    demensions = new ArrayList<>();
                    for (String str : finalTagLst) {
                        if (StringUtil.isEmpty(str)) {
                            // An empty tag ends the whole task, so no boxes are made for this
                            // TextView.
                            return;
                        }
                        List<TextDemensions> textDemensionses = replaceTargetTextAndGetDemensions(targetTextView, str, subId);
                        // null means the TextView had no lines to measure; that tag then adds
                        // nothing.
                        if (textDemensionses != null)
                            demensions.addAll(textDemensionses);
                    }
                    if (demensions != null) {
                        Comparator comp = new SortComparator();
                        // Each tag string is searched separately, so sorting by offset restores
                        // reading order. Collections.sort is stable, so the pieces of one wrapped
                        // blank, which share an offset, keep first-line-first order.
                        Collections.sort(demensions, comp);
                        if (demensions != null && demensions.size() > 0) {
                            // Average line height: a measured height of 300 px over 4 lines gives
                            // 75.
                            int lineHeight = (int) (targetTextView.getMeasuredHeight() * 1.0f / targetTextView.getLineCount());
                            generateEditText(context, layout, demensions, lineHeight, answers, userAnswer, isTinue);
                        }
                    }
                }
            });
        }
        return container;
    }

    /**
     * 生成EditTexts
     *
     * @param context
     * @param container
     * @param TextDemensions
     * @param heightPerLine
     */
    private void generateEditText(Context context, FrameLayout container, List<TextDemensions> TextDemensions, int heightPerLine, List<AnswerBean> answers, List<AnswerBean> userAnswer, boolean isContinue) {
        mAnswer = answers;
        this.userAnswer = userAnswer;
        this.isContinue = isContinue;
        // Only the first call on an instance creates the list and resets the fill counters.
        if (etList == null) {
            indexOf = 0;
            answerIndex = 0;
            etList = new ArrayList<>();
        }
        for (int i = 0; i < TextDemensions.size(); i++) {
            final TextDemensions dem = TextDemensions.get(i);
            final EditText editText = new EditText(context);
            final FrameLayout.LayoutParams lp;
            // Box height is the line height minus a sliver of screen height. With a 75 px line, a
            // 1280 px tall narrow screen gives 75 - (int)6.4 = 69, and a 1920 px tall wide screen
            // gives (int)(75 - 3.264) = 71.
            if (screenWidth < 1080) {
                lp = new FrameLayout.LayoutParams((int) dem.mTextWidth, heightPerLine - (int) (screenHeight * 0.01 * 0.50));
            } else {
                lp = new FrameLayout.LayoutParams((int) dem.mTextWidth, (int) (heightPerLine - screenHeight * 0.01 * 0.17));
            }
            // These margins echo the TextView's margins from decorateTextView, so the translation
            // counts from the text's origin. On wide screens the top margin here is 0.017 of
            // screen height rather than 0.014.
            if (screenWidth < 1080) {
                lp.topMargin = (int) (screenHeight * 0.014);
            } else {
                lp.topMargin = (int) (screenHeight * 0.017);
            }
            lp.leftMargin = (int) (screenWidth * 0.01);
            container.addView(editText, lp);
            editText.setBackgroundResource(R.drawable.fill_et_bg);
            editText.setGravity(Gravity.CENTER);
            editText.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
            if (screenWidth < 1080) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (screenWidth * 0.02));
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (screenWidth * 0.012));
            }
            editText.setTranslationX(dem.mStartX);
            editText.setTranslationY(dem.mStartY);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        if (mlistener != null && location != null) {
                            mlistener.scrollCoordinates(location[1]);
                        }

                    }
                }
            });
            editText.setPadding(6, 0, 6, 0);
            editText.setTag(dem.TAG);

            // While parsing is shown, the box is display-only: not focusable, disabled and marked
            // selected.
            if (DataCaChe.isParsing()) {
                editText.setFocusable(false);
                editText.setEnabled(false);
                editText.setSelected(true);
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Selected state follows whether the box holds text, and the listener hears of
                    // every change.
                    editText.setSelected(StringUtil.isNotEmpty(s.toString()));
                    mlistener.isWork();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            ViewTreeObserver viewTreeObserver = editText.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    editText.getWidth();
                }
            });
            FillBlankEdit blankEdit = new FillBlankEdit();
            // Pieces of one blank carry the same tag on both the view and the FillBlankEdit;
            // setContent and getUserAnser regroup pieces by it.
            blankEdit.setTag(dem.TAG);
            blankEdit.setUserEdit(editText);
            etList.add(blankEdit);
            // Runs after each box is added, so each call fills the box just created unless
            // isContinue is set.
            if (mAnswer != null) {
                setContent();
            }
        }
    }

    /**
     * 包装TextView,返回所包装后的FrameLayout(主要是为后面添加EditText作准备)
     *
     * @param context
     * @param targetTextView
     * @return
     */
    private FrameLayout decorateTextView(Context context, TextView targetTextView) {
        FrameLayout container = new FrameLayout(context);
        // The TextView must already have a parent. The container takes its child slot: a TextView
        // at index 2 is removed and the container is inserted at 2.
        ViewGroup parent = (ViewGroup) targetTextView.getParent();
        int index = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == targetTextView) {
                index = i;
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (screenHeight * 0.014);
        lp.leftMargin = (int) (screenWidth * 0.01);
        parent.removeView(targetTextView);
        container.addView(targetTextView, lp);
        container.setLayoutParams(lp);
        parent.addView(container, index);
        return container;
    }

    /**
     * 计算目标text中填空标记的位置,用来塞编辑框
     *
     * @param targetTextView 目标text
     * @param strTag         填空标记
     * @return
     */
    private List<TextDemensions> replaceTargetTextAndGetDemensions(TextView targetTextView, String strTag, int subId) {
        List<TextDemensions> textDimensions = new ArrayList<>();
        TextPaint textPaint = targetTextView.getPaint();
        String text = targetTextView.getText().toString(); //原始要显示的文字
        int pos = -1;
        if (targetTextView.getLineCount() != 0) {
            // Line height is the view height averaged over its lines, and lineWidth holds the
            // drawn width of each line.
            int lineHeight = targetTextView.getHeight() / targetTextView.getLineCount();
            Layout layout = targetTextView.getLayout();
            List<Integer> lineWidth = new ArrayList<>(targetTextView.getLineCount());
            int i;
            for (i = 0; i < layout.getLineCount(); i++) {
                lineWidth.add((int) layout.getLineWidth(i));
            }

            while (true) {
                TextDemensions dim = new TextDemensions();
                // Visits every occurrence of this tag, each search starting one character past the
                // previous hit.
                pos = text.indexOf(strTag, pos + 1);
                if (pos < 0) {
                    break;
                }

                dim.position = pos;

                Layout llayout = targetTextView.getLayout();
                Rect bound = new Rect();

                // pos + 1 lies inside the marker, past the opening bracket; the bottom of that
                // line fixes the vertical position.
                int line = llayout.getLineForOffset(pos + 1);
                llayout.getLineBounds(line, bound);
                int yAxisBottom = bound.bottom;

                int textWidth = (int) textPaint.measureText(text, 0, pos);

                Rect rect = new Rect();
                textPaint.getTextBounds(text, 0, pos, rect);

                i = 0;
                while (i < lineWidth.size() - 1 && textWidth >= lineWidth.get(i) - 10) {
                    textWidth -= lineWidth.get(i);
                    i++;
                }

                // Half of one percent of screen width: (int)7.2 / 2 = 3 on a 720 px screen. Narrow
                // screens raise the box by this amount.
                int burrs = (int) (screenWidth * 0.01) / 2;
                if (screenWidth < 1080) {
                    dim.mStartY = yAxisBottom - lineHeight - burrs; //同line
                } else {
                    dim.mStartY = yAxisBottom - lineHeight; //同line
                }
                dim.mStartX = textWidth + 1; //同line
                float editWith = textPaint.measureText(strTag);
                // The box spans the marker unless that overruns the line, in which case it is cut
                // at the line end. At x 400 on a 600 px line, a 300 px marker gets width 200.
                if (editWith < lineWidth.get(i) - textWidth) {
                    dim.mTextWidth = editWith;
                } else {
                    dim.mTextWidth = lineWidth.get(i) - textWidth; //补偿字体大小不同，多余字遮盖的空白
                }
                // subId, "§" and the blank counter: subId 12 and counter 3 give "12§3", reused by
                // every piece of this blank.
                dim.TAG = subId + "§" + indexTag;
                textDimensions.add(dim);

                boolean isNext = true;
                int nextNumb = 1;
                while (isNext) { //判断是否换一行生成
                    TextDemensions textDemension = textDimensions.get(textDimensions.size() - 1);
                    float oldWidth = textDemension.mStartX + editWith;
                    float editTextWidth;
                    if (textDemension.mStartX > 0) {
                        editTextWidth = textDemension.mTextWidth + textDemension.mStartX;
                    } else {
                        editTextWidth = oldWidth - lineWidth.get(i) * nextNumb;
                    }
                    if (editTextWidth > lineWidth.get(i)) { //超出一行,在下一行继续生成
                        TextDemensions dim1 = new TextDemensions();
                        dim1.position = pos;
                        dim1.mStartX = 0;
                        dim1.mStartY = textDemension.mStartY + lineHeight + burrs; //同line
                        float previous;
                        if (textDemension.mStartX > 0) {
                            previous = textDemension.mStartX + editWith - lineWidth.get(i);
                        } else {
                            previous = editWith - lineWidth.get(i) * nextNumb;
                        }
                        if (previous > lineWidth.get(i)) {
                            previous = lineWidth.get(i);
                        }
                        dim1.mTextWidth = previous;
                        if (dim1.mTextWidth == 0) {
                            // A zero-width piece falls back to 300 px.
                            dim1.mTextWidth = 300;
                        }
                        dim1.TAG = subId + "§" + indexTag;
                        textDimensions.add(dim1);
                        nextNumb++;
                    } else { //特殊处理
                        // After a continuation, a leftover wider than 20 px gets one last piece. A
                        // 1500 px marker at x 401 on a 600 px line gives 200, then 600 (1301
                        // capped), then 1500 - 1200 = 300.
                        if (editTextWidth > 20 && nextNumb > 1) {
                            TextDemensions dim1 = new TextDemensions();
                            dim1.position = pos;
                            dim1.mStartX = 0;
                            dim1.mStartY = textDemension.mStartY + lineHeight + burrs; //同line
                            dim1.mTextWidth = editTextWidth;
                            if (dim1.mTextWidth == 0) {
                                dim1.mTextWidth = 300;
                            }
                            dim1.TAG = subId + "§" + indexTag;
                            textDimensions.add(dim1);
                            nextNumb++;
                        }
                        isNext = false;
                    }
                }
                index++;
                // The counter advances once per marker occurrence, not per piece.
                indexTag++;
            }
        } else {
            // Without lines there is no layout to measure.
            return null;
        }
        return textDimensions;
    }

    /**
     * 获取文字中的特殊文字,这里就是获取"[___]"
     *
     * @param topic
     * @return List<String>
     */
    public List<String> getTagLst(String topic) {
        // Matches "[", one or more underscores and "]". "a[__]b[___]" gives "[__]" then "[___]",
        // and repeats are kept in order.
        Pattern p = Pattern.compile("(\\[_+\\])");
        Matcher m = p.matcher(topic);
        List<String> result = new ArrayList<>();
        while (m.find()) {
            result.add(m.group());
        }
        return result;
    }

    /**
     * 填充解析的用户答案
     */
    public void setContent() {
        // Recursive walk from indexOf to the end of etList; it stops at once while isContinue is
        // set.
        if (indexOf < etList.size()) {
            EditText currentEdit = etList.get(indexOf).getUserEdit();
            if (currentEdit != null && !isContinue) {
                // A box with the previous tag continues the same blank, so the earlier box's text
                // is halved. "abcdef" becomes "abc" and "def", an odd "abcde" gives "ab" and
                // "cde", and a third piece halves the second piece again.
                if (StringUtil.isEqual(edTag, etList.get(indexOf).getTag())) {
                    EditText oldEdit = etList.get(indexOf - 1).getUserEdit();
                    String currentStr = oldEdit.getText().toString().substring(oldEdit.getText().toString().length() / 2);
                    String oldStr = oldEdit.getText().toString().substring(0, oldEdit.getText().toString().length() / 2);
                    oldEdit.setText(oldStr);
                    currentEdit.setText(currentStr);
                    indexOf++;
                    setContent();
                } else {
                    // The next user answer goes in. answerIndex advances even after the list runs
                    // out, leaving later boxes empty.
                    if (answerIndex < userAnswer.size()) {
                        String answer = userAnswer.get(answerIndex).getAnswer();
                        currentEdit.setText(answer);
                    }
                    edTag = etList.get(indexOf).getTag();
                    indexOf++;
                    answerIndex++;
                    setContent();
                }
            }
        }
    }

    /**
     * 包含坐标的类
     */
    private class TextDemensions {
        /**
         * 文字的长度
         */
        public float mTextWidth;
        /**
         * 开始的X坐标值
         */
        public float mStartX;
        /**
         * Top edge of the piece, in TextView pixels.
         */
        public float mStartY;
        /**
         * 当前的位置
         */
        public int position;
        public int id;
        /**
         * Shared by every piece of one blank, in the form subId§counter.
         */
        public String TAG;
    }

    /**
     * Joins the answers with "§" between blanks. Pieces of one blank are concatenated, and an
     * empty blank becomes a single space. For example, "a", an empty box, then "b" + "c" give "a§
     * §bc". isComplete is false when any blank is empty.
     */
    public String getUserAnser() {
        String TAG = "";
        String contentStr = "";
        boolean flag = false;
        // With no boxes yet this returns "" and leaves isComplete unchanged.
        if (etList != null) {
            isComplete = true;
            for (int i = 0; i < etList.size(); i++) {
                EditText editText = etList.get(i).getUserEdit();
                // Only a blank's first piece decides emptiness: an empty first piece followed by
                // "x" yields " x" and marks the answer incomplete.
                if (StringUtil.isEqual(TAG, editText.getTag().toString())) {
                    contentStr += editText.getText().toString();
                } else {
                    if (flag) {
                        contentStr += "§";
                    } else {
                        flag = true;
                    }
                    TAG = editText.getTag().toString();
                    if (StringUtil.isEmpty(editText.getText().toString())) {
                        contentStr += " ";
                        isComplete = false;
                    } else {
                        contentStr += editText.getText().toString();
                    }
                }
            }
        }
        return contentStr;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public static void main(String[] args) {

    }

    /**
     * TextView填空自定义排序
     */
    public class SortComparator implements java.util.Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            TextDemensions a = (TextDemensions) lhs;
            TextDemensions b = (TextDemensions) rhs;
            // Positions are string offsets and never negative, so the subtraction cannot overflow.
            return a.position - b.position;
        }
    }
}
