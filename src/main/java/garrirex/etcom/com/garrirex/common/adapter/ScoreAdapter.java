/*
 * Lists per-question scores in a RecyclerView, one row per SubjectBean set through setData. Each
 * row shows a numbered score line and a tag colored by the answer status. Tapping the tag prepares
 * a parsing-screen intent with the cached work id and sets the parsing flag in DataCaChe. For type
 * 5 items, the whole list and the row index go to the cache and the optional
 * OfflineReadingListener gets the item's serial. Other items start the activity with their subId
 * as the index. getItemCount returns 0 until a list is set.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.module.Interface.OfflineReadingListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreHolder> {
    private Context mContext;
    private List<SubjectBean> subjectses;
    private OfflineReadingListener offlineReadingListener;


    public ScoreAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.score_item, parent, false);
        return new ScoreHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return subjectses == null ? 0 : subjectses.size();
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the caller has to refresh the
     * view.
     */
    public void setData(List<SubjectBean> subjectses) {
        this.subjectses = subjectses;
    }

    public void setClickListener(OfflineReadingListener offlineReadingListener){
        this.offlineReadingListener=offlineReadingListener;
    }

    class ScoreHolder extends RecyclerView.ViewHolder {
        private TextView tvScore;
        private TextView tvTag;

        public ScoreHolder(View itemView) {
            super(itemView);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }

        public void invalidate(final int position) {
            final SubjectBean subjects = subjectses.get(position);
            // Example: position 0, my score 3 and full score 5 give "1. 3/5分".
            String score = String.format("%1$s/%2$s分", (position + 1) + ". " + subjects.getMyScore(), subjects.getScore());
            tvScore.setText(score);
            String rightStatu = subjects.getRightStatu();
            // The values "1", "0" and "2" pick orange, red and blue tag backgrounds; any other
            // value leaves the background as it is.
            switch (rightStatu) {
                case "1":
                    tvTag.setBackgroundResource(R.drawable.tag_orange_bg);
                    break;
                case "0":
                    tvTag.setBackgroundResource(R.drawable.tag_red_bg);
                    break;
                case "2":
                    tvTag.setBackgroundResource(R.drawable.tag_blue_bg);
                    break;
                default:
                    break;
            }

            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = AppIntent.getTopicParsingActivity(mContext);
                    intent.putExtra("workId", DataCaChe.getWorkId());
                    DataCaChe.setIsParsing(true);
                    // Type 5 items store the list in the cache, use the row position as the index
                    // and hand the serial to the listener; this branch does not start the intent.
                    if (subjects.getType() == 5) {
                        DataCaChe.setSubjects(subjectses);
                        intent.putExtra("offlineIndex", position);
                        if(offlineReadingListener!=null){
                            offlineReadingListener.onClickItem(subjects.getSerial());
                        }
                    }else{
                        // Other items pass their subId, parsed as an integer, as the index and
                        // start the parsing activity directly.
                        intent.putExtra("offlineIndex", Integer.valueOf(subjects.getSubId()));
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }
}
