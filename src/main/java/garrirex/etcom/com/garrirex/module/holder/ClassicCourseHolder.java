/*
 * Binds one CourseListBean as a course row: a learned/unlearned tag, title, credit, placeholder
 * introduction and a rounded icon chosen by position. View ids are resolved by name through
 * UIUtils.getResources instead of R.id constants. The whole row forwards taps to
 * mOnItemClickListener with the bound item and position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

public class ClassicCourseHolder extends BaseHolder<CourseListBean> implements View.OnClickListener {
	private ImageView ivClassicIcon;
	private TextView tvClassName;
	private TextView tvIntroduction;
	private TextView tvStateTag;
	private TextView tvCredit;

	public ClassicCourseHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View v) {
		tvClassName = (TextView) v.findViewById(UIUtils.getResources("tv_class_name", "id"));
		tvCredit = (TextView) v.findViewById(UIUtils.getResources("tv_credit", "id"));
		tvStateTag = (TextView) v.findViewById(UIUtils.getResources("tv_stateTag", "id"));
		tvIntroduction = (TextView) v.findViewById(UIUtils.getResources("tv_introduction", "id"));
		ivClassicIcon = (ImageView) v.findViewById(UIUtils.getResources("iv_classic_icon", "id"));
		v.setOnClickListener(this);
	}

	@Override
	public void setData(CourseListBean mData) {
		super.setData(mData);
		tvStateTag.setTag("" + mData.getIdLessonNo());
		// Flag 0 gets the red unlearned style; any other flag gets the learned style. Both
		// branches set the text, colour and background, so a rebound view keeps nothing from its
		// previous item.
		if (mData.getFlag() == 0) {
			tvStateTag.setText("未学");
			tvStateTag.setTextColor(UIUtils.getColor(R.color.tag_red));
			tvStateTag.setBackgroundResource(R.drawable.linear_border_red);
		} else {
			tvStateTag.setText("已学");
			tvStateTag.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
			tvStateTag.setBackgroundResource(R.drawable.book_select_bg_none);
		}
		// Every course shows the same fixed introduction text, whatever the bean holds.
		tvIntroduction.setText("暂无简介");
		tvClassName.setText(mData.getTitle());
		tvCredit.setText(mData.getCredit() + "");
		// Positions 0 to 21 map to learn_icon1 through learn_icon22. Any position from 22 up
		// yields an index above 22 and so uses learn_icon1.
		index = position + 1;
		if (index > 22) {
			index = 1;
		}
		int resources = UIUtils.getResources("learn_icon" + index, "mipmap");
		GlideUtil.setRoundmage(mContext, resources, ivClassicIcon);

	}

	@Override
	public void onClick(View view) {
		mOnItemClickListener.onItemClick(view, mData, position);
	}
}
