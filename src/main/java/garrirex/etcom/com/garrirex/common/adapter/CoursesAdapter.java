/*
 * Shows a list of TrainListBean courses as RecyclerView rows, each with a cover image, learner
 * count, update count, name, a discounted price with an enlarged number and a struck-through
 * original price. The adapter owns the list. onCreateViewHolder inflates a row and caches the
 * parent's context. CoursesViewHolder.invalidate then fills the row from the item at the bound
 * position and sends taps to the listener passed to the constructor. Items are appended with
 * addItems or swapped wholesale with setmItemList.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder and used by the holder for image loading, so it is filled before
     * any row is bound.
     */
    private Context mContext;
    private List<TrainListBean> mItemList;
    private OnRecyclerViewItemClickListener mItemClickListener;
    public CoursesAdapter(OnRecyclerViewItemClickListener itemClickListener){
        mItemClickListener=itemClickListener;
        mItemList = new ArrayList<>();
    }
    /**
     * The list grows first, so the insert start is the new size minus the added count. For
     * example, 4 rows plus 3 new gives size 7 and an insertion of 3 rows at index 4.
     */
    public void addItems(List<TrainListBean> list) {
        mItemList.addAll(list);
        notifyItemRangeInserted(mItemList.size()-list.size(), list.size());
    }
    /**
     * Keeps the caller's list reference and redraws every row. A null list shows no rows because
     * getItemCount checks for it.
     */
    public void setmItemList(List<TrainListBean> mItemList) {
        this.mItemList = mItemList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new CoursesViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoursesViewHolder mViewHolder = (CoursesViewHolder) holder;
        mViewHolder.invalidate(position);
    }

    @Override
    public int getItemCount() {
       // Guards the null list that setmItemList accepts.
       return mItemList != null ? mItemList.size() : 0;
    }

    /**
     * Looks up its child views once in the constructor and reuses them on every bind.
     */
    class CoursesViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvLearningCnt;
        private TextView tvLearningTag;
        private TextView tv_name;
        private TextView tv_fresh;

        private TextView tv_dctPrice;

        public CoursesViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvLearningCnt = (TextView) itemView.findViewById(R.id.tv_learningCnt);
            tvLearningTag = (TextView) itemView.findViewById(R.id.tv_learningTag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_fresh = (TextView) itemView.findViewById(R.id.tv_fresh);
            tv_dctPrice = (TextView) itemView.findViewById(R.id.tv_dctPrice);
        }

        public void invalidate(final int position) {
            // A position past the end of the list leaves the row untouched.
            if (position < mItemList.size()) {
                // original price is shown struck through
                tv_dctPrice.getPaint().setFlags(tv_dctPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The cover height is a quarter of the screen height, for example 480 px on a 1920
                // px screen. The params object is changed in place.
                ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                layoutParams.height=(int)(DisplayParams.getInstance(UIUtils.getmContext()).screenHeight*0.25);
                GlideUtil.setImageView(
                        mContext, mItemList.get(position).getPicUrl(), ivImg);
                tvLearningCnt.setText(String.format("%s人正在学习", mItemList.get(position).getStuCount()));
                tv_fresh.setText(String.format("更新至%s课", mItemList.get(position).getcVCount()));
                tv_name.setText(mItemList.get(position).gettName());

                // The discounted price follows a one-character currency sign, so start is 1 and
                // end is 1 plus the number's length. For example, 99 gives "￥99", with start 1 and
                // end 3.
                String price="￥"+mItemList.get(position).getDctPrice();
                int start=price.indexOf(String.valueOf(mItemList.get(position).getDctPrice()));
                int end=start+String.valueOf(mItemList.get(position).getDctPrice()).length();

                SpannableString sb = new SpannableString(price);

                // Only the number is enlarged. The size is 18sp converted to pixels and then to
                // dip, and the true flag makes AbsoluteSizeSpan read it as dip.
                sb.setSpan(new AbsoluteSizeSpan(UIUtils.px2dip(UIUtils.sp2px(18)), true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLearningTag.setText(sb);
                // The original price shows only when it differs from the discounted one. Otherwise
                // it is cleared, so a recycled row does not keep an older price.
                if(!StringUtil.isEqual(mItemList.get(position).getDctPrice(),mItemList.get(position).getPrice())) {
                    tv_dctPrice.setText(mItemList.get(position).getPrice());
                } else {
                    tv_dctPrice.setText("");
                }
                // The listener is set again on every bind and captures this position, so a tap
                // reports the item at that index when clicked. Nothing is sent while no listener
                // was given.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mItemClickListener!=null){
                            mItemClickListener.onItemClick(v,mItemList.get(position),position);
                        }
                    }
                });
            }
        }
    }
}
