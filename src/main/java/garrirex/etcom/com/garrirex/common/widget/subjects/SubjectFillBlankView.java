/*
 * Renders a fill-in-the-blank question whose trunk SpansManager turns into clickable blank spans,
 * all edited through one shared EditText. Clicking a blank (OnClick) first writes the editor text
 * into the previously selected blank, then loads the clicked blank's text into the editor and
 * places the editor by the blank's rectangle. Each edit (afterTextChanged) writes the text into
 * the selected blank and stores every blank's answer in subject. initView must run before any of
 * this, since it creates mSpansManager. initAnalysis switches the manager to parse mode and fills
 * the standard-answer and user-answer TextViews.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.common.widget.FillBlank.ReplaceSpan;
import garrirex.etcom.com.garrirex.common.widget.FillBlank.SpansManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blank spans call back OnClick through ReplaceSpan.OnClickListener, and the shared editor reports
 * edits through the TextWatcher methods.
 */
public class SubjectFillBlankView extends SubjectView implements ReplaceSpan.OnClickListener, TextWatcher {

    private TextView mTvContent;
    private EditText mEtInput;
    /**
     * Null until initView runs, which is why afterTextChanged checks it before calling setData.
     */
    private SpansManager mSpansManager;
    private Button btShare;

    public SubjectFillBlankView(Context context, Handler handler) {
        this(context, handler, null);
    }

