/*
 * Renders a course outline in a RecyclerView as one header row with the lesson count, followed by
 * one row per OutlineBean. Position 0 gets view type 1 and every other position type 2;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder casts by position to the
 * matching holder. Both holders read the adapter's mDatas directly, so row positions run one ahead
 * of list indexes.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OutlineBean;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

import java.util.List;

public class OutlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<OutlineBean> mDatas;

	/**
	 * Replaces the list reference and rebinds every row; a null list leaves only the header.
	 */
	public void setmDatas(List<OutlineBean> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Any type other than the two given by getItemViewType is rejected with an exception.
		if(viewType==1){
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.outline_head_item, parent, false);
			holder = new OutlineHeadViewHolder(v);
		}else if(viewType == 2){
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.outline_foot_item, parent, false);
			holder = new OutlineItemViewHolder(v);
		}else {
			throw new RuntimeException("Invalid view type " + viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The cast relies on getItemViewType giving only position 0 the header type, so the two
		// must stay in step.
		switch (position) {
			case 0:
				OutlineHeadViewHolder mHeadViewHolder=(OutlineHeadViewHolder) holder;
				mHeadViewHolder.invalidate(position);
				break;
			default:
				OutlineItemViewHolder mItemViewHolder = (OutlineItemViewHolder) holder;
				mItemViewHolder.invalidate(position);
				break;
		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the header: five beans give six rows, and a null list gives one.
		return mDatas!=null?mDatas.size()+1:1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 1 : 2;
	}

	class OutlineHeadViewHolder extends RecyclerView.ViewHolder{

		//课程大纲
		private TextView tvCourseOutline;

		public OutlineHeadViewHolder(View itemView) {
			super(itemView);
			tvCourseOutline = (TextView) itemView.findViewById(R.id.tv_courseOutline);
		}

		public void invalidate(int position) {
			int count = mDatas != null ? mDatas.size() : 0;
			String cCount="课程大纲(共"+count+"次课)";
			// Finds the bracketed count so only that part gets the colour and size spans; for 12
			// lessons the text is 11 characters long, start is 4 and end is 11.
			int start=cCount.indexOf("(共"+count+"次课)");
			int end=start+("(共"+count+"次课)").length();
			SpannableString sb=new SpannableString(cCount);
			//设置字体颜色
			sb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.default_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置字体大小
			sb.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvCourseOutline.setText(sb);
		}
	}

	class OutlineItemViewHolder extends RecyclerView.ViewHolder{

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
			// Because of the header, position 3 shows mDatas.get(2) with the index "3. ".
			OutlineBean mOutlineBean = mDatas.get(position - 1);
			tv_index.setText(position+". ");
			tvOutlineName.setText(mOutlineBean.getcName());
			// Produces "startDt startTm-endTm", with a space after the date and a dash between the
			// times.
			StringBuilder sb=new StringBuilder();
			sb.append(mOutlineBean.getStartDt()+" ");
			sb.append(mOutlineBean.getStartTm()+"-");
			sb.append(mOutlineBean.getEndTm()+"");
			tvCourseTime.setText(sb);
		}
	}
}
