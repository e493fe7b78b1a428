/*
 * Shows a preview of the course outline: the header plus at most three lessons. Tapping the header
 * opens a bottom popup that lists the whole outline. Data enters through setmDatas. getItemCount
 * caps the number of rows, while the header still counts every bean. The header's click handler
 * builds a BasePopupWindow only once, around an OutlineAdapter fed the current list.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OutlineBean;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;

import java.util.List;

public class OutlineSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * 源数据
	 */
	private List<OutlineBean> mDatas;

	/**
	 * A null list leaves only the header row.
	 */
	public void setmDatas(List<OutlineBean> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.outline_simple_head_item, parent, false);
			holder = new OutlineHeadViewHolder(v);
		} else if (viewType == 2) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.outline_simple_foot_item, parent, false);
			holder = new OutlineItemViewHolder(v);
		} else {
			throw new RuntimeException("Invalid view type " + viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		switch (position) {
			case 0:
				OutlineHeadViewHolder mHeadViewHolder = (OutlineHeadViewHolder) holder;
				mHeadViewHolder.invalidate(position);
				break;
			default:
				OutlineItemViewHolder mItemViewHolder = (OutlineItemViewHolder) holder;
				mItemViewHolder.invalidate(position);
				break;
		}
	}

	//此简约模式下，最多显示四个Item（头部加三条课程）
	@Override
	public int getItemCount() {
		// Two beans give 3 rows, three give 4, and ten still give 4, so only the first three
		// lessons appear here.
		return mDatas != null ? (mDatas.size() > 3 ? 4 : (mDatas.size() + 1)) : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 1 : 2;
	}

	class OutlineHeadViewHolder extends RecyclerView.ViewHolder {

		//课程大纲
		private TextView tvCourseOutline;

		public OutlineHeadViewHolder(View itemView) {
			super(itemView);
			tvCourseOutline = (TextView) itemView.findViewById(R.id.tv_courseOutline);
		}

		/**
		 * Created on the first header click and kept by this holder, so later clicks show the same
		 * popup without inflating again.
		 */
		private BasePopupWindow mPopupWindow;

		public void invalidate(final int position) {
			// The header counts every bean, not just the rows shown: ten beans read as 10 lessons
			// while only three rows follow.
			int count = mDatas != null ? mDatas.size() : 0;
			String cCount = "课程大纲(共" + count + "次课)";
			int start = cCount.indexOf("(共" + count + "次课)");
			int end = start + ("(共" + count + "次课)").length();
			SpannableString sb = new SpannableString(cCount);
			//设置字体颜色
			sb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.default_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置字体大小
			sb.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvCourseOutline.setText(sb);
			// Set again on each bind; the new listener replaces the previous one on the same
			// itemView.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup's OutlineAdapter receives whatever list mDatas holds at the first
					// click; later setmDatas calls on this adapter do not reach it.
					if (mPopupWindow == null) {
						View inflate = UIUtils.inflate(R.layout.outline_pop_layout);
						RecyclerView mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
						mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
						OutlineAdapter mAdapter = new OutlineAdapter();
						mAdapter.setmDatas(mDatas);
						mRecyclerView.setAdapter(mAdapter);
						// The popup spans the display width given by UIUtils.
						mPopupWindow = new BasePopupWindow(UIUtils.getmContext(), UIUtils.getDisplayWidth());
						inflate.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Dismisses only while showing, so taps on the clear view after
								// closing do nothing.
								if (mPopupWindow != null && mPopupWindow.isShowing()) {
									mPopupWindow.dismiss();
								}
							}
						});

						mPopupWindow.setContentView(inflate);
					}
					// Anchored to the tapped header and shown at the bottom of the window with no
					// offset.
					mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
			});
		}
	}

	class OutlineItemViewHolder extends RecyclerView.ViewHolder {

		//课程名称
		private TextView tvOutlineName;
		//时间
		private TextView tvCourseTime;
		//索引
		private TextView tv_index;

		public OutlineItemViewHolder(View itemView) {
			super(itemView);
			tvOutlineName = (TextView) itemView.findViewById(R.id.tv_outlineName);
			tvCourseTime = (TextView) itemView.findViewById(R.id.tv_courseTime);
			tv_index = (TextView) itemView.findViewById(R.id.tv_index);
		}

		public void invalidate(int position) {
			// Positions 1 to 3 map to indexes 0 to 2, and the cap in getItemCount keeps the index
			// within the list.
			OutlineBean mOutlineBean = mDatas.get(position - 1);
			tvOutlineName.setText(mOutlineBean.getcName());
			tv_index.setText(position + ". ");
			StringBuilder sb = new StringBuilder();
			sb.append(mOutlineBean.getStartDt() + " ");
			sb.append(mOutlineBean.getStartTm() + "-");
			sb.append(mOutlineBean.getEndTm() + "");
			tvCourseTime.setText(sb);
		}
	}
}
