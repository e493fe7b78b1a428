/*
 * Shows one answer option read-only. The tag is shown with "、" after it, and the answer's HTML is
 * formatted on a single-thread executor shared by all instances. The job stores the result in
 * spannable and posts initialize through Poster to set the text. There is no click handling.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectWrongProblemHolder extends BaseHolder<AnswerBean> {

    private TextView tvTag;
    private TextView tvAnswer;
    private Spannable spannable;
    /**
     * Shared by all holders of this class, so jobs run one at a time in submission order.
     */
    private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();  //线程

    public SelectWrongProblemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tvAnswer = (TextView) view.findViewById(UIUtils.getResources("tv_answer", "id"));
        tvTag = (TextView) view.findViewById(UIUtils.getResources("tv_tag", "id"));
        tvAnswer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(final AnswerBean mData) {
        super.setData(mData);
        // With an empty answer the tag and the answer text are cleared.
        if (StringUtil.isNotEmpty(mData.getAnswer())) {
            // For example, tag "A" is shown as "A、".
            tvTag.setText(mData.getTag() + "、");
            // The job reads the mData field when it starts, not this parameter.
            sRunnableExecutor.execute(htmlFormat);
        } else {
            tvTag.setText("");
            tvAnswer.setText("");
        }
    }

    private Runnable htmlFormat = new Runnable() {
        @Override
        public void run() {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            // The answer goes straight to transHtml, with no getRemove step first.
            spannable = htmlSpanner.fromHtml(HtmlUtils.transHtml(mData.getAnswer()));
            Poster.getInstance().post(initialize);
        }
    };

    private Runnable initialize = new Runnable() {
        @Override
        public void run() {
            // A job of the item bound before does not refill a row cleared for an empty answer.
            if (StringUtil.isNotEmpty(mData.getAnswer())) {
                tvAnswer.setText(spannable);
            }
        }
    };

}
