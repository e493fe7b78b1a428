/*
 * Binds one answer option of a question: its tag and its HTML answer text. htmlFormat turns the
 * answer into a Spannable on the shared executor, stores it in spannable and posts initialize
 * through Poster, which puts it in the view. The tag's look depends on the global
 * DataCaChe.isParsing flag. When the flag is off, the tag is clickable and shows the user's pick.
 * When it is on, backgrounds mark a wrong pick and any option with flag 1. A click records the tag
 * as the user's answer and forwards the bean to the item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {

    private TextView tvTag;
    private TextView tvAnswer;
    /**
     * Carries the formatted answer from htmlFormat, which writes it on the executor thread, to
     * initialize, which reads it when it runs.
     */
    private Spannable spannable;
    /**
     * All holders share one single-thread executor, so formatting jobs run one at a time, in
     * the order submitted.
     */
    private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();  //线程

    public SelectProblemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tvTag = (TextView) view.findViewById(UIUtils.getResources("tv_tag", "id"));
        tvAnswer = (TextView) view.findViewById(UIUtils.getResources("tv_answer", "id"));
        tvAnswer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(final AnswerBean mData) {
        super.setData(mData);
        // The bean's isSelect is applied first; the branches below may then override it.
        tvTag.setSelected(mData.isSelect());
        tvTag.setText(mData.getTag());
        // The view tag joins the option tag and the sub-question id, for example "A" and 12 give
        // "A12".
        tvTag.setTag(mData.getTag() + mData.getSubId());
        // htmlFormat reads the mData field when it runs, not this parameter, so a rebind
        // before it starts formats the newer item. An empty answer formats to empty text.
        sRunnableExecutor.execute(htmlFormat);
        if (!DataCaChe.isParsing()) {    //未解析
            // This branch only turns selection on, so when the answers differ the isSelect value
            // set above stays.
            if (StringUtil.isNotEmpty(mData.getUserAnswer()) && StringUtil.isEqual(mData.getUserAnswer(), mData.getTag()))
                tvTag.setSelected(true);
            // Clicks are wired only in this mode.
            tvTag.setOnClickListener(this);
        } else {    //解析
            // Example: with the user's answer "B", option "B" with flag 0 gets the error
            // background, and option "C" with flag 1 gets the blue one whatever the user chose.
            if (StringUtil.isNotEmpty(mData.getUserAnswer()) && StringUtil.isEqual(mData.getUserAnswer(), mData.getTag())
                    && mData.getFlag() == 0) {
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_error_select_bg));
                tvTag.setSelected(true);
            } else if (mData.getFlag() == 1) {
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_blue_bg));
                tvTag.setSelected(true);
            } else {
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_notselect_bg));
                tvTag.setSelected(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag:
                // With no listener the click changes nothing, not even the bean.
                if (null != mOnItemClickListener) {
                    // The bean is updated before the callback, so the listener already sees the
                    // new answer.
                    mData.setSelect(true);
                    mData.setUserAnswer(mData.getTag());
                    this.mOnItemClickListener.onItemClick(v, mData, this.position);
                }
                break;
        }
    }

    private Runnable htmlFormat = new Runnable() {
        @Override
        public void run() {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            // getRemove runs on the raw answer before transHtml, and both run on the executor
            // thread.
            String answerHtml = StringUtil.getRemove(mData.getAnswer());
            spannable = htmlSpanner.fromHtml(HtmlUtils.transHtml(answerHtml));
            Poster.getInstance().post(initialize);
        }
    };

    private Runnable initialize = new Runnable() {
        @Override
        public void run() {
            // Shows whatever spannable holds when this runs, which is the last result formatted by
            // this holder.
            tvAnswer.setText(spannable);
        }
    };
}
