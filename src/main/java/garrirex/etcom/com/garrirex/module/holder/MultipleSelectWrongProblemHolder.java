/*
 * Shows one option of a multiple-choice question in the wrong-question view, following the same
 * flow as the regular multiple-choice holder. It converts the option's HTML on a shared
 * single-thread executor and posts the result to tvAnswer. Here the mode comes from the bound
 * AnswerBean's isParsing, and the saved user answer is never preselected while answering. In
 * parsing mode, the background shows the wrong, correct or neutral state, and a chosen wrong
 * option also gets white text. A click toggles the option, records its tag as the user answer and
 * calls the listener.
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

/**
 * 错题多选
 */

public class MultipleSelectWrongProblemHolder extends BaseHolder<AnswerBean> implements View.OnClickListener {

	private TextView tvTag;
	private TextView tvAnswer;
	private Spannable spannable;
	private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();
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


	public MultipleSelectWrongProblemHolder(View itemView) {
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
		// The record id sets the view tag when it is positive, and a non-empty sub-question id
		// then replaces it, so subId wins. With neither, this bind keeps the previous tag. Tag "C"
		// with record 3 and no subId gives "C3".
		if(mData.getIdRecordNo()>0){
			tvTag.setTag(mData.getTag() +mData.getIdRecordNo());
		}
		if(StringUtil.isNotEmpty(mData.getSubId())){
			tvTag.setTag(mData.getTag() + mData.getSubId());
		}
		sRunnableExecutor.execute(htmlFormat);
		if (!mData.isParsing()) {
			tvTag.setOnClickListener(this);
		} else {
			if (StringUtil.isNotEmpty(mData.getUserAnswer())
					&& StringUtil.isEqual(mData.getUserAnswer(), mData.getTag()) && mData.getFlag() == 0) {
				tvTag.setBackground(UIUtils.getDrawable(R.drawable.multiple_error_select_bg));
				tvTag.setTextColor(UIUtils.getColor(R.color.white));
				tvTag.setSelected(true);
			} else if (mData.getFlag()==1) {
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
				if (mData.isSelect()) {
					mData.setSelect(false);
				} else {
					mData.setSelect(true);
				}
				mData.setUserAnswer(mData.getTag());
				mOnItemClickListener.onItemClick(view, mData,position);
				break;
		}
	}
}
