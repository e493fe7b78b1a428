/*
 * Shows a paged RecyclerView list of training items. Each row has a rounded image, a name, a
 * colored line of update count and progress, and a count of learners. Pages are appended through
 * addItems, which announces only the inserted range, while setmItemList replaces the list and
 * redraws everything. The context taken from the parent in onCreateViewHolder is reused while
 * binding, for image loading and span colors.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so addItems can append before any setmItemList call; setmItemList then keeps
     * the caller's list itself.
     */
    private List<TrainListBean> mItemList;
    private Context mContext;
    private OnRecyclerViewItemClickListener mItemClickListener;

    public MyCoursesAdapter(OnRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
        mItemList = new ArrayList<>();
    }

    /**
     * 分页请求加载数据
     *
     * @param mItemList
     */
    public void addItems(List<TrainListBean> mItemList) {
        this.mItemList.addAll(mItemList);
        // The insert starts at the old size: 20 items plus a page of 10 give a size of 30,
        // notifying 10 items from 20. It must come after addAll, because the start is computed
        // from the new size.
        notifyItemRangeInserted(this.mItemList.size() - mItemList.size(), mItemList.size());
    }

    public void setmItemList(List<TrainListBean> mItemList) {
        this.mItemList = mItemList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Captured here; a holder is always created before it is bound, so this is set before
        // invalidate uses it.
        mContext = viewGroup.getContext();
        return new CoursesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.my_recyclerview_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoursesViewHolder mViewHolder = (CoursesViewHolder) holder;
        mViewHolder.invalidate(position);
    }


    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    class CoursesViewHolder extends RecyclerView.ViewHolder {
        private ImageView live_icon;
        private TextView live_fresh;
        private TextView live_name;
        private TextView live_learning;

        public CoursesViewHolder(View itemView) {
            super(itemView);
            live_icon = (ImageView) itemView.findViewById(R.id.live_icon);
            live_fresh = (TextView) itemView.findViewById(R.id.live_fresh);
            live_name = (TextView) itemView.findViewById(R.id.live_name);
            live_learning = (TextView) itemView.findViewById(R.id.live_learning);
        }

        public void invalidate(final int position) {
            // Skips positions past the end of the list, leaving the row's views as they were.
            if (position < mItemList.size()) {
                final TrainListBean bean = mItemList.get(position);
                GlideUtil.setRoundmage(mContext, bean.getPicUrl(), live_icon);
                live_name.setText(bean.gettName());
                // The finished count over the total, for example "2/5" for 2 of 5.
                String fresh = String.valueOf(bean.getcFnsCount() + "/" + bean.getcCount());
                String freshTxt = String.format("更新%s课  已学%s课", bean.getcVCount(), fresh);
                List<Integer> starts = new ArrayList<>();
                // The count sits right after the fixed prefix and the fraction right after "已学".
                // For example, cVCount 3 and fresh "2/5" give "更新3课  已学2/5课", with spans from 2 to
                // 3 and from 8 to 11.
                int start1 = freshTxt.indexOf(String.valueOf(bean.getcVCount()));
                starts.add(start1);
                int start2 = freshTxt.indexOf(fresh);
                starts.add(start2);
                List<Integer> ends = new ArrayList<>();
                int end1 = freshTxt.indexOf(String.valueOf(bean.getcVCount())) + String.valueOf(bean.getcVCount()).length();
                ends.add(end1);
                int end2 = freshTxt.indexOf(fresh) + String.valueOf(fresh).length();
                ends.add(end2);
                // Color resource ids, listed in the same order as starts and ends: first the
                // update count, then the fraction.
                List<Integer> colors = new ArrayList<>();
                colors.add(R.color.theme_bg_34);
                colors.add(R.color.theme_bg_12);
                live_fresh.setText(StringUtil.SpannableTextViewString(mContext, colors, starts, ends, freshTxt));
                live_learning.setText(String.format("%s人正在学习", bean.getStuCount()));
            }
        }
    }
}
