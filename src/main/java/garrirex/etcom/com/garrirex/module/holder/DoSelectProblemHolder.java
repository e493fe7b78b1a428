/*
 * Binds one answer option of a choice question: a tag label and the answer text, which is HTML
 * turned into styled text. htmlFormat runs on the shared executor: it cleans and converts mData's
 * answer, stores the result in spannable, then posts initialize through Poster to set it on
 * tvAnswer. In answering mode a tap marks the option chosen and reports it. While
 * DataCaChe.isParsing() is true, the tag is styled by the result and this bind adds no click
 * listener.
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

public class DoSelectProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {
    private TextView tvTag;
    private TextView tvAnswer;
    /**
     * Written by htmlFormat and read by initialize, so the two runnables share it.
     */
    private Spannable spannable;
    /**
     * One single-thread executor shared by all holders, so format jobs run in the order they
     * were queued.
     */
    private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();
    /**
     * One runnable per holder. It reads mData when it runs, so it formats whichever item is bound
     * at that moment.
     */
    private Runnable htmlFormat = new Runnable() {
        @Override
        public void run() {

            HtmlSpanner htmlSpanner = new HtmlSpanner();
            String remove = StringUtil.getRemove(mData.getAnswer());
            String processHtmlTag = HtmlUtils.transHtml(remove);
            spannable = htmlSpanner.fromHtml(processHtmlTag);
            Poster.getInstance().post(initialize);
        }
    };
    private Runnable initialize = new Runnable() {
        @Override
        public void run() {
            tvAnswer.setText(spannable);
        }
    };

    public DoSelectProblemHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        // The id is looked up by name, and onClick compares it with R.id.tv_tag, so this name must
        // resolve to that id.
        tvTag = (TextView) v.findViewById(UIUtils.getResources("tv_tag", "id"));
        tvAnswer = (TextView) v.findViewById(UIUtils.getResources("tv_answer", "id"));
        tvAnswer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(AnswerBean mData) {
        super.setData(mData);
        tvTag.setSelected(mData.isSelect());
        tvTag.setText(mData.getTag());
        // The view tag is the label joined to the raw answer, for example "A" followed by the
        // answer's HTML.
        tvTag.setTag(mData.getTag() + mData.getAnswer());
        // An empty answer is queued too and formats to empty text, after any job still queued
        // for the item bound before.
        sRunnableExecutor.execute(htmlFormat);
        // Answering mode: the selection comes from isSelect and is forced on when the user's
        // answer equals this tag.
        if (!DataCaChe.isParsing()) {
            if (StringUtil.isNotEmpty(mData.getUserAnswer())
                    && StringUtil.isEqual(mData.getUserAnswer(),mData.getTag())) {
                tvTag.setSelected(true);
            }
            tvTag.setOnClickListener(this);
        } else {
            // Result mode has three cases. The user's pick with flag 0 gets the error background,
            // flag 1 gets the blue background whether picked or not, and every other option gets
            // the not-selected background.
            if (StringUtil.isNotEmpty(mData.getUserAnswer())
                    && StringUtil.isEqual(mData.getUserAnswer(),mData.getTag())&&mData.getFlag()==0) {
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_error_select_bg));
                tvTag.setSelected(true);

            }else if(mData.getFlag()==1){
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_blue_bg));
                tvTag.setSelected(true);

            }else{
                tvTag.setBackground(UIUtils.getDrawable(R.drawable.circular_notselect_bg));
                tvTag.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag:
                // The bean itself is marked before the click is reported, so the choice stays on
                // the bean when the row is bound again.
                mData.setSelect(true);
                mData.setUserAnswer(mData.getTag());
                mOnItemClickListener.onItemClick(v, mData, position);
                break;
            default:
                break;
        }
    }
}
