/*
 * Shows a ranking list with a fixed header row on top. The header shows the current student's own
 * rank or, when there is none, a single image, plus a title that includes the grade. The rows
 * below show each ranked student's name, school, avatar and rank. Adapter position 0 is always the
 * header and position n maps to ranks index n - 1, so the item count is the list size plus one.
 * The setters only store values and notify nothing, so the caller must trigger a rebind after
 * changing them. Taps on a skip_info view in either holder go to the listener with that row's
 * CompRank.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompRank;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Description:我的排名的页面Adapter <br>
 */
public class CompRankAdapter extends RecyclerView.Adapter {

    /**
     * The rows below the header; null means only the header is shown.
     */
    private List<CompRank> ranks;
    private OnRecyclerViewItemClickListener listener;
    /**
     * The current student's own entry for the header; null switches the header to the pic image.
     */
    private CompRank rank;
    private Context context;
    /**
     * Image source passed to GlideUtil.setImageView when the header has no own rank.
     */
    private String pic;
    /**
     * Grade value that StringUtil.integerToGrade turns into text for the header title.
     */
    private int grade;

    public CompRankAdapter(OnRecyclerViewItemClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context c = viewGroup.getContext();
        RecyclerView.ViewHolder holder;
        // Type 1 is the header and type 0 a ranked row, matching getItemViewType; any other value
        // throws.
        if (viewType == 1) {
            View view = LayoutInflater.from(c).inflate(R.layout.comp_rank_head, viewGroup, false);
            holder = new RankHeaderHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(c).inflate(R.layout.comp_rank_item, viewGroup, false);
            holder = new RankItemHolder(view);
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions above 0 are rows, shifted by one so adapter position 1 reads ranks index 0.
        if (position > 0) {
            RankItemHolder viewHodler = (RankItemHolder) holder;
            viewHodler.invalidate(position - 1);
        } else {
            RankHeaderHolder headerHolder = (RankHeaderHolder) holder;
            headerHolder.invalidate();
        }
    }

    public void setRanks(List<CompRank> ranks) {
        this.ranks = ranks;
    }

    public void setRank(CompRank rank) {
        this.rank = rank;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the header exists even when the list is empty or null.
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Three ranks give 4 positions, the header plus three rows; a null list gives 1.
        return ranks != null ? ranks.size() + 1 : 1;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public class RankHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView my_school, my_name, tv_rank;
        private ImageView rank_icon, my_icon;
        private LinearLayout my_rank_layout;
        private TextView my_rank;

        public RankHeaderHolder(View view) {
            super(view);
            my_rank = (TextView) view.findViewById(R.id.my_rank);
            my_school = (TextView) view.findViewById(R.id.my_school);
            my_name = (TextView) view.findViewById(R.id.my_name);
            my_icon = (ImageView) view.findViewById(R.id.my_icon);
            rank_icon = (ImageView) view.findViewById(R.id.rank_icon);
            my_rank_layout = (LinearLayout) view.findViewById(R.id.my_rank_layout);
            view.findViewById(R.id.skip_info).setOnClickListener(this);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        }

        public void invalidate() {
            // With no own rank, the avatar block is hidden and the single image is shown instead;
            // each branch sets both visibilities because a recycled header may carry the other
            // state.
            if (rank == null) {
                rank_icon.setVisibility(View.VISIBLE);
                my_rank_layout.setVisibility(View.GONE);
                GlideUtil.setImageView(context, pic, rank_icon);
            } else {
                rank_icon.setVisibility(View.GONE);
                my_rank_layout.setVisibility(View.VISIBLE);
                my_school.setText(rank.getSchool());
                my_name.setText(rank.getStuName());
                setRankColor(rank.getRank(), my_rank);
                // The avatar loads a thumbnail at 10% size first, caches the transformed result on
                // disk, is cropped to a circle, and falls back to default_circle_pic on failure.
                Glide.with(context)
                        .load(rank.getIconUrl())
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .thumbnail(0.1f)
                        .transform(new GlideCircleTransform(UIUtils.getmContext()))
                        .error(R.mipmap.default_circle_pic)
                        .into(my_icon);
            }
            // The title is set in both branches, with the grade converted to text.
            tv_rank.setText(String.format("全国参考排名(%s)", StringUtil.integerToGrade(grade)));
        }

        @Override
        public void onClick(View v) {
            // Passes the header's rank, which may be null, and position 0.
            if (listener != null)
                listener.onItemClick(v, rank, 0);
        }
    }

    /**
     * Ranks 1 to 3 each get their own color in bold italic, and every other rank gets the default
     * color in normal style. Every case sets both color and typeface so a recycled view loses
     * top-three styling. The number is written last as plain text, so rank 12 shows "12".
     */
    private void setRankColor(final int rank, TextView my_rank) {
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

    public class RankItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Kept from the last bind so the click handler reports this row's entry and index.
         */
        private CompRank compRank;
        private TextView my_school, my_name;
        private TextView my_rank;
        private ImageView my_icon;
        private int position;

        public RankItemHolder(View rootView) {
            super(rootView);
            my_icon = (ImageView) rootView.findViewById(R.id.my_icon);
            my_rank = (TextView) rootView.findViewById(R.id.my_rank);
            my_school = (TextView) rootView.findViewById(R.id.my_school);
            my_name = (TextView) rootView.findViewById(R.id.my_name);
            rootView.findViewById(R.id.skip_info).setOnClickListener(this);
        }

        /**
         * Here position is the ranks index, already one less than the adapter position.
         */
        public void invalidate(int position) {
            this.position = position;
            compRank = ranks.get(position);
            my_name.setText(compRank.getStuName());

            //加载图片
            Glide.with(context)
                    .load(compRank.getIconUrl())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .thumbnail(0.1f)
                    .transform(new GlideCircleTransform(UIUtils.getmContext()))
                    .error(R.mipmap.default_circle_pic)
                    .into(my_icon);

            my_school.setText(compRank.getSchool());
            // Uses the same styling rule as the header's own rank.
            setRankColor(compRank.getRank(), my_rank);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the ranks index, not the adapter position.
                listener.onItemClick(v, compRank, position);
            }
        }
    }
}
