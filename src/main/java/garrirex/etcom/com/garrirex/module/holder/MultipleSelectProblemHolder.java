/*
 * Shows one option of a multiple-choice question: a toggleable letter tag and the option text,
 * which is converted from HTML on a background executor. setData sets the tag's selection and key,
 * queues htmlFormat, and then styles the tag by mode. While answering, a tag equal to the saved
 * user answer is preselected and made clickable. While DataCaChe reports parsing, backgrounds show
 * wrong, correct or neutral states instead. htmlFormat stores the converted text in spannable and
 * posts initialize through Poster, which puts that text into tvAnswer.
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

/**
 * 多选题
 */

public class MultipleSelectProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {

	private TextView tvTag;
	private TextView tvAnswer;
	/**
	 * Written by htmlFormat and read by initialize. It carries the converted answer from the
	 * executor task to the posted setter.
	 */
	private Spannable spannable;
	/**
	 * All holders share one single-thread executor, so HTML conversions run one at a time, in
	 * order.
	 */
	private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Reads mData when it runs, not when it is queued. If the holder is rebound before the task
	 * runs, the newer item's answer is the one converted. StringUtil.getRemove and
	 * HtmlUtils.transHtml prepare the markup before HtmlSpanner builds the spans.
	 */
	private Runnable htmlFormat = new Runnable() {
		@Override
		public void run() {
			HtmlSpanner htmlSpanner = new HtmlSpanner();
			String value = StringUtil.getRemove(mData.getAnswer());
			/*标签相关转换*/
			value = HtmlUtils.transHtml(value);
			spannable = htmlSpanner.fromHtml(value);
			Poster.getInstance().post(initialize);
		}
	};

	private Runnable initialize =new Runnable() {
		@Override
		public void run() {
			tvAnswer.setText(spannable);
		}
	};


	public MultipleSelectProblemHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void initView(View view) {
		tvTag = (TextView) view.findViewById(UIUtils.getResources("tv_tag", "id"));
		tvAnswer = (TextView) view.findViewById(UIUtils.getResources("tv_answer", "id"));
		tvAnswer.setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(AnswerBean mData) {
		super.setData(mData);
		tvTag.setSelected(mData.isSelect());
		tvTag.setText(mData.getTag());
		if(StringUtil.isNotEmpty(mData.getSubId())){
			// The view tag key is the option letter plus the sub-question id, falling back to the
			// letter plus the answer text. For tag "B" and subId "7", the key is "B7".
			tvTag.setTag(mData.getTag() + mData.getSubId());
		}else {
			tvTag.setTag(mData.getTag() + mData.getAnswer());
		}
		// An empty answer is converted too, to empty text, so tvAnswer drops the previous item's.
		sRunnableExecutor.execute(htmlFormat);
		if (!DataCaChe.isParsing()) {
			if (StringUtil.isNotEmpty(mData.getUserAnswer())&& StringUtil.isEqual(mData.getUserAnswer(), mData.getTag())) {
				mData.setSelect(true);
				tvTag.setSelected(true);
			}
			tvTag.setOnClickListener(this);
		} else {
			// Checks run in order. A chosen option with flag 0 gets the error background.
			// Otherwise flag 1 gets the blue background, chosen or not. Everything else is shown
			// unselected.
			if (StringUtil.isNotEmpty(mData.getUserAnswer())
					&& StringUtil.isEqual(mData.getUserAnswer(), mData.getTag()) && mData.getFlag() == 0) {
				tvTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_error_select_bg));
				tvTag.setSelected(true);
			} else if (mData.getFlag() == 1) {
				tvTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_circular_blue_bg));
				tvTag.setSelected(true);
			} else {
				tvTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_circular_notselect_bg));
				tvTag.setSelected(false);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_tag:
				if (mOnItemClickListener != null) {
					// Selection toggles each click, but this tag is always written as the user
					// answer, even when the click deselects it.
					if (mData.isSelect()) {
						mData.setSelect(false);
					} else {
						mData.setSelect(true);
					}
					mData.setUserAnswer(mData.getTag());
					mOnItemClickListener.onItemClick(view, mData, position);
				}
				break;
		}
	}
}
