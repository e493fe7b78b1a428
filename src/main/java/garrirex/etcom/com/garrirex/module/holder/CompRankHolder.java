/*
 * Shows one CompRank entry with the student's name, school, a circular avatar loaded through
 * Glide, and the rank number styled by place. Only the skip_info view inside the row is clickable.
 * Its click goes to mOnItemClickListener with the bound item and position, and only when a
 * listener has been set.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompRank;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CompRankHolder extends BaseHolder<CompRank> implements View.OnClickListener {
	private ImageView my_icon;
	private TextView my_name;
	private TextView my_rank;
	private TextView my_school;

	public CompRankHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View rootView) {
		my_icon = (ImageView) rootView.findViewById(R.id.my_icon);
		my_rank = (TextView) rootView.findViewById(R.id.my_rank);
		my_school = (TextView) rootView.findViewById(R.id.my_school);
		my_name = (TextView) rootView.findViewById(R.id.my_name);
		rootView.findViewById(R.id.skip_info).setOnClickListener(this);
	}

	@Override
	public void setData(CompRank compRank) {
		super.setData(compRank);
		my_name.setText(compRank.getStuName());
		// The avatar request caches the transformed result on disk, shows a 10% thumbnail first
		// and crops to a circle. error() is called twice, first with R.mipmap.photo and then with
		// R.mipmap.default_circle_pic.
		Glide.with(mContext).load("")
				.crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
				.error(R.mipmap.photo).thumbnail(0.1f)
				.transform(new GlideCircleTransform(UIUtils.getmContext()))
				.error(R.mipmap.default_circle_pic).into(my_icon);
		my_school.setText(compRank.getSchool());
		setRank(compRank.getRank());
	}
	/**
	 * Ranks 1, 2 and 3 each get their own colour and bold italic. Every other value, including 0
	 * or a negative, gets the default colour and a normal face. Both colour and typeface are set
	 * in every branch, so a rebound view never keeps top-three styling.
	 */
	private void setRank(int rank) {
		switch (rank) {
			case 1:
				my_rank.setTextColor(UIUtils.getColor(R.color.rank_first));
				my_rank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
				break;
			case 2:
				my_rank.setTextColor(UIUtils.getColor(R.color.rank_second));
				my_rank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
				break;
			case 3:
				my_rank.setTextColor(UIUtils.getColor(R.color.rank_third));
				my_rank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
				break;
			default:
				my_rank.setTextColor(UIUtils.getColor(R.color.default_text_color));
				my_rank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				break;
		}
		my_rank.setText(String.valueOf(rank));
	}


	@Override
	public void onClick(View v) {
		if (mOnItemClickListener!=null){
			mOnItemClickListener.onItemClick(v,mData,position);
		}
	}
}
