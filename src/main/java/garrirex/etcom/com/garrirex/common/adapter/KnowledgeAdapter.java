/*
 * Shows a knowledge-point list in a RecyclerView, with a header at position 0 and one row per
 * string after it, each with an animated progress bar. Each row bind starts a background thread
 * that posts progress values to a Handler the holder owns. A per-holder bind token stops the older
 * thread when a recycled holder is bound again, so only one animation runs at a time.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * KnowledgeAdapter
 *
 * @desc  知识点适配器
 */
public class KnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mItemList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public void addItems(List<String> list) {
        // Appends without notifying the RecyclerView, so callers must refresh the adapter
        // themselves.
        mItemList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        Context context = viewGroup.getContext();
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_header, viewGroup, false);
            holder = new AbilityHeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.statistics_item, viewGroup, false);
            holder = new AbilityItemViewHolder(view);
        } else {
            // getItemViewType only returns the two known types, so this is reached only when a
            // caller asks for some other type.
            throw new RuntimeException("Invalid view type " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the header and needs no binding. Rows map to mItemList[position - 1].
        if(position>0){
            final AbilityItemViewHolder viewHolder = (AbilityItemViewHolder) holder;
            // Raising the token makes any thread from an earlier bind of this holder see a
            // mismatch and stop.
            final int token = ++viewHolder.bindToken;
            PercentLinearLayout.LayoutParams lp = new PercentLinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // Only the first row shows the title block. Later rows get a 30 px top margin instead.
            if(position==1){
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
            }else{
                lp.topMargin=30;
                viewHolder.titleLayout.setVisibility(View.GONE);
            }
            holder.itemView.setLayoutParams(lp);
            // The shown rate is position + 30, so row 1 shows "31%". It is the same value the bar
            // animates up to.
            viewHolder.tvCorrect.setText((position+30)+"%");
            viewHolder.tvPoint.setText(mItemList.get(position-1));
            // Animates the bar with one message every 20 ms carrying values 0 up to position + 29,
            // so row 1 takes about 31 × 20 = 620 ms, to this holder's own handler. Each bind starts
            // a new thread and stops the one an earlier bind of the holder started.
            new Thread(new Runnable() {
                private int index ;
                @Override
                public void run() {
                    while (index <position+30 && viewHolder.bindToken == token){
                        try {
                            Thread.sleep(20);
                            // The token is checked again after sleeping, so a rebind during the
                            // sleep sends no stale value.
                            if (viewHolder.bindToken != token) {
                                break;
                            }
                            MessageHandlerList.sendMessage(viewHolder.mHandler,0,index++);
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
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header.
        return mItemList == null ? 1 : mItemList.size()+1;
    }

    class AbilityItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPoint;
        private TextView tvCorrect;
        private TextView tvTopicCount;
        private View titleLayout;
        private ProgressBar mProgressBar;
        /**
         * volatile, because the main thread raises it while worker threads read it.
         */
        private volatile int bindToken;
        /**
         * Created with the no-argument constructor, so it runs on the thread that built the
         * holder, and that thread is where it sets the bar's progress.
         */
        private Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==0){
                    mProgressBar.setProgress((Integer) msg.obj);
                }
            }
        };
        public AbilityItemViewHolder(View view) {
            super(view);
            this.tvPoint = (TextView) view.findViewById(R.id.tv_point);
            this.tvCorrect = (TextView) view.findViewById(R.id.tv_correct);
            this.tvTopicCount = (TextView) view.findViewById(R.id.tv_topic_count);
            this.titleLayout = view.findViewById(R.id.title_layout);
            this.mProgressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        }
    }

    class AbilityHeaderViewHolder extends RecyclerView.ViewHolder {
        public AbilityHeaderViewHolder(View view) {
            super(view);
        }
    }
}
