/*
 * Shows a work's offline results as a vertical list with one row per part. Each row nests an
 * OfflineChildAdapter for that part's subjects. Row 0 also carries a header with the total score,
 * the class high score and the student's rank. When the work is scored as a whole ("1") or has no
 * parts, the note is shown in place of the part details. setData must be called before the list
 * binds, since every row reads the stored work.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OfflineFreeFileParts;
import garrirex.etcom.com.garrirex.bean.OfflineWorkBean;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

import java.util.List;

public class OfflineSlidingAdapter extends RecyclerView.Adapter<OfflineSlidingAdapter.OfflineHolder> {

    private Context mContext;
    /**
     * Parts of the work, one per row; may be null or empty.
     */
    private List<OfflineFreeFileParts> freeFileParts;
    /**
     * Whole work whose header values row 0 shows and whose scoring mode every row checks.
     */
    private OfflineWorkBean freeFilePart;


    public OfflineSlidingAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public OfflineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_sliding_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OfflineHolder holder, int position) {
        holder.invalidate(position);
    }


    @Override
    public int getItemCount() {

        // Never reports fewer than one row, so the header and the note still appear without parts;
        // e.g. 3 parts give 3 rows, and null or none give 1.
        return freeFileParts != null && freeFileParts.size() > 0 ? freeFileParts.size() : 1;
    }

    /**
     * Requires a non-null work, since the part list is read from it directly; no refresh is
     * triggered, so the caller must notify the adapter afterwards.
     */
    public void setData(OfflineWorkBean freeFilePart) {
        this.freeFilePart = freeFilePart;
        freeFileParts = freeFilePart.getFreeFileParts();
    }


    public class OfflineHolder extends RecyclerView.ViewHolder {
        private TextView tvTotalScore, tvHeightScore, tvRanking, tvSerial, tvPartScore;
        private RecyclerView mRecyclerView;
        private OfflineChildAdapter mChildAdapter;
        private View serialLayout, topLayout, noteLayout;

        public OfflineHolder(View v) {
            super(v);
            topLayout = v.findViewById(R.id.top_layout);
            serialLayout = v.findViewById(R.id.serial_layout);
            noteLayout = v.findViewById(R.id.note_layout);
            tvTotalScore = (TextView) v.findViewById(R.id.tv_totalScore);
            tvHeightScore = (TextView) v.findViewById(R.id.tv_heightScore);
            tvRanking = (TextView) v.findViewById(R.id.tv_ranking);
            tvSerial = (TextView) v.findViewById(R.id.tv_serial);
            tvPartScore = (TextView) v.findViewById(R.id.tv_partScore);
            mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Each row owns its own child adapter, which is reused when the holder is rebound to
            // another part.
            mChildAdapter = new OfflineChildAdapter(mContext);
            mRecyclerView.setAdapter(mChildAdapter);

        }

        public void invalidate(int position) {
            if (position == 0) {
                String toalScore = mContext.getString(R.string.score, freeFilePart.getTotalScore(), freeFilePart.getFileScore());
                // Colors from 0 to the total score's length, covering the leading score in the
                // formatted text; 46 is passed through to the helper unchanged.
                tvTotalScore.setText(StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12, 0, freeFilePart.getTotalScore().length(), toalScore, 46));
                tvHeightScore.setText(freeFilePart.getClassMaxScore() + "");
                // Shown as position over class size, e.g. "5/40".
                tvRanking.setText(freeFilePart.getMyPosition() + "/" + freeFilePart.getClassStuCount());
                topLayout.setVisibility(View.VISIBLE);
            } else
                topLayout.setVisibility(View.GONE);

            // "1" selects whole-work scoring: the parts are hidden and the note is shown, whatever
            // the part list holds.
            if ("1".equals(freeFilePart.getTotalOrPartScore())) {
                noteLayout.setVisibility(View.VISIBLE);
                serialLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                if (freeFileParts != null && freeFileParts.size() > 0) {
                    // The row position indexes the part directly; getItemCount keeps it within the
                    // list's size on this branch.
                    OfflineFreeFileParts offlineFreeFileParts = freeFileParts.get(position);
                    if (offlineFreeFileParts != null) {
                        noteLayout.setVisibility(View.GONE);
                        //序号
                        tvSerial.setText(offlineFreeFileParts.getPartName());
                        String myScore = mContext.getString(R.string.my_score, offlineFreeFileParts.getMyPartScore(), offlineFreeFileParts.getPartScore());
                        //高亮范围从第 2 个字符到得分长度 +3
                        SpannableString sp = StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12, 2, offlineFreeFileParts.getMyPartScore().length() + 3, myScore);
                        //设置得分文字颜色
                        tvPartScore.setText(sp);
                        List<SubjectBean> subjects = offlineFreeFileParts.getSubjects();
                        // Clearing and notifying first drops the previous part's rows from a
                        // reused holder before the new list is set.
                        mChildAdapter.setData(null);
                        mChildAdapter.notifyDataSetChanged();
                        mChildAdapter.setData(subjects);
                        mChildAdapter.notifyDataSetChanged();

                        serialLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached only at position 0, since an empty or null part list yields a single
                    // row.
                    noteLayout.setVisibility(View.VISIBLE);
                    serialLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);

                }


            }


        }
    }
}
