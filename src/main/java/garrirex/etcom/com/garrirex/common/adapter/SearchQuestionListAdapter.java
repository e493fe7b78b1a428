/*
 * Lists question search results in a RecyclerView and, on a tap, loads the question through
 * HttpMethods.qrySub before opening SearchQuetionAnalyzeFragment. Each row renders the question
 * trunk as HTML with images, plus counters, a difficulty icon, one tag view per knowledge point,
 * and the source with a reading icon for type 5. The request result is stored in DataCaChe and the
 * tapped SubByConBean goes into the fragment arguments. Type 5 questions also send the sub ids of
 * their child subjects, while other types send only the question's own subId.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.common.widget.AutoNextLineLinearlayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.SearchQuetionAnalyzeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQuestionListAdapter extends RecyclerView.Adapter<SearchQuestionListAdapter.SearchQuestionHolder> {
    private Context context;
    /**
     * This is the same list object the caller passed, so addAll and clear change it in place.
     */
    private List<SubByConBean> questionList;

    public SearchQuestionListAdapter(Context context, List<SubByConBean> datas) {
        super();
        this.context = context;
        this.questionList = datas;

    }

    @Override
    public SearchQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
        return new SearchQuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchQuestionHolder holder, int position) {
        holder.invalidate(position);
    }

    /**
     * Builds the arguments for the analyze screen: the numeric type, the bean itself as a
     * Serializable, and isUserAnser fixed at 1.
     */
    private void toSearchQuestionAnalyzeFragment(int type, SubByConBean subByConBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", subByConBean);
        bundle.putInt("isUserAnser", 1);
        SearchQuetionAnalyzeFragment searchQuetionAnalyzeFragment = (SearchQuetionAnalyzeFragment) FragmentFactory.getFragment(SearchQuetionAnalyzeFragment.class);
        searchQuetionAnalyzeFragment.setArguments(bundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), searchQuetionAnalyzeFragment);
    }

    @Override
    public int getItemCount() {
        return questionList == null ? 0 : questionList.size();
    }

    /**
     * Appends and reports just the new range. For example, 10 rows plus 5 new ones give size 15
     * and an insert of 5 items starting at 15 - 5 = 10.
     */
    public void addAll(List<SubByConBean> questionList) {
        this.questionList.addAll(questionList);
        notifyItemRangeInserted(this.questionList.size() - questionList.size(), questionList.size());

    }

    /**
     * Empties the list, then drops it and the context, after which getItemCount returns 0.
     */
    public void clear(){
        if(questionList!=null) {
            questionList.clear();
            questionList=null;
        }
        context=null;
    }

    class SearchQuestionHolder extends RecyclerView.ViewHolder {
        private AutoNextLineLinearlayout point_recycle;

        private TextView liked;
        private TextView comment;
        private TextView collect;
        private TextView tvSource;
        private TextView wb_content;
        private ImageView del_topic;
        private ImageView iv_diff;
        private PercentRelativeLayout mainAll;
        /**
         * Holds the bean this holder was last bound to; it changes on every rebind, which is why
         * the click handler copies it.
         */
        SubByConBean subByConBean;
        private Spannable spannable;
        private String trunk;


        /**
         * View lookups and the fixed counter icons are set once per holder, not once per bind.
         */
        SearchQuestionHolder(View v) {
            super(v);
            point_recycle = (AutoNextLineLinearlayout) v.findViewById(R.id.point_recycle);
            liked = (TextView) v.findViewById(R.id.liked);
            // The counters are not clickable, so taps on them are left to the row listener on
            // mainAll.
            liked.setClickable(false);
            comment = (TextView) v.findViewById(R.id.comment);
            comment.setClickable(false);
            collect = (TextView) v.findViewById(R.id.collect);
            collect.setClickable(false);
            tvSource = (TextView) v.findViewById(R.id.tv_source);
            Drawable drawableLeft = UIUtils.getDrawable(R.mipmap.browse);
            // setCompoundDrawables uses the drawable's own bounds, so each icon is first sized to
            // its minimum width and height.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            collect.setCompoundDrawables(drawableLeft, null, null, null);
            drawableLeft = UIUtils.getDrawable(R.mipmap.list_thumbs_up_n);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            liked.setCompoundDrawables(drawableLeft, null, null, null);
            drawableLeft = UIUtils.getDrawable(R.mipmap.list_comment);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            comment.setCompoundDrawables(drawableLeft, null, null, null);
            iv_diff = (ImageView) v.findViewById(R.id.iv_diff);
            del_topic = (ImageView) v.findViewById(R.id.delete_topic);
            // The delete icon in this layout is never shown for search results.
            del_topic.setVisibility(View.GONE);
            wb_content = (TextView) v.findViewById(R.id.wb_content);
            mainAll = (PercentRelativeLayout) v.findViewById(R.id.main_ll);
        }

        public void invalidate(int position) {
            // Holders are reused, so the previous row's knowledge-point tags are removed before
            // new ones are added.
            point_recycle.removeAllViews();
            subByConBean = questionList.get(position);
            if (subByConBean != null) {
                // A null trunk becomes an empty string before StringUtil.spaceRunsToNbsp and HTML
                // parsing. UrlImageGetter supplies the drawables for any img tags.
                trunk = subByConBean.getTrunk() == null ? "" : subByConBean.getTrunk();
                trunk = StringUtil.spaceRunsToNbsp(trunk);
                Spanned spanned = Html.fromHtml(trunk, new UrlImageGetter(wb_content, context), null);
                wb_content.setText(spanned);
                // The like counter is shown selected when getChUnsetStatus is positive.
                liked.setSelected(subByConBean.getChUnsetStatus() > 0);
                collect.setText(subByConBean.getLksum()+"");
                liked.setText(subByConBean.getLsum()+"");
                comment.setText(subByConBean.getCsum()+"");
                // Difficulty values "1" to "5" map to their icons, and any other value keeps level
                // 1.
                int resId = R.mipmap.t_questions_difficulty1;
                switch (subByConBean.getDiff()) {
                    case "1":
                        resId = R.mipmap.t_questions_difficulty1;
                        break;
                    case "2":
                        resId = R.mipmap.t_questions_difficulty2;
                        break;
                    case "3":
                        resId = R.mipmap.t_questions_difficulty3;
                        break;
                    case "4":
                        resId = R.mipmap.t_questions_difficulty4;
                        break;
                    case "5":
                        resId = R.mipmap.t_questions_difficulty5;
                        break;
                }
                iv_diff.setBackgroundResource(resId);


                List<String> knpoints = subByConBean.getKnpoints();
                if (knpoints != null) {
                    for (int i = 0; i < knpoints.size(); i++) {
                        // Inflates one point_item TextView per knowledge point, with the app
                        // context and no parent.
                        TextView textView = (TextView) View.inflate(UIUtils.getmContext(), R.layout.point_item, null);
                        textView.setText(knpoints.get(i));
                        point_recycle.addView(textView);
                    }
                }


                // Type 5 gets a reading icon on the right of the source. The else branch clears
                // it, because a recycled view may still carry the icon.
                if (Integer.valueOf(subByConBean.getType()) == 5 ) {
                    Drawable drawableRight = UIUtils.getDrawable(R.mipmap.icon_reading_2x);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    tvSource.setCompoundDrawables(null, null, drawableRight, null);
                } else {
                    tvSource.setCompoundDrawables(null, null, null, null);
                }
                // The source is shown after the label 来源: (source).
                tvSource.setText("来源: " + subByConBean.getSource());
            }

            // The listener is replaced on every bind, so it reads the bean last bound to this
            // holder.
            mainAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parsing mode is switched off before the analyze screen is opened.
                    DataCaChe.setIsParsing(false);
                    final SubByConBean clicked = subByConBean;
                    // The request carries the login ticket and user id from SPTool plus the
                    // question's subId.
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                    paramMap.put("userId", SPTool.getInt("idUserNo", 0));
                    paramMap.put("subId", subByConBean.getSubId());
                    // Listener for the non-type-5 request: the result goes into DataCaChe and the
                    // analyze screen opens with the tapped bean, while errors are only printed.
                    SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<SelectBean>() {
                        @Override
                        public void onNext(SelectBean selectBean) {
                            DataCaChe.setQuestionData(selectBean);
                            // The item is taken when the row is tapped, so a later rebind of the
                            // holder does not change it.
                            toSearchQuestionAnalyzeFragment(Integer.valueOf(clicked.getType()), clicked);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    };
                    // Type 5 questions also send attachId set to their own subId and subIds
                    // listing each child subject's subId as an integer. For example, children with
                    // subIds "7" and "9" add [7, 9].
                    if (StringUtil.isEqual("5", subByConBean.getType())) {
                        List<Integer> subIds = new ArrayList<>();
                        List<SelectBean> subjects = subByConBean.getSubjects();
                        for (int i = 0; i < subjects.size(); i++) {
                            subIds.add(Integer.valueOf(subjects.get(i).getSubId()));
                        }
                        paramMap.put("attachId", subByConBean.getSubId());
                        paramMap.put("subIds", subIds);

                        HttpMethods.getInstance().qrySub(new ProgressSubscriber<SelectBean>(new SubscriberOnNextListener<SelectBean>() {
                            @Override
                            public void onNext(SelectBean selectBean) {
                                // This branch opens the screen only when the returned bean is
                                // non-null.
                                if(selectBean!=null){
                                    DataCaChe.setQuestionData(selectBean);
                                    toSearchQuestionAnalyzeFragment(Integer.valueOf(clicked.getType()), clicked);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }, MainActivity.getMainActivity()), paramMap);

                    } else {
                        // Other types send only the ticket, user id and subId, with the shared
                        // listener above.
                        HttpMethods.getInstance().qrySub(new ProgressSubscriber(onNextListener, MainActivity.getMainActivity()), paramMap);
                    }


                }
            });
        }
    }

}
