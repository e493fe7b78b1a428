/*
 * Shows a RecyclerView list with one header row at position 0, then one item row per string added
 * through addItems. Each item row shows a percentage and an animated progress bar. Binding an item
 * row registers that row's Handler in MessageHandlerList under the adapter's simple class name
 * plus the position. It then starts a thread that sends rising progress values to that same key
 * every 20 ms, and the Handler applies them to the bar. getItemCount adds one row for the header,
 * and onBindViewHolder reads list index position - 1 to match.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the row texts; the item row at position p shows element p - 1, e.g. position 3 shows
     * index 2.
     */
    private List<String> mItemList = new ArrayList<String>();


    /**
     * Only position 0 gets the header type, as decided in getItemViewType.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Appends without notifying the RecyclerView, so callers must trigger a refresh for the new
     * rows to appear.
     */
    public void addItems(List<String> items) {
        mItemList.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        // Any view type other than these two is rejected with a RuntimeException.
        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(context).inflate(R.layout.recycler_header, parent, false);
            holder = new AbilityHeaderViewHolder(header);
        } else if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(context).inflate(R.layout.statistics_item, parent, false);
            holder = new AbilityItemViewHolder(item);
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the header, which has nothing to bind.
        if (position > 0) {
            final AbilityItemViewHolder viewHolder = (AbilityItemViewHolder) holder;
            PercentLinearLayout.LayoutParams lp = new PercentLinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first item row shows the title layout; later rows hide it and get a 30 px
            // top margin instead.
            if (position == 1) {
                ((AbilityItemViewHolder) holder).titleLayout.setVisibility(View.VISIBLE);
            } else {
                lp.topMargin = 30;
                ((AbilityItemViewHolder) holder).titleLayout.setVisibility(View.GONE);
            }
            holder.itemView.setLayoutParams(lp);
            // The key joins the class name and the position, e.g. AbilityAdapter3, which is the
            // same key the thread below sends to.
            MessageHandlerList.addHandler(AbilityAdapter.class.getSimpleName() + position, viewHolder.mHandler);

            ((AbilityItemViewHolder) holder).tvCorrect.setText((30 + position) +
                    "%");
            ((AbilityItemViewHolder) holder).tvPoint.setText(mItemList.get(position - 1));
            new Thread(new Runnable() {
                int status = 0;

                @Override
                public void run() {
                    // For position 1 the loop sends status values 0 through 30, one about every 20
                    // ms, so the bar fills in about 0.6 s.
                    while ((status) < 30 + position) {
                        try {
                            Thread.sleep(20);
                            MessageHandlerList.sendMessage(AbilityAdapter.class.getSimpleName() + position, 0, status++);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One row more than the list size, for the header; a null list would give the header row
        // alone.
        return mItemList == null ? 1 : mItemList.size() + 1;
    }


    class AbilityHeaderViewHolder extends RecyclerView.ViewHolder {

        public AbilityHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Child views are looked up once in the constructor and reused on every bind.
     */
    class AbilityItemViewHolder extends RecyclerView.ViewHolder {


        public AbilityItemViewHolder(View itemView) {
            super(itemView);

            tvPoint = (TextView) itemView.findViewById(R.id.tv_point);
            tvCorrect = (TextView) itemView.findViewById(R.id.tv_correct);
            tvTopicCount = (TextView) itemView.findViewById(R.id.tv_topic_count);
            titleLayout = itemView.findViewById(R.id.title_layout);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

        private TextView tvPoint;
        private TextView tvCorrect;
        private TextView tvTopicCount;
        private ProgressBar mProgressBar;
        private View titleLayout;


        /**
         * Created along with the holder, so it runs on the thread that built the holder; message
         * code 0 carries an Integer progress in obj, and other codes are ignored.
         */
        private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    mProgressBar.setProgress((Integer) msg.obj);
                }
            }
        };


    }
}
