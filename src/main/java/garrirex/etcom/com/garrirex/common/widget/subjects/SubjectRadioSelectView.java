/*
 * Shows a single-choice question and records which option the user taps. The question HTML goes
 * into a text view, and each standard-answer JSON object becomes a row in a RecyclerView through
 * AdapterRadioSelect, which is given the inner handler. A tap arrives as message what=1 with the
 * position in arg1 and the tapped view in obj. The handler then writes userAnswer into the shared
 * option objects, stores the chosen tag on the subject and notifies the listener. initView needs
 * subject set first, and initAnalysis stops further taps and fills the answer text views of
 * SubjectView.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRadioSelectView extends SubjectView {
    private RecyclerView rv_radio_select;
    private TextView tv_radio_select;
    private Button btShare;
    private AdapterRadioSelect adapter;
    private ArrayList<JSONObject> answers;

    private OnRecyclerViewItemClickListener mItemClickListener;

    /**
     * Gates the tap handler; initAnalysis sets it to false and nothing in this class sets it back,
     * so once the analysis is shown, taps no longer change the answer.
     */
    private boolean canDo = true;

    /**
     * Its handleMessage does nothing; the handler field below overrides it in an anonymous
     * subclass.
     */
    static class RadoiSelectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }

    }

    /**
     * Passed to the adapter as its tap channel; it is separate from the handler the constructor
     * passes to the superclass.
     */
    private Handler handler = new RadoiSelectHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //点击事件
                    if(canDo) {
                        int position = msg.arg1;
                        View v = (View) msg.obj;
                        // Searching from the root view finds option views anywhere in the window
                        // by tag, not only inside the tapped row.
                        View rootView = v.getRootView();
                        for (int i = 0; i < answers.size(); i++) {
                            try {
                                // The tag string is the option's tag joined to its answer text,
                                // e.g. tag "A" and answer "Paris" give "AParis"; a missing key
                                // throws, so that option is skipped and the loop goes on.
                                TextView chexkTv = (TextView) rootView.findViewWithTag(answers.get(i).getString("tag") + answers.get(i).getString("answer"));
                                // Exactly one option keeps its tag as userAnswer: with three
                                // options A, B, C and position 1, the values become "", "B", "".
                                if (i == position) {
                                    answers.get(i).put("userAnswer", answers.get(i).getString("tag"));
                                } else {
                                    answers.get(i).put("userAnswer", "");
                                }
                                // findViewWithTag returns null for a row that is not attached at
                                // the time, so its selected state is left unchanged.
                                if (chexkTv != null) {
                                    chexkTv.setSelected(i == position);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            List<String> myAnswers = new ArrayList<>();
                            // The stored answer is a one-element array holding only the chosen
                            // tag, e.g. ["B"].
                            myAnswers.add(answers.get(position).getString("tag"));
                            subject.setUserAnswer(new JSONArray(myAnswers));
                            subject.setIsWork(1);
                            // The listener is optional; the two-argument constructor passes null.
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(v, null, position);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    public SubjectRadioSelectView(Context context,Handler handler, OnRecyclerViewItemClickListener mItemClickListener) {
        super(context,handler);
        this.mItemClickListener =mItemClickListener;
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so baseView is this; the
        // subject is not known yet, so content is filled in initView.
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_radio_select_view, this, true);
        btShare = (Button) baseView.findViewById(R.id.bt_share);
        tv_radio_select = (TextView) baseView.findViewById(R.id.tv_radio_select);
        rv_radio_select = (RecyclerView) baseView.findViewById(R.id.rv_radio_select);
    }

    public SubjectRadioSelectView(Context context,Handler handler) {
       this(context, handler,null);
    }

    @Override
    public void initView() {
        Spanned spanned = Html.fromHtml(subject.getTrunk(), new UrlImageGetter(tv_radio_select, context), null);
        tv_radio_select.setText(spanned);

        // The objects are the same instances held in the subject's standard answers, so userAnswer
        // writes from the handler show up there too.
        this.answers = new ArrayList<>();
        JSONArray jAnswers = subject.getStandardAnswer();
        try {
            for (int i = 0; i < jAnswers.length(); i++) {
                answers.add(i, jAnswers.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new AdapterRadioSelect(context, answers,handler);
        rv_radio_select.setAdapter(adapter);
        // Turning off nested scrolling lets the list scroll together with an enclosing scrolling
        // parent.
        rv_radio_select.setNestedScrollingEnabled(false);
        rv_radio_select.setLayoutManager(new LinearLayoutManager(rv_radio_select.getContext()));
        if(isDoes){
            btShare.setVisibility(VISIBLE);
            btShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup, its click listener and the initMedia call for this subject id are
                    // set up once on the first tap and reused after that.
                    if (sharePop == null) {
                        sharePop = new SharePopWindow(getContext());
                        initMedia(subject.getSubId());
                        sharePop.setClick(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_cancel:
                                        if (sharePop != null && sharePop.isShowing()) {
                                            sharePop.dismiss();
                                        }
                                        break;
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
                                }
                            }
                        });
                    }
                    // NO_GRAVITY with offset 0,0 places the popup at the top-left of the window
                    // that holds v.
                    sharePop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        // The superclass setup runs after this view's own content is built.
        super.initView();
    }

    @Override
    public void initAnalysis() {
        // Cleared first so that a tap arriving while the analysis is being filled cannot change
        // the answer.
        canDo = false;
        if (btShare != null) {
            btShare.setVisibility(GONE);
        }
        // The superclass value is tried first, then getMyAnswerBuilder, and last the placeholder
        // "未做" (not done).
        String userAnswerBuilder = getUserAnswerBuilder();
        if (tvAnswer != null) {
            String answerStr = getAnswerBuilder();
            if (StringUtil.isNotEmpty(answerStr)) {
                tvAnswer.setText(answerStr);
            } else {
                // Placeholder shown when no option is flagged correct.
                tvAnswer.setText("暂无");
            }
            tvAnswer.setVisibility(VISIBLE);
            if (tvAnswerTitle != null) {
                tvAnswerTitle.setVisibility(VISIBLE);
            }
        }

        if (tvUserAnswer != null) {
            if (StringUtil.isEmpty(userAnswerBuilder)) {
                userAnswerBuilder = getMyAnswerBuilder();
            }
            if (StringUtil.isEmpty(userAnswerBuilder)) {
                userAnswerBuilder = "未做";
            }

            tvUserAnswer.setText(userAnswerBuilder);
            tvUserAnswer.setVisibility(VISIBLE);

            if (tvUserAnswerTitle.getVisibility() == GONE) {
                tvUserAnswerTitle.setVisibility(VISIBLE);
            }
        }
        super.initAnalysis();
    }

    /**
     * Joins the tags of options whose flag is 1, each followed by a space: flags 0,1,1 with tags
     * A,B,C give "B C ". A missing "flag" or "tag" key makes it return null.
     */
    private String getAnswerBuilder() {
        StringBuilder answerStr = new StringBuilder();
        JSONArray answers = subject.getStandardAnswer();
        try {
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer=answers.getJSONObject(i);
                int flag=-1;
                if(answer!=null) {
                    flag = answer.getInt("flag");
                }
                if (flag==1) {
                    answerStr.append(answers.getJSONObject(i).getString("tag")).append(" ");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return answerStr.toString();
    }

    /**
     * Joins the "answer" field of each entry of the subject's saved answers, each followed by a
     * space, e.g. [{"answer":"B"}] gives "B ". It returns an empty string when there is no subject
     * or array, and null on a JSON error.
     */
    @Override
    public String getMyAnswerBuilder() {
        String result = null;
        try {
            JSONArray myAnswers = null;
            if (this.subject != null) {
                myAnswers = subject.getMyAnswers();
            }
            StringBuilder myAnswerSb = new StringBuilder();
            if (myAnswers != null) {
                for (int i = 0; i < myAnswers.length(); i++) {
                    myAnswerSb.append(myAnswers.getJSONObject(i).getString("answer"));
                    myAnswerSb.append(" ");
                }
            }
            result = myAnswerSb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds nothing beyond the superclass clear.
     */
    @Override
    public void clear() {
        super.clear();
    }
}
