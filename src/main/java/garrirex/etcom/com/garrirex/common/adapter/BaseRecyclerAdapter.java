package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通用的 RecyclerView 适配器
 * One row layout and one BaseHolder class, built by reflection through its (View) constructor.
 * Each bind gives the holder its position, the whole list and the click listener, then the row's
 * data. A row whose holder wires no click of its own reports a click on the whole row.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    private List<T> mDatas;
    private int mLayoutId;
    private Class<? extends BaseHolder> mHolderClass;
    /** Raw: each holder decides what it reports (its row, or the whole list). */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> datas, int layoutId, Class<? extends BaseHolder> holderClass,
                               OnRecyclerViewItemClickListener listener) {
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mLayoutId = layoutId;
        this.mHolderClass = holderClass;
        this.mOnItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        final BaseHolder<T> holder;
        try {
            Constructor<? extends BaseHolder> constructor = mHolderClass.getConstructor(View.class);
            holder = constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + mHolderClass.getName(), e);
        }
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                            && position < mDatas.size()) {
                        mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                    }
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.setPosition(position);
        holder.setmDatas(mDatas);
        holder.setCount(mDatas.size());
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Shows this list instead of the current one.
     */
    public void setmDatas(List<T> datas) {
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows.
     */
    public void addAll(List<T> datas) {
        if (datas == null || datas.isEmpty() || datas == mDatas) {
            notifyDataSetChanged();
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    /**
     * A comment sent at a position: with no comment referred to (idRefer 0) it is a new row put
     * there; as a reply it is the referred row, updated, so that row is replaced.
     */
    public void addIndex(T data, int position, int idRefer) {
        if (idRefer > 0 && position >= 0 && position < mDatas.size()) {
            refreshIndex(data, position);
            return;
        }
        if (position < 0 || position > mDatas.size()) {
            position = mDatas.size();
        }
        mDatas.add(position, data);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    /**
     * Replaces the row at position.
     */
    public void refreshIndex(T data, int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.set(position, data);
            notifyItemChanged(position);
        }
    }

    public void removeData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDatas.size() - position);
        }
    }

    public void removeAllData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and drops the listener (the screen is going away).
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
        mOnItemClickListener = null;
    }
}
