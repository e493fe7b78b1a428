/*
 * Shows a true/false question: the trunk is rendered as HTML with images, and each standard answer
 * is a row in a RecyclerView driven by AdapterJudgeSubs. Row choices arrive as messages to
 * JudgeHandler, which records them in subject's myAnswers at the row position and in that row's
 * JSONObject. initUserAnswer builds the user's result line and the correct-result line, reading a
 * number above 0 as "正确" and anything else as "错误". It runs from initView in analysis mode and
 * from initAnalysis. Both it and the handler index into answers, which initView fills.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectJudgeView extends SubjectView {

    private TextView tv_judge;
    private RecyclerView rv_judge;
    private AdapterJudgeSubs adapter;
    private JudgeHandler judgeHandler;
    private Button btShare;
    /**
     * Holds the same JSONObjects stored in the standard-answer array, so the "userAnswer" put by
     * the handler also shows up in that array.
     */
    private ArrayList<JSONObject> answers;

    public SubjectJudgeView(Context context, Handler handler) {
        this(context, handler, null);
    }

    public SubjectJudgeView(Context context, Handler handler, AttributeSet attributeset) {
        super(context, handler, attributeset);
        this.context = context;
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_judge_view, this, true);
        btShare = (Button) baseView.findViewById(R.id.bt_share);
        tv_judge = (TextView) baseView.findViewById(R.id.tv_judge);
        rv_judge = (RecyclerView) baseView.findViewById(R.id.rv_judge);
    }

    @Override
    public void initView() {
        // A new handler is made on each initView and handed to the adapter, which posts row
        // changes to it.
        judgeHandler = new JudgeHandler(this);
        // Images in the trunk are fetched through UrlImageGetter bound to tv_judge.
        Spanned spanned = Html.fromHtml(subject.getTrunk(), new UrlImageGetter(tv_judge, context), null);
        tv_judge.setText(spanned);
        answers = new ArrayList<>();
        JSONArray jAnswers = subject.getStandardAnswer();

        try {
            for (int i = 0; i < jAnswers.length(); i++) {
                JSONObject answer = jAnswers.getJSONObject(i);
                // Adding at index i keeps row positions equal to standard-answer indexes, which
                // the handler relies on. If a lookup fails, the list stays partial but the adapter
                // is still built from it.
                answers.add(i, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new AdapterJudgeSubs(context, answers, judgeHandler);
        rv_judge.setAdapter(adapter);
        // Nested scrolling is off so the list scrolls with its enclosing container.
        rv_judge.setNestedScrollingEnabled(false);
        rv_judge.setLayoutManager(new LinearLayoutManager(rv_judge.getContext()));
        if (isDoes) {
            btShare.setVisibility(View.VISIBLE);
            btShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePop == null) {
                        sharePop = new SharePopWindow(getContext());
                        initMedia(subject.getSubId());
                        sharePop.setClick(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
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
                    // Gravity 0 and offsets 0,0, anchored on the button.
                    sharePop.showAtLocation(v, 0,
                            0, 0);

                }
            });
        }
        // In analysis mode the result lines are filled right away. Otherwise initAnalysis fills
        // them later.
        if (isAnalysis) {
            initUserAnswer();
        }
        super.initView();
    }

    @Override
    public void initAnalysis() {
        initUserAnswer();
        super.initAnalysis();
    }

    /**
     * Static, with a WeakReference to the view, so queued messages do not keep the view alive.
     */
    static class JudgeHandler extends Handler {

        private WeakReference<SubjectJudgeView> outer;

        public JudgeHandler(SubjectJudgeView mOuter) {
            super();
            outer = new WeakReference<>(mOuter);
        }

        @Override
        public void handleMessage(Message msg) {
            SubjectJudgeView jugeSub = this.outer.get();
            switch (msg.what) {
                // The message carries the row position in arg1 and the chosen status in arg2. The
                // status is stored as a string together with the seq of the standard answer at
                // that position. Any failure is caught and logged, which can leave myAnswers and
                // the row out of step.
                case HomeWorkManager.MSG_TYPE_JUDGE_CHANGED:
                    int friendPosition = msg.arg1;
                    int subWorkStatus = msg.arg2;
                    JSONObject object = new JSONObject();
                    try {

                        object.put("answer", subWorkStatus + "");
                        // The seq comes from the standard answer at the same position, so the
                        // myAnswers entry matches its row. put at an index past the end pads the
                        // gap with nulls, which initUserAnswer skips through optJSONObject.
                        object.put("seq", ((JSONObject) jugeSub.subject.getStandardAnswer().get(friendPosition)).getInt("seq"));

                        jugeSub.subject.getMyAnswers().put(friendPosition, object);
                        jugeSub.answers.get(friendPosition).put("userAnswer", subWorkStatus + "");

                        jugeSub.subject.setIsWork(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * For each row, it uses the myAnswers object at that index if there is one; otherwise it
     * prints the row's seq followed by "未做". Example: rows with seq 1,2,3 and myAnswers
     * [{seq:1,answer:"1"}, null] give "1.正确  2.未做  3.未做  ". A JSONException stops both lines
     * partway.
     */
    public void initUserAnswer() {
        try {
            JSONArray jMyAnswer = subject.getMyAnswers();
            StringBuilder mAnswerBuider = new StringBuilder();
            if (jMyAnswer != null) {

                for (int i = 0; i < answers.size(); i++) {
                    if (i < jMyAnswer.length() && jMyAnswer.optJSONObject(i) != null) {
                        String userAnswer = jMyAnswer.getJSONObject(i).getString("answer");
                        mAnswerBuider.append(jMyAnswer.getJSONObject(i).getInt("seq"));
                        if (StringUtil.isNotEmpty(userAnswer)) {
                            if (Integer.valueOf(userAnswer) > 0) {
                                mAnswerBuider.append(".正确  ");
                            } else {
                                mAnswerBuider.append(".错误  ");
                            }
                        } else {
                            mAnswerBuider.append(".未做  ");
                        }
                    } else {
                        mAnswerBuider.append(answers.get(i).getInt("seq"));
                        mAnswerBuider.append(".未做  ");
                    }

                }
            } else {
                for (int i = 0; i < answers.size(); i++) {
                    mAnswerBuider.append(answers.get(i).getInt("seq"));
                    mAnswerBuider.append(".未做  ");
                }
            }
            if (tvUserAnswer != null) {
                tvUserAnswer.setText(mAnswerBuider);
                tvUserAnswer.setVisibility(View.VISIBLE);
                if (tvUserAnswerTitle.getVisibility() == View.GONE) {
                    tvUserAnswerTitle.setVisibility(View.VISIBLE);
                }
            }
            // Rows whose standard answer is empty are left out of the correct line entirely. An
            // answer of "0" or below shows "错误".
            StringBuilder mResultBuider = new StringBuilder();
            for (int i = 0; i < answers.size(); i++) {
                String answer = answers.get(i).getString("answer");
                if (StringUtil.isNotEmpty(answer)) {
                    mResultBuider.append(answers.get(i).getInt("seq"));
                    if (Integer.valueOf(answer) > 0) {
                        mResultBuider.append(".正确  ");
                    } else {
                        mResultBuider.append(".错误  ");
                    }
                }
            }
            if (tvAnswer != null) {
                tvAnswer.setText(mResultBuider);
                tvAnswer.setVisibility(View.VISIBLE);
                if (tvAnswerTitle != null) {
                    tvAnswerTitle.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
