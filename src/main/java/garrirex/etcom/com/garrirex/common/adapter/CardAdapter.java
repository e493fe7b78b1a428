/*
 * Shows a list of SubjectBean rows, each with its ordinal number and a tag whose text and
 * background depend on the bean's right status, and reports row taps to a listener.
 * onCreateViewHolder inflates the row and hands it to CardAdapterHelper before wrapping it in the
 * inner ViewHolder. onBindViewHolder passes the position and count to the helper, then the holder
 * fills itself from the shared mList. clear() drops the list, listener and helper, after which
 * getItemCount reports 0 and taps do nothing.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.widget.CardAdapterHelper;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list, which is stored by reference rather than copied, so
     * later changes to the caller's list show up on the next rebind.
     */
    private List<SubjectBean> mList = new ArrayList<>();
    private OnRecyclerViewItemClickListener<SubjectBean> mItemClick;

    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public CardAdapter(List<SubjectBean> dataList, OnRecyclerViewItemClickListener<SubjectBean> itemClick) {
        mList = dataList;
        mItemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_analysis_item, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    public void clear() {
        mList = null;
        mItemClick = null;
        mCardAdapterHelper = null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The helper gets the item view, its position and the total count before the holder writes
        // its data.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvScore;
        public TextView ivTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTag = (TextView) itemView.findViewById(R.id.iv_tag);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }

        public void invalidate(final int position) {
            final SubjectBean subjectBean = mList.get(position);
            // A recycled holder may still show an earlier row's percentage, so the tag text is
            // blanked first; only status "1" writes new text.
            ivTag.setText("");
            tvScore.setText(subjectBean.getOrdinalNumb());
            if (StringUtil.isEqual("1", subjectBean.getRightStatu())) {
                // The percentage is my score over full score, truncated to an int: myScore "7.5"
                // and score "10" give 7.5 / 10 * 100 = 75.
                double myScore = Double.parseDouble(subjectBean.getMyScore());
                int score = Integer.parseInt(subjectBean.getScore());
                int correct = (int) (myScore / score * 100);
                ivTag.setText(correct + "");
                ivTag.setBackgroundResource(R.drawable.circle_yellow_select);
            }

            if (StringUtil.isEqual("0", subjectBean.getRightStatu()))
                ivTag.setBackgroundResource(R.mipmap.t_task_correct_wrong2);


            if (StringUtil.isEqual("2", subjectBean.getRightStatu()))
                ivTag.setBackgroundResource(R.mipmap.t_task_correct_right2);

            // A new listener is set on every bind so it captures this row's bean and position; the
            // null check runs at tap time, so taps after clear() are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onItemClick(v, subjectBean, position);
                    }
                }
            });
        }
    }
}
