/*
 * Binds one question card in a record list: a difficulty icon, a source line, view, like and
 * comment counts, and the HTML question body. The body is converted away from the main thread.
 * setData stores the raw trunk in content and queues htmlFormat on a shared single-thread
 * executor. htmlFormat builds a Spannable with HtmlSpanner and posts initialize through Poster,
 * and initialize writes the Spannable into wb_content. content and spannable are fields shared by
 * all three steps, so each conversion reads whatever content holds at the moment it runs.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SearchDataBean;
import garrirex.etcom.com.garrirex.bean.SubInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.widget.AutoNextLineLinearlayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimulateRecordQuestionListHolder extends BaseHolder<SearchDataBean> implements View.OnClickListener {

    private PercentRelativeLayout mainAll;
    private ImageView iv_diff;
    private TextView tvSource, wb_content;
    private TextView liked, collect, comment;
    private AutoNextLineLinearlayout point_recycle;
    /**
     * This is written by setData and read by the worker when it runs. If the holder is rebound
     * before a queued run starts, that run converts the newer content.
     */
    private String content;
    /**
     * The worker sets this, and initialize reads it when Poster delivers the post.
     */
    private Spannable spannable;
    /**
     * All holders share one single-thread executor, so this holder's conversions run one at a
     * time, in the order they were queued.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * The same Runnable instance lives as long as the holder, so binding several times queues the
     * same object several times.
     */
    private Runnable htmlFormat = new Runnable() {
        @Override
        public void run() {

            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            String transHtml = HtmlUtils.transHtml(content);
            //将文本内容转换成可识别的格式
            spannable = mHtmlSpanner.fromHtml(transHtml);

            //从主线程中更新页面
            Poster.getInstance().post(initialize);
        }
    };
    private Runnable initialize = new Runnable() {
        @Override
        public void run() {
            wb_content.setText(spannable);
        }
    };

    public SimulateRecordQuestionListHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        point_recycle = (AutoNextLineLinearlayout) v.findViewById(R.id.point_recycle);
        tvSource = (TextView) v.findViewById(R.id.tv_source);
        liked = (TextView) v.findViewById(R.id.liked);
        // The three count views are made non-clickable so they only show numbers and do not handle
        // taps themselves.
        liked.setClickable(false);
        comment = (TextView) v.findViewById(R.id.comment);
        comment.setClickable(false);
        collect = (TextView) v.findViewById(R.id.collect);
        collect.setClickable(false);
        Drawable drawableLeft = UIUtils.getDrawable(R.mipmap.browse);
        // setCompoundDrawables draws nothing without bounds, so each icon gets bounds equal to its
        // minimum width and height.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        collect.setCompoundDrawables(drawableLeft, null, null, null);

        drawableLeft = UIUtils.getDrawable(R.mipmap.list_thumbs_up_n);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        liked.setCompoundDrawables(drawableLeft, null, null, null);

        drawableLeft = UIUtils.getDrawable(R.mipmap.list_comment);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        comment.setCompoundDrawables(drawableLeft, null, null, null);


        iv_diff = (ImageView) v.findViewById(R.id.iv_diff);
        wb_content = (TextView) v.findViewById(R.id.wb_content);
        mainAll = (PercentRelativeLayout) v.findViewById(R.id.main_ll);

        v.setOnClickListener(this);
    }


    @Override
    public void setData(SearchDataBean searchDataBean) {
        super.setData(searchDataBean);
        // An empty trunk queues a conversion of empty content, so wb_content ends up cleared.
        content = StringUtil.isNotEmpty(searchDataBean.getTrunk()) ? searchDataBean.getTrunk() : "";
        // This is queued after content is set, so the worker reads this bind's text. The counts
        // and icon below appear at once, and the body fills in later.
        executorService.execute(htmlFormat);

        SubInfo mSubInfo = searchDataBean.getSubInfo();

        // Concatenating with "" selects the String overload of setText for the counts.
        collect.setText(mSubInfo.getViewCnt() + "");
        liked.setText(mSubInfo.getLikeCnt() + "");
        comment.setText(mSubInfo.getComentCnt() + "");

        tvSource.setText("来源：" + searchDataBean.getSource());

        // Only "1" to "5" set an icon. Any other value leaves the background from an earlier bind,
        // and a null diff throws NullPointerException in a String switch.
        switch (searchDataBean.getDiff()){
            case "1":
                iv_diff.setBackgroundResource(R.mipmap.t_questions_difficulty1);
                break;
            case "2":
                iv_diff.setBackgroundResource(R.mipmap.t_questions_difficulty2);
                break;
            case "3":
                iv_diff.setBackgroundResource(R.mipmap.t_questions_difficulty3);
                break;
            case "4":
                iv_diff.setBackgroundResource(R.mipmap.t_questions_difficulty4);
                break;
            case "5":
                iv_diff.setBackgroundResource(R.mipmap.t_questions_difficulty5);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v, mData, position);
    }


}
