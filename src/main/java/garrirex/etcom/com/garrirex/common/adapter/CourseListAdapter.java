/*
 * Shows a header followed by course rows. Position 0 is always the header, and position n reads
 * mItemList index n - 1. Rows are added through addItems, which appends without notifying, so the
 * caller must refresh the RecyclerView. The row holder binds its views with ButterKnife and fills
 * the book and video counts, while the header holder has no data to bind.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OtheCourse;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Starts empty and only grows through addItems.
     */
    private List<OtheCourse> mItemList= new ArrayList<>();


    public void addItems(List<OtheCourse> list){
        mItemList.addAll(list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context c = viewGroup.getContext();
        RecyclerView.ViewHolder holder;
        // Only the two declared types are accepted; anything else throws.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(c).inflate(R.layout.course_list_header, viewGroup, false);
            holder = new CourseHeaderHolder(view);
        }else if (viewType==TYPE_ITEM){
            View view = LayoutInflater.from(c).inflate(R.layout.course_list_item, viewGroup, false);
            holder = new CourseListHolder(view);
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header at position 0 needs no binding, so only rows are handled.
            if (position > 0) {
                CourseListHolder viewHodler = (CourseListHolder) holder;
                // position 0 is the header
                viewHodler.invalidate(position - 1);
            }
    }

    @Override
    public int getItemCount() {
        // The count includes the header, so two courses give 3 positions.
        return mItemList != null ? mItemList.size()+1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    class CourseHeaderHolder extends RecyclerView.ViewHolder{

        public CourseHeaderHolder(View itemView) {
            super(itemView);
        }
    }


    class CourseListHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_videoCount)
        TextView tvVideoCount;
        @BindView(R.id.tv_bookCount)
        TextView tvBookCount;
        @BindView(R.id.tv_workCount)
        TextView tvWorkCount;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public CourseListHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewBinding class.
            ButterKnife.bind(this,itemView);
        }

        public void invalidate(int position) {
            // The book text is the course's CName followed by "x1", and the video count is
            // prefixed with "x", so VCount 3 shows "x3".
            tvBookCount.setText(mItemList.get(position).getCName()+"x1");
            tvVideoCount.setText("x"+mItemList.get(position).getVCount());
        }
    }
}
