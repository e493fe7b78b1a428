/*
 * Lists OtheCourse entries as rows with an image, a name and a learning-status tag. Courses with a
 * nonzero duration also show finish and study counts, the duration, an optional share tag and tap
 * handling. Each holder gets its annotated views and resources through ButterKnife, except tvTag,
 * which it looks up itself. invalidate first hides all optional views through goneUI and then
 * shows only those that apply, so a recycled row starts from a known state.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CoursesInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cached in onCreateViewHolder for image loading.
     */
    private Context context;
    private List<OtheCourse> mItemList;
    private OnRecyclerViewItemClickListener mItemClickListener;

    public CoursesInfoAdapter(OnRecyclerViewItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        mItemList = new ArrayList<>();
    }

    /**
     * Appends without notifying the RecyclerView, so the caller has to trigger a notify call for
     * the new rows to appear.
     */
    public void addItems(List<OtheCourse> list) {
        mItemList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.course_info_item, viewGroup, false);
        return new CoursesInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoursesInfoViewHolder mViewHolder = (CoursesInfoViewHolder) holder;
        mViewHolder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    class CoursesInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_upPrompting)
        TextView tvUpPrompting;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_finishCount)
        TextView tvFinishCount;
        @BindView(R.id.tv_studyCount)
        TextView tvStudyCount;
        @BindView(R.id.tv_share_tag)
        TextView tvShareTag;
        /**
         * Not annotated, so the constructor finds it by id instead of the binder.
         */
        TextView tvTag;


        /**
         * Filled from resources when ButterKnife.bind runs in the constructor.
         */
        @BindDrawable(R.drawable.tag_orange_bg)
        Drawable orangeBg;
        @BindDrawable(R.drawable.tag_blue_bg)
        Drawable blueBg;
        @BindDrawable(R.drawable.tag_red_bg)
        Drawable redBg;
        @BindString(R.string.finishCount)
        String finishCount;
        @BindString(R.string.studyCount)
        String studyCount;

        public CoursesInfoViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            // Must run before invalidate, since every annotated field is unset until then.
            ButterKnife.bind(this, itemView);
        }

        public void invalidate(final int position) {
            GlideUtil.setImageView(context, mItemList.get(position).getPicUrl(), ivImg);
            // The tag joins the course id and a suffix; for example, id 12 gives "12TAG".
            tvTag.setTag(mItemList.get(position).getCId() + "TAG");
            // The values 0, 1 and 2 pick the red, orange and blue backgrounds with their labels.
            // Any other value leaves the tag as the last bind set it.
            switch (mItemList.get(position).getIsFinish()) {
                case 0:
                    //未学
                    tvTag.setBackground(redBg);
                    tvTag.setText("未学");
                    break;
                case 1:
                    //在学
                    tvTag.setBackground(orangeBg);
                    tvTag.setText("在学");
                    break;
                case 2:
                    //已学
                    tvTag.setBackground(blueBg);
                    tvTag.setText("已学");
                    break;
            }
            // Resets the optional views before the duration check decides which ones to show.
            goneUI();
            tvName.setText(mItemList.get(position).getCName());
            // A zero duration hides the status tag, shows the update prompt and removes the click
            // listener, so tapping the row does nothing.
            if (mItemList.get(position).getCDur() == 0) {
                tvTag.setVisibility(View.GONE);
                tvUpPrompting.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(null);

            } else {
                tvTag.setVisibility(View.VISIBLE);
                // The span colours the first N characters, where N is the digit count of the
                // finish count. For example, 25 colours characters 0 to 2 of the formatted
                // finishCount text.
                SpannableString spannableString = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, 0, ("" + mItemList.get(position).getCFinish()).length(), String.format(finishCount, mItemList.get(position).getCFinish()));
                tvFinishCount.setText(spannableString);
                tvFinishCount.setVisibility(View.VISIBLE);

                SpannableString studyCountSp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_16, 0, ("" + mItemList.get(position).getCStudy()).length(), String.format(studyCount, mItemList.get(position).getCStudy()));
                tvStudyCount.setText(studyCountSp);
                tvStudyCount.setVisibility(View.VISIBLE);

                tvTime.setText(TimeUtils.formaterTime(mItemList.get(position).getCDur()));
                tvTime.setVisibility(View.VISIBLE);

                // Every row with a duration is stretched to the full screen width.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width=DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
                itemView.setLayoutParams(layoutParams);
                // INVISIBLE keeps the share tag's space in the layout, while goneUI's GONE removes
                // it.
                if (mItemList.get(position).getCanAddTime() > 0) {
                    tvShareTag.setVisibility(View.VISIBLE);
                } else {
                    tvShareTag.setVisibility(View.INVISIBLE);

                }

                // Captures this position and reads the item only at click time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v, mItemList.get(position), position);
                        }
                    }
                });
            }
        }

        /**
         * Hides the five views that only some rows show.
         */
        private void goneUI() {
            tvShareTag.setVisibility(View.GONE);
            tvUpPrompting.setVisibility(View.GONE);
            tvFinishCount.setVisibility(View.GONE);
            tvStudyCount.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the list, listener and context; getItemCount then reports zero rows.
     */
    public void clear() {
        this.mItemList = null;
        this.mItemClickListener = null;
        this.context = null;
    }
}