    public SubjectFillBlankView(Context context, Handler handler, AttributeSet attributeset) {
        super(context, handler, attributeset);
        this.context = context;
        // With attachToRoot true, inflate returns the root, so baseView is this view itself.
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_fillblank_view, this, true);
        mTvContent = (TextView) baseView.findViewById(R.id.tv_fill_blank_con);
        btShare = (Button) baseView.findViewById(R.id.bt_share);
        mEtInput = (EditText) baseView.findViewById(R.id.edt_fill_blank_input);
    }


    /**
     * The manager and the listeners are set up before initUserAnswer, because doFillBlank there
     * needs the manager. isParse false puts the blanks in answering mode.
     */
    public void initView() {
        mSpansManager = new SpansManager(mTvContent, mEtInput);
        mEtInput.addTextChangedListener(this);
        mSpansManager.setmOnClickListener(this);
        mSpansManager.isParse = false;
        initUserAnswer();
        if (isDoes) {
            btShare.setVisibility(View.VISIBLE);
            btShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built on the first tap only and reused afterwards, so initMedia
                    // and the click wiring run once per view.
                    if (sharePop == null) {
                        sharePop = new SharePopWindow(getContext());
                        initMedia(subject.getSubId());
                        sharePop.setClick(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Each share view id maps to one SHARE_MEDIA target. tv_cancel
                                // only dismisses the popup.
                                switch (v.getId()) {
                                    case R.id.tv_weixin_circle:
                                        ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case R.id.tv_weixin:
                                        ShareWeb(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case R.id.tv_qq:
                                        ShareWeb(SHARE_MEDIA.QQ);
                                        break;
                                    case R.id.tv_qzone:
                                        ShareWeb(SHARE_MEDIA.QZONE);
                                        break;

                                    case R.id.tv_cancel:
                                        if (sharePop != null && sharePop.isShowing()) {
                                            sharePop.dismiss();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                    // Gravity 0 and offsets 0,0, with the button as the anchor that supplies the
                    // window token.
                    sharePop.showAtLocation(v, 0,
                            0, 0);

                }
            });
        }
        super.initView();
    }

    /**
     * Copies the saved answers into a String[] for the manager. If get throws a JSONException, the
     * loop stops, the later slots stay null, and the partly filled array is still assigned. When
     * getUserAnswer is null, userAnswers is left unchanged, but doFillBlank still draws the trunk.
     */
    private void initUserAnswer() {
        JSONArray trues = subject.getUserAnswer();
        if (trues != null) {
            String[] strings = new String[trues.length()];
            try {
                for (int i = 0; i < trues.length(); i++) {
                    strings[i] = ((String) trues.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSpansManager.userAnswers = strings;
        }
        mSpansManager.doFillBlank(subject.getTrunk());
    }

    @Override
    public void OnClick(TextView mTextView, int id, ReplaceSpan span) {
        // This must run before mOldSpan is overwritten on the next line, or the text typed for the
        // old blank would be lost. Example: blank 0 holds "cat" in the editor and blank 2 is
        // clicked. "cat" goes to span 0, mOldSpan becomes 2, and the editor then shows span 2's
        // text.
        mSpansManager.setData(mEtInput.getText().toString(), null, mSpansManager.mOldSpan);     //显示到span
        mSpansManager.mOldSpan = id;        //将点击id 保存

        // setText fires afterTextChanged synchronously. By then mOldSpan is already the clicked
        // id, so the loaded text is written back to that same blank.
        mEtInput.setText(TextUtils.isEmpty(span.mText) ? "" : span.mText);
        mEtInput.setSelection(mEtInput.getText().length());         //设置光标在最后

        // Cleared after the setText above, so the redraw shows the blank empty while its text sits
        // in the editor.
        span.mText = "";
        RectF mrectF = mSpansManager.drawSpanRect(span);        //重绘

        mSpansManager.setSpanChecked(id);

        mSpansManager.setEtXY(mrectF);
    }

    @Override
    public void initAnalysis() {
        mSpansManager.isParse = true;
        mSpansManager.setmSpans(null);
        if (btShare != null) {
            btShare.setVisibility(View.GONE);
        }
        initUserAnswer();
        initRefercen();
        if (tvAnswer != null) {

            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            String answer = getAnswerBuilder();
            if (StringUtil.isNotEmpty(answer)) {
                Spannable mSpannableString = mHtmlSpanner.fromHtml(answer);
                tvAnswer.setText(mSpannableString);
            } else {
                tvAnswer.setText("暂无");
            }
            tvAnswer.setVisibility(View.VISIBLE);
            if (tvAnswerTitle != null) {
                tvAnswerTitle.setVisibility(View.VISIBLE);
            }
        }
        if (tvUserAnswer != null) {
            String userAnswer = getMyAnswerBuilder();
            if (StringUtil.isEmpty(userAnswer)) {
                userAnswer = getUserAnswerBuilder();
            }
            tvUserAnswer.setText(userAnswer);
            tvUserAnswer.setVisibility(View.VISIBLE);
            if (tvUserAnswerTitle != null) {
                tvUserAnswerTitle.setVisibility(View.VISIBLE);
            }
        }
        super.initAnalysis();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSpansManager != null) {
            mSpansManager.setData(mEtInput.getText().toString(), null, mSpansManager.mOldSpan);     //显示到span
        }
        subject.setUserAnswer(new JSONArray(mSpansManager.getMyAnswer()));
        //检查用户是否做题
        if (StringUtil.isNotEmpty(s)) {
            subject.setIsWork(1);
        } else {
            subject.setIsWork(0);
        }
    }

    @Override
    public String getMyAnswerBuilder() {
        try {
            JSONArray array = subject.getMyAnswers();
            StringBuilder builder = new StringBuilder();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        builder.append(String.valueOf(object.getInt("seq")));
                        builder.append(".");
                        String answerSeq = object.getString("answer");
                        if (!StringUtil.isNotEmpty(answerSeq)) {
                            answerSeq = "未做";
                        }
                        builder.append(answerSeq);
                        builder.append(" ");
                    }

                }
            }
            return builder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUserAnswerBuilder() {
        JSONArray array = null;
        try {
            array = subject.getUserAnswer();
            StringBuilder builder = new StringBuilder();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    builder.append(i + 1);
                    builder.append(".");

                    if (StringUtil.isNotEmpty(array.getString(i))) {
                        builder.append(array.getString(i));
                    } else {
                        builder.append("未做");
                    }
                    builder.append(" ");
                }
            } else {
                JSONArray standardArray = subject.getStandardAnswer();
                for (int i = 0; i < standardArray.length(); i++) {
                    builder.append(String.valueOf(standardArray.getJSONObject(i).getInt("seq")));
                    builder.append(".未做 ");
                    builder.append(" ");
                }
            }
            return builder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds "seq.answer " from the standard answers, for example "1.cat 2.dog ". initAnalysis
     * then renders the result as HTML. A JSONException returns null.
     */
    public String getAnswerBuilder() {
        StringBuilder builder = new StringBuilder();
        JSONArray array = subject.getStandardAnswer();
        try {
            for (int i = 0; i < array.length(); i++) {
                builder.append(String.valueOf(array.getJSONObject(i).getInt("seq")));
                builder.append(".");
                builder.append(array.getJSONObject(i).getString("answer"));
                builder.append(" ");
            }
            return builder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
