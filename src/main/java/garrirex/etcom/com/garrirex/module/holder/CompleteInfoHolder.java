/*
 * Binds one ClassicBean exercise row whose layout depends on whether it has been submitted.
 * goneView first hides all optional views, and each branch then shows only what applies. A
 * submitted item shows its difficulty icon and correct rate. An unsubmitted one shows a difficulty
 * label plus the highest points obtainable, with the points part coloured. A tap on group_layout
 * reports the item and position to mOnItemClickListener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class CompleteInfoHolder extends BaseHolder<ClassicBean> implements View.OnClickListener {
	private TextView tv_gtName;
	private TextView tv_subCount;
	private TextView tv_diff;
	private TextView tv_correct;
	private TextView tv_points;
	private View group_layout;
	private View tv_line;

	public CompleteInfoHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View v) {
		tv_gtName = (TextView) v.findViewById(UIUtils.getResources("tv_gtName", "id"));
		tv_subCount = (TextView) v.findViewById(UIUtils.getResources("tv_subCount", "id"));
		tv_diff = (TextView) v.findViewById(UIUtils.getResources("tv_diff", "id"));
		tv_correct = (TextView) v.findViewById(UIUtils.getResources("tv_correct", "id"));
		tv_points = (TextView) v.findViewById(UIUtils.getResources("tv_points", "id"));
		group_layout = v.findViewById(UIUtils.getResources("group_layout", "id"));
		tv_line = v.findViewById(UIUtils.getResources("tv_line", "id"));
	}

	@Override
	public void setData(ClassicBean mData) {
		super.setData(mData);
		// Resetting visibility on every bind keeps a rebound row from showing views that were
		// visible for its previous item.
		goneView();
		// The divider appears on every row except the last.
		if (position != mDatas.size() - 1) {
			tv_line.setVisibility(View.VISIBLE);
		}
		tv_gtName.setText(mData.getGtName());
		String subCount = UIUtils.getResources().getString(R.string.sub_count, mData.getSubSum());
		tv_subCount.setText(subCount);
		Drawable drawableRight = null;
		Drawable drawableLeft = null;
		// Only difficulty values 20, 40, 50, 60 and 80 map to an icon (diff_20 to diff_80). Any
		// other value leaves drawableRight null, so no difficulty icon is drawn.
		if (mData.getDiff() == 20) {
			int resources = UIUtils.getResources("diff_20", "mipmap");
			drawableRight = UIUtils.getDrawable(resources);
		} else if (mData.getDiff() == 40) {
			int resources = UIUtils.getResources("diff_40", "mipmap");
			drawableRight = UIUtils.getDrawable(resources);
		} else if (mData.getDiff() == 50) {
			int resources = UIUtils.getResources("diff_50", "mipmap");
			drawableRight = UIUtils.getDrawable(resources);
		} else if (mData.getDiff() == 60) {
			int resources = UIUtils.getResources("diff_60", "mipmap");
			drawableRight = UIUtils.getDrawable(resources);
		} else if (mData.getDiff() == 80) {
			int resources = UIUtils.getResources("diff_80", "mipmap");
			drawableRight = UIUtils.getDrawable(resources);
		}
		// When submitStatus is above 0, tv_diff carries the difficulty icon on its right, while
		// tv_points stays hidden. drawableLeft is still null when passed to tv_diff and is
		// assigned the icon_correct drawable only afterwards, for tv_correct.
		if (mData.getSubmitStatus() > 0) {
			tv_diff.setVisibility(View.VISIBLE);
			tv_diff.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
			// The "correct" format string receives the rate and a literal "%" as two separate
			// arguments.
			String rate = UIUtils.getResources().getString(UIUtils.getResources("correct", "string"), mData.getRrate(), "%");
			drawableLeft = UIUtils.getDrawable(UIUtils.getResources("icon_correct", "mipmap"));
			tv_correct.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
			tv_correct.setText(rate);
			tv_correct.setVisibility(View.VISIBLE);
		} else {
			// When unsubmitted, tv_correct shows the difficulty label with the icon on its right,
			// and tv_diff stays hidden.
			String diff = UIUtils.getResources().getString(UIUtils.getResources("diff", "string"));
			tv_correct.setText(diff);
			tv_correct.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
			tv_correct.setVisibility(View.VISIBLE);

			String highest_gain = UIUtils.getResources().getString(UIUtils.getResources("highest_gain", "string"), mData.getCredit());
			// The span starts just after the last 得 and runs to the end of the text; if the last 得
			// is at index 4, characters 5 onward are coloured. If 得 is absent, lastIndexOf returns
			// -1, the start becomes 0 and the whole string is coloured.
			int length = highest_gain.lastIndexOf("得") + 1;
			SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, length, highest_gain.length(), highest_gain);
			tv_points.setText(sp);
			tv_points.setVisibility(View.VISIBLE);
		}
		group_layout.setOnClickListener(this);
	}

	private void goneView() {
		tv_line.setVisibility(View.GONE);
		tv_diff.setVisibility(View.GONE);
		tv_correct.setVisibility(View.GONE);
		tv_points.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only group_layout receives this listener, and the switch forwards clicks from that id
		// alone.
		switch (v.getId()) {
			case R.id.group_layout:
				mOnItemClickListener.onItemClick(v, mData, position);
				break;
		}
	}
}
