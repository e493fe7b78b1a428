/*
 * Shows a vertical list of work packages, each row being a title over a five-column grid of that
 * package's questions. Binding goes through SubmitPageHolder.invalidate, which flattens the
 * package's questions, orders them with MySort.sortList on "seq" and "ASC", and installs a new
 * BaseRecyclerAdapter on the nested grid with the holder as its click listener. Clicks in any grid
 * are forwarded to the listener set on the outer adapter. After clear() the package list and
 * context are gone and the adapter reports zero items.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.SubmitHolder;

import java.util.ArrayList;
import java.util.List;

public class SubmitAdapter extends RecyclerView.Adapter<SubmitAdapter.SubmitPageHolder> {

    private List<WorkPackageBean> mPackageBeen;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here;
     * setmPackageBeen swaps in a new list and refreshes.
     */
    public SubmitAdapter(Context context, List<WorkPackageBean> packageBeans) {
        mContext = context;
        this.mPackageBeen = packageBeans;
    }

    public void setmPackageBeen(List<WorkPackageBean> mPackageBeen) {
        this.mPackageBeen = mPackageBeen;
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public SubmitPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so this relies on clear() not
        // having nulled mContext.
        return new SubmitPageHolder(LayoutInflater.from(mContext).inflate(R.layout.reading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubmitPageHolder submitPageHolder, int position) {
        submitPageHolder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return mPackageBeen != null ? mPackageBeen.size() : 0;
    }

    /**
     * Empties each package, then the shared list itself (the caller's list is emptied too), and
     * nulls it so getItemCount returns 0. It does not call notifyDataSetChanged.
     */
    public void clear() {
        if (mPackageBeen != null) {
            for (WorkPackageBean wPK : mPackageBeen) {
                wPK.clear();
            }
            mPackageBeen.clear();
            mPackageBeen = null;
        }
        mContext = null;
        mOnItemClickListener = null;
    }


    class SubmitPageHolder extends RecyclerView.ViewHolder implements OnRecyclerViewItemClickListener<SelectBean> {
        private TextView tvTitle;
        private RecyclerView mRecyclerView;

        public SubmitPageHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Nested scrolling is off so the grid does not scroll on its own inside the outer
            // list.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 5));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        }

        public void invalidate(int position) {
            // The holder is an inner class and reads the adapter's current list, so position
            // indexes mPackageBeen directly.
            WorkPackageBean mData = mPackageBeen.get(position);
            // An empty name clears the title text.
            if (StringUtil.isNotEmpty(mData.getPkName())) {
                tvTitle.setText(mData.getPkName());
            } else {
                tvTitle.setText("");
            }

            // With null subjects the grid's adapter is removed.
            if (mData.getSubjects() != null) {
                List<SelectBean> subjects = mData.getSubjects();
                List<SelectBean> selectBeanList = new ArrayList<>();
                // Flatten grouped questions into their child questions
                for (int j = 0; j < subjects.size(); j++) {
                    // A question with a non-empty child list is replaced by its children and is
                    // itself dropped; for example, [A, B(B1, B2), C] becomes [A, B1, B2, C]. An
                    // empty child list counts as a plain question.
                    if (subjects.get(j).getSubjects() != null && subjects.get(j).getSubjects().size() > 0) {
                        selectBeanList.addAll(subjects.get(j).getSubjects());
                    } else {
                        selectBeanList.add(subjects.get(j));
                    }
                }

                MySort.sortList(selectBeanList, "seq", "ASC");
                // A new adapter is built on every bind, so a recycled row never keeps the previous
                // package's questions.
                BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter<>(selectBeanList, R.layout.sheet_item, SubmitHolder.class, this);
                mRecyclerView.setAdapter(recyclerAdapter);

            } else {
                mRecyclerView.setAdapter(null);
            }

        }

        @Override
        public void onItemClick(View mView, SelectBean selectBean, int position) {
            // The position passed on is within this grid's flattened, sorted list, not the package
            // index.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mView, selectBean, position);
            }
        }
    }
}
