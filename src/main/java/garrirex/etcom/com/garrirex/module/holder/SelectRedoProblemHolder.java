/*
 * Binds one answer option of a redo question: its tag and its HTML answer text. Formatting runs on
 * a single-thread executor shared by all instances. The job stores a Spannable and posts
 * initialize through Poster to set the text. Whether the option is clickable or shown with result
 * colors is decided by the bean's own isParsing flag, not by a global one. A click stores the tag
 * as the user's answer and calls the item listener.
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectRedoProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {

    private TextView tvTag;
    private TextView tvAnswer;
    private Spannable spannable;
    /**
     * One single-thread executor for all holders of this class, so formatting jobs run one at a
     * time, in the order submitted.
     */
    private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();  //线程

    public SelectRedoProblemHolder(View view) {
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
        // The bean's isSelect is applied first; in result mode the branches below override it.
        tvTag.setSelected(mData.isSelect());
        tvTag.setText(mData.getTag());
        // The view tag joins the option tag and the record number.
        tvTag.setTag(mData.getTag() + mData.getIdRecordNo());
        // The job reads the mData field when it runs, so a rebind before it starts formats the
        // newer item.
        sRunnableExecutor.execute(htmlFormat);
        if (!mData.isParsing()) {    //未解析
            tvTag.setOnClickListener(this);
        } else {    //解析
            // Flag 0 together with a matching user answer gets the error background; flag 1 gets
            // the blue one even if the user chose another option.
            if (StringUtil.isNotEmpty(mData.getUserAnswer()) && StringUtil.isEqual(mData.getUserAnswer(), mData.getTag())
                    && mData.getFlag() == 0) {  //错误选中
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_error_select_bg));
                tvTag.setSelected(true);
            } else if (mData.getFlag() == 1) {  //正确选中
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_blue_bg));
                tvTag.setSelected(true);
            } else {  //未选中
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_notselect_bg));
                tvTag.setSelected(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag:
                mData.setUserAnswer(mData.getTag());
                // This calls the listener with no null check, so one must be set before the tag
                // can be tapped.
                mOnItemClickListener.onItemClick(v, mData, this.position);
                break;
        }
    }

    private Runnable htmlFormat = new Runnable() {
        @Override
        public void run() {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            String answerHtml = StringUtil.getRemove(mData.getAnswer());
            spannable = htmlSpanner.fromHtml(HtmlUtils.transHtml(answerHtml));
            // Poster runs initialize, which puts the text in the view.
            Poster.getInstance().post(initialize);
        }
    };

    private Runnable initialize = new Runnable() {
        @Override
        public void run() {
            tvAnswer.setText(spannable);
        }
    };
}
