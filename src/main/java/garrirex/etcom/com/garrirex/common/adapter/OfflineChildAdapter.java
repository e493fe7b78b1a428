/*
 * Lists the graded subjects inside one part. setData splits the given subjects into those that
 * carry a child list and those that do not. The list then shows one row per subject with children,
 * plus a leading row that gathers all the rest. Each row holds a two-column grid driven by a
 * ScoreAdapter. Binding renumbers what the grid shows, fills in the title and colored score for
 * subjects with children, and sets a click listener that opens the parsing screen. setData must
 * run before binding, because row 0 reads otherData.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.Interface.OfflineReadingListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.List;

public class OfflineChildAdapter extends RecyclerView.Adapter<OfflineChildAdapter.OfflineChildHolder> {

    private Context mContext;
    /**
     * Subjects whose getSubjects() is non-null, shown one per row from row 1 on; stays null when
     * no subject qualifies.
     */
    private List<SubjectBean> readData;
    /**
     * Subjects with a null child list, all shown together in row 0's grid.
     */
    private List<SubjectBean> otherData;
    /**
     * Child count of each input subject in input order, with 0 recorded for a null child list.
     */
    private List<Integer> mOfflineSize;


    public OfflineChildAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public OfflineChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineChildHolder(LayoutInflater.from(mContext).inflate(R.layout.offline_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OfflineChildHolder holder, int position) {
        holder.invalidate(position);
    }

    /**
     * 第一项展示没有子题的题目，其余每项对应一个有子题的题目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Example: three subjects with children give 4 rows; with none, readData is null and only
        // row 0 remains.
        return readData == null ? 1 : readData.size() + 1;
    }

    /**
     * A null list leaves the previous state untouched; otherwise the lists are rebuilt, so each
     * call replaces earlier data rather than adding to it.
     */
    public void setData(List<SubjectBean> data) {
        if (data != null) {
            mOfflineSize = new ArrayList<>();
            otherData = new ArrayList<>();
            readData = null;
            for (int i = 0; i < data.size(); i++) {
                SubjectBean offlineSubjects = data.get(i);
                List<SubjectBean> subjects = offlineSubjects.getSubjects();
                int size;
                if (subjects == null) size = 0;
                else size = subjects.size();

                mOfflineSize.add(size);

                if (subjects != null) {
                    // An empty but non-null child list still lands here, so such a subject gets
                    // its own row.
                    if (readData == null)
                        readData = new ArrayList<>();
                    readData.add(offlineSubjects);
                } else
                    otherData.add(offlineSubjects);

            }

        }

    }

    public class OfflineChildHolder extends RecyclerView.ViewHolder {
        private TextView tvChildSerial;
        private RecyclerView mRecyclerView;
        private TextView tvChildScore;
        private View childLayout;
        private ScoreAdapter mScoreAdapter;


        public OfflineChildHolder(View v) {
            super(v);
            childLayout = v.findViewById(R.id.child_layout);
            tvChildSerial = (TextView) v.findViewById(R.id.tv_childSerial);
            tvChildScore = (TextView) v.findViewById(R.id.tv_childScore);
            mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            mScoreAdapter = new ScoreAdapter(mContext);
            mRecyclerView.setAdapter(mScoreAdapter);
        }

        public void invalidate(int position) {
            // Hidden first so that row 0, or a reused holder, shows no stale title or score; it
            // becomes visible again only for a subject with children.
            childLayout.setVisibility(View.GONE);

            SubjectBean offlineSubjects = null;
            if (position == 0) {
                // Clearing and notifying before loading the new list makes the grid drop items
                // left from the holder's previous binding.
                mScoreAdapter.setData(null);
                mScoreAdapter.notifyDataSetChanged();

                for (int i = 0; i < otherData.size(); i++) {
                    // Serials restart from 0 on every bind of row 0, so they follow otherData's
                    // order.
                    otherData.get(i).setSerial(i);

                }
                mScoreAdapter.setData(otherData);
                mScoreAdapter.notifyDataSetChanged();

            } else
                offlineSubjects = readData.get(position - 1);

            if (offlineSubjects != null) {

                tvChildSerial.setText(offlineSubjects.getTitle());
                String myScore = mContext.getString(R.string.my_score, offlineSubjects.getMyScore(), offlineSubjects.getScore());
                // Passes 2 and the score's length plus 3 as the range to color; for a score of
                // "12" that is 2 and 5.
                SpannableString sp = StringUtil.SpannableTextViewString(mContext, R.color.theme_bg_12, 2, offlineSubjects.getMyScore().length() + 3, myScore);
                //设置得分文字颜色
                tvChildScore.setText(sp);
                childLayout.setVisibility(View.VISIBLE);
                List<SubjectBean> subjects = offlineSubjects.getSubjects();
                for (int i = 0; i < subjects.size(); i++) {
                    // Each child is marked with type 5 before it reaches the grid, and its serial
                    // counts from 0 within this subject.
                    subjects.get(i).setType(5);
                    subjects.get(i).setSerial(i);
                }

                //回显数据的序号
                if (!subjects.isEmpty())
                    offlineSubjects.setOutlineSeq(Integer.valueOf(subjects.get(0).getSeq()));
                mScoreAdapter.setData(null);
                mScoreAdapter.notifyDataSetChanged();
                mScoreAdapter.setData(subjects);

                // A final copy lets the anonymous listener capture the subject bound to this row.
                final SubjectBean finalOfflineSubjects = offlineSubjects;
                mScoreAdapter.setClickListener(new OfflineReadingListener() {
                    @Override
                    public void onClickItem(int childIndex) {
                        Intent intent = AppIntent.getTopicParsingActivity(mContext);
                        intent.putExtra("workId", DataCaChe.getWorkId());
                        // subId is parsed as an integer, so a non-numeric id throws here and the
                        // activity is not started.
                        intent.putExtra("offlineIndex", Integer.valueOf(finalOfflineSubjects.getSubId()));
                        intent.putExtra("childIndex", childIndex);
                        mContext.startActivity(intent);
                    }
                });
                mScoreAdapter.notifyDataSetChanged();

            }


        }
    }
}
