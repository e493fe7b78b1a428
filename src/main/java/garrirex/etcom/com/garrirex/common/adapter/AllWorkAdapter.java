/*
 * Displays a mixed list of WorkBean entries: a bean with a non-empty last time becomes a date
 * header row, and any other bean becomes a homework item row. getItemViewType and onBindViewHolder
 * apply that same test, so a bean's role must not change between the two calls. A header decides
 * once whether to show its date by comparing it with the shared DataCaChe.endTag, then stores that
 * decision in the bean's title tag. Item rows show an end date, a question count or an offline
 * label, a credit text and a status badge, and pass clicks to the registered listener. clear drops
 * both the list and the listener.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.List;

/**
 * @description: 全部作业所有的数据
 */
public class AllWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; item clicks are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mItemClickListener;
    /**
     * Held by reference, so addAll also grows the caller's list.
     */
    private List<WorkBean> mWorkBeans;

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;


    public AllWorkAdapter(List<WorkBean> mWorkBeans) {
        this.mWorkBeans = mWorkBeans;
    }

    /**
     * Reports the new beans as inserted from the old size, e.g. 8 existing plus 4 new gives a
     * range starting at 8 with length 4. The list must be non-null, so after clear call
     * setmWorkBeans before this.
     */
    public void addAll(List<WorkBean> mDatas) {
        mWorkBeans.addAll(mDatas);
        notifyItemRangeInserted(mWorkBeans.size() - mDatas.size(), mDatas.size());
    }

    public void setmItemClickListener(OnRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the list and redraws every row; this is how a list is supplied again after clear.
     */
    public void setmWorkBeans(List<WorkBean> mWorkBeans) {
        this.mWorkBeans = mWorkBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(context).inflate(R.layout.all_work_title_item, parent, false);
            holder = new AllWorkHeardHolder(header);
        } else if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(context).inflate(R.layout.all_work_item, parent, false);
            holder = new AllWorkItemHolder(item);
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same last-time test as getItemViewType picks the branch, so the cast matches the
        // holder that was created for this position.
        WorkBean workBean = mWorkBeans.get(position);
        if (StringUtil.isNotEmpty(workBean.getLastTime())) {//标题
            AllWorkHeardHolder heardHolder = (AllWorkHeardHolder) holder;
            heardHolder.workBean = mWorkBeans.get(position);
            // Title tag 0 means not yet decided, 1 means hidden as a repeat of the previous header
            // date, and any other value means shown.
            if (workBean.getTitleTag() == 0) {
                //判断当前的时间是否跟上一次的相等
                if (StringUtil.isEqual(DataCaChe.endTag, heardHolder.workBean.getLastTime())) {
                    heardHolder.tvTag.setVisibility(View.GONE);
                    workBean.setTitleTag(1);
                } else {
                    workBean.setTitleTag(2);
                    heardHolder.tvTag.setText(heardHolder.workBean.getLastTime());
                    heardHolder.tvTag.setVisibility(View.VISIBLE);
                    // Records this date as the last one shown, for comparison by the next
                    // undecided header.
                    DataCaChe.endTag = workBean.getLastTime();
                }
            } else if (workBean.getTitleTag() == 1) {
                heardHolder.tvTag.setVisibility(View.GONE);
            } else {
                heardHolder.tvTag.setText(heardHolder.workBean.getLastTime());
                heardHolder.tvTag.setVisibility(View.VISIBLE);
            }
        } else {//内容
            final AllWorkItemHolder itemHolder = (AllWorkItemHolder) holder;
            itemHolder.workBean = mWorkBeans.get(position);
            //如果有结束日期的话就显示结束时间,没有就不显示
            if (StringUtil.isNotEmpty(itemHolder.workBean.getEndTime())) {
                String asOf = UIUtils.getString(R.string.as_of);
                asOf = String.format(asOf, TimeUtils.showTime(TimeUtils.getStringToDate(itemHolder.workBean.getEndTime())));
                itemHolder.tvEndDate.setText(asOf);
            } else {
                itemHolder.tvEndDate.setText("");
            }
            itemHolder.bottom_line.setVisibility(View.GONE);
            // The last position in the list hides its separator line, and every other item shows
            // it.
            if (position == mWorkBeans.size() - 1) {
                itemHolder.bottom_line.setVisibility(View.GONE);
            } else {
                itemHolder.bottom_line.setVisibility(View.VISIBLE);
            }
            itemHolder.tvWorkName.setText(itemHolder.workBean.getWorkName());
            // A positive offline flag shows the offline label in place of the question count.
            if (itemHolder.workBean.getOfflineWork() > 0) {//线下作业
                itemHolder.tvOffline.setVisibility(View.VISIBLE);
                itemHolder.tvStarDate.setVisibility(View.GONE);
            } else {
                //获取共多少道题
                int sunCount = itemHolder.workBean.getSubCount();
                itemHolder.tvStarDate.setText("共" + sunCount + "题");
                itemHolder.tvStarDate.setVisibility(View.VISIBLE);
                itemHolder.tvOffline.setVisibility(View.GONE);
            }
            String income = UIUtils.getString(R.string.income);
            income = String.format(income, itemHolder.workBean.getCredit());
            // Colours the credit part of the income text from index 5 up to two characters before
            // the end, e.g. a 12-character text gets the span 5 to 10 at size 15. This depends on
            // the layout of the income string resource.
            SpannableString spannableString = StringUtil.SpannableTextViewString(UIUtils.getmContext(),
                    R.color.theme_bg_12, 5, income.length() - 2, income, 15);
            itemHolder.tvMake.setText(spannableString);


            // For a status outside 1 to 6, status stays empty and drawable null, which hides the
            // badge, keeps its previous background and leaves tvSubmitCount as the recycled row
            // had it.
            String status = "";
            Drawable drawable = null;
            // Status 1 shows the new-work tag; 2, 3 and 6 show the correct rate with a percent
            // sign; 4 and 5 show submitted over total. Each status also sets its own badge label
            // and background.
            switch (itemHolder.workBean.getStatus()) {
                case 1://新作业
                    itemHolder.tvSubmitCount.setText(R.string.new_work_tag);
                    itemHolder.tvSubmitCount.setVisibility(View.VISIBLE);
                    status = "新作业";
                    drawable = UIUtils.getDrawable(R.drawable.tag_red_bg);
                    break;
                case 2://待批改
                    String right = UIUtils.getResources().getString(R.string.correct, itemHolder.workBean.getRight(), "%");
                    itemHolder.tvSubmitCount.setText(right);
                    itemHolder.tvSubmitCount.setVisibility(View.VISIBLE);
                    status = "待批改";
                    drawable = UIUtils.getDrawable(R.drawable.tag_gray_bg);
                    break;
                case 3://已批改
                    String right1 = UIUtils.getResources().getString(R.string.correct, itemHolder.workBean.getRight(), "%");
                    itemHolder.tvSubmitCount.setText(right1);
                    itemHolder.tvSubmitCount.setVisibility(View.VISIBLE);
                    status = "已批改";

                    drawable = UIUtils.getDrawable(R.drawable.tag_blue_bg);

                    break;
                case 4://催作业
                    String subCount = UIUtils.getString(R.string.sub_cont);
                    subCount = String.format(subCount, itemHolder.workBean.getSubmit(), itemHolder.workBean.getTotalCount());
                    itemHolder.tvSubmitCount.setText(subCount);
                    itemHolder.tvSubmitCount.setVisibility(View.VISIBLE);
                    status = "催作业";
                    drawable = UIUtils.getDrawable(R.drawable.tag_red_bg);

                    break;
                case 5://逾期未交
                    String subCount1 = UIUtils.getString(R.string.sub_cont);
                    subCount1 = String.format(subCount1, itemHolder.workBean.getSubmit(), itemHolder.workBean.getTotalCount());
                    itemHolder.tvSubmitCount.setText(subCount1);

                    itemHolder.tvSubmitCount.setVisibility(View.VISIBLE);
                    status = "逾期未交";
                    drawable = UIUtils.getDrawable(R.drawable.tag_orange_bg);

                    break;

                case 6://重做
                    String reorder = UIUtils.getResources().getString(R.string.correct, itemHolder.workBean.getRight(), "%");
                    itemHolder.tvSubmitCount.setText(reorder);
                    itemHolder.tvSubmitCount.setVisibility(View.VISIBLE);
                    status = "重做";
                    drawable = UIUtils.getDrawable(R.drawable.tag_red_bg);

                    break;
            }


            if (StringUtil.isEmpty(status)) {
                itemHolder.tvWorkag.setVisibility(View.GONE);
            } else {
                itemHolder.tvWorkag.setVisibility(View.VISIBLE);
            }
            if (drawable != null) {
                itemHolder.tvWorkag.setBackground(drawable);
            }
            itemHolder.tvWorkag.setText(status);

            // A new listener is set on every bind and reads workBean from the holder at click
            // time, so it reports the bean last bound to this row; the position argument is always
            // 0.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, itemHolder.workBean, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero after clear, which sets the list to null.
        return mWorkBeans == null ? 0 : mWorkBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header for any bean with a non-empty last time, and item otherwise.
        return StringUtil.isNotEmpty(mWorkBeans.get(position).getLastTime()) ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Does not notify the RecyclerView; afterwards getItemCount reports 0 and addAll needs
     * setmWorkBeans first.
     */
    public void clear() {
        mWorkBeans = null;
        mItemClickListener = null;
    }

    class AllWorkHeardHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private WorkBean workBean;

        public AllWorkHeardHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    class AllWorkItemHolder extends RecyclerView.ViewHolder {

        public AllWorkItemHolder(View v) {
            super(v);
            tvStarDate = (TextView) v.findViewById(R.id.tv_starDate);
            tvEndDate = (TextView) v.findViewById(R.id.tv_endDate);
            tvMake = (TextView) v.findViewById(R.id.tv_make);
            tvSubmitCount = (TextView) v.findViewById(R.id.tv_submit_count);
            tvWorkName = (TextView) v.findViewById(R.id.tv_work_name);
            tvWorkag = (TextView) v.findViewById(R.id.tv_work_tag);
            // itemView is the same view as v once super(v) has run.
            tvOffline = (TextView) itemView.findViewById(R.id.tv_offline);
            bottom_line = v.findViewById(R.id.bottom_line);
            work_layout = v.findViewById(R.id.work_layout);
        }

        private TextView tvStarDate;
        private TextView tvEndDate;
        private TextView tvMake;
        private TextView tvSubmitCount;
        private TextView tvWorkName;
        private TextView tvWorkag;
        private TextView tvOffline;//线下作业
        private View bottom_line;
        /**
         * The bean last bound to this row, read by the click listener.
         */
        private WorkBean workBean;
        private View work_layout;

    }
}
