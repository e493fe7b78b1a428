/*
 * Shows a multiple-choice question: the HTML trunk plus a RecyclerView of options built from the
 * subject's standard answer array. The adapter reports option taps to this class's own Handler.
 * That Handler toggles the option view's selected state, writes the choice into the option's JSON
 * and the standard answer array, marks the subject as done, and rebuilds the subject's list of
 * user answer tags. In analysis mode the user's answer text is shown, falling back from
 * getUserAnswerBuilder to getMyAnswerBuilder and then to a fixed label. When isDoes is set, a
 * share button opens a share popup that is built once and reused.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectMultiSelectView extends SubjectView {
    private TextView tv_multi_select;
    private RecyclerView rv_multi_select;
    private AdapterMultiSelect adapter;
    /**
     * Option objects copied from the standard answer array; index i matches adapter position i and
     * the Handler's arg1.
     */
    private ArrayList<JSONObject> answers;

    public SubjectMultiSelectView( Context context,Handler handler, AttributeSet attrs) {
        super(context,handler,attrs);
        this.context=context;
        // Inflation attaches the layout to this view; btShare is the inherited field that initView
        // wires up.
        baseView = LayoutInflater.from(context).inflate(R.layout.subject_multi_select_view, this, true);
        btShare = (Button) baseView.findViewById(R.id.bt_share);
        tv_multi_select = (TextView) baseView.findViewById(R.id.tv_multi_select);
        rv_multi_select = (RecyclerView) baseView.findViewById(R.id.rv_multi_select);
    }
    public SubjectMultiSelectView( Context context ,Handler handler) {
        this(context,handler,null);
    }
    @Override
    public void initView() {
        super.initView();
        Spanned spanned = Html.fromHtml(subject.getTrunk(), new UrlImageGetter(tv_multi_select, context), null);
        tv_multi_select.setText(spanned);
        // Rebuilt on every initView; a JSON error stops copying at that option and keeps the
        // options read so far.
        answers = new ArrayList<>();
        JSONArray jAnswers = subject.getStandardAnswer();
        try{
            for ( int i = 0; i < jAnswers.length(); i++ ) {
                answers.add(i, jAnswers.getJSONObject(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Here handler is this class's private field, so option taps reach its handleMessage
        // rather than the Handler given to the constructor.
        adapter = new AdapterMultiSelect(context,answers,handler);
        rv_multi_select.setAdapter(adapter);
        // Nested scrolling is off so the options move with the enclosing scroll container.
        rv_multi_select.setNestedScrollingEnabled(false);
        rv_multi_select.setLayoutManager(new LinearLayoutManager(rv_multi_select.getContext()));
        // The share button is only shown and wired when isDoes is set.
        if (isDoes) {
            btShare.setVisibility(View.VISIBLE);
            btShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup and its media are built on the first tap only and reused
                    // afterwards.
                    if (sharePop == null) {
                        sharePop = new SharePopWindow(getContext());
                        initMedia(subject.getSubId());
                        sharePop.setClick(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses the popup; each platform row passes its
                                // SHARE_MEDIA value to ShareWeb.
                                switch (v.getId()) {
                                    case R.id.tv_cancel:
                                        if (sharePop != null && sharePop.isShowing()) {
                                            sharePop.dismiss();
                                        }
                                        break;

                                    case R.id.tv_qq:
                                        ShareWeb(SHARE_MEDIA.QQ);
                                        break;
                                    case R.id.tv_qzone:
                                        ShareWeb(SHARE_MEDIA.QZONE);
                                        break;
                                    case R.id.tv_weixin:
                                        ShareWeb(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case R.id.tv_weixin_circle:
                                        ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                }
                            }
                        });
                    }
                    sharePop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        super.initView();
    }
    @Override
    public void initAnalysis() {
        // The user answer text wins; if it is empty, getMyAnswerBuilder is tried, and an empty
        // result there falls back to a fixed not-done label.
        String answer = getUserAnswerBuilder();
        // Nothing is shown if the layout has no user answer view.
        if(tvUserAnswer != null ) {
            if ( StringUtil.isEmpty( answer ) ) {
                answer = getMyAnswerBuilder();
            }
            if ( StringUtil.isEmpty( answer ) ) {
                answer = "未做";
            }
            tvUserAnswer.setText( answer );
            tvUserAnswer.setVisibility( View.VISIBLE );
            if ( tvUserAnswerTitle.getVisibility() == View.GONE ) {
                tvUserAnswerTitle.setVisibility( View.VISIBLE );
            }
        }
        super.initAnalysis();
    }
    @Override
    public String getMyAnswerBuilder() {
        String   str = null;
        try {
            JSONArray answers = null;
            if ( subject != null ){
                answers = subject.getMyAnswers();
            }
            StringBuilder sb=new StringBuilder();
            if ( answers != null ){
                for ( int i = 0; i < answers.length(); i++ ) {
                    JSONObject json = answers.getJSONObject( i );
                    sb.append(json.getString( "answer" ));
                    sb.append( " " );
                }
            }
            str = sb.toString();
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        return  str;
    }

    /**
     * Receives option taps from the adapter: obj is the tapped view and arg1 is the option index.
     * The option's isSelect flag is read from its JSON and not changed here.
     */
    private Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            View v= (View) msg.obj;
            // The option view is found from the root view by the option's tag plus its answer
            // text, so the view must carry that combined tag.
            View rootView = v.getRootView();
            int position = msg.arg1;
            try {
                String tag=answers.get(position).getString("tag");
                boolean isSelect = answers.get(position).getBoolean("isSelect");
                // 获取点击选择的答案view
                View view = rootView.findViewWithTag(tag+ answers.get(position).getString("answer"));
                if(view!=null){
                    view.setSelected(isSelect);
                    // userAnswer holds the tag when the option is selected and an empty string
                    // when it is not; the option is then written back into the standard answer
                    // array at the same index.
                    if(!isSelect){
                        answers.get(position).put("userAnswer","");
                    }else{
                        answers.get(position).put("userAnswer",tag);
                    }
                    subject.getStandardAnswer().put(position,answers.get(position));
                }
                //修改题的状态为已做
                subject.setIsWork(1);
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
            // 更新答案
            JSONArray userAnswer = subject.getUserAnswer();
            // Copies the current user answer tags into a list; a null array starts the list empty.
            List<String> userAnswerList = new ArrayList<>();
            try {
                boolean isSelect = answers.get(position).getBoolean("isSelect");
                if( userAnswer != null ) {
                    for ( int i = 0; i < userAnswer.length(); i++ ) {
                        userAnswerList.add(userAnswer.getString(i));
                    }
                }
                // Deselecting removes only the first entry equal to the tag, and selecting appends
                // it: from ["A"], selecting C gives ["A","C"], then deselecting A gives ["C"].
                if ( !isSelect ) {
                    for ( int i = 0; i < userAnswerList.size(); i++ ) {
                        if ( StringUtil.isEqual(userAnswerList.get(i), answers.get(position).getString("tag")) ) {
                            userAnswerList.remove( i );
                            break;
                        }
                    }
                } else {
                    userAnswerList.add(answers.get(position).getString("tag"));
                }
                // The list is serialised with GsonUtil and parsed back into the JSONArray stored
                // on the subject.
                subject.setUserAnswer(new JSONArray(GsonUtil.toJson(userAnswerList)));
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
        };
    };
}
