/*
 * Base ViewHolder that keeps its item view and context, and calls the subclass's initView from its
 * own constructor. It also holds per-row fields that subclasses can fill: the item data, position,
 * count, index, a shared data list and a click listener. clear empties the data list in place and
 * drops the references it holds.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * @description: 最基本的holder
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected T mData;
    protected int position;
    protected View mView;
    protected int count;
    protected int index;
    /**
     * Returns the same view that was passed to the constructor.
     */
    public View getProxyView() {
        return mView;
    }
    protected List<T> mDatas;
    protected OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mContext = mView.getContext();
        // Runs inside the super constructor, before any subclass field initializers. A subclass
        // field with an initializer would therefore overwrite whatever initView stored in it.
        initView(mView);
    }

    public abstract void initView(View mView);

    public void setData(T data) {
        this.mData = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Empties the list in place before dropping it, so any adapter or holder sharing that list
     * sees it empty.
     */
    public void clear() {
        if (mDatas!=null){
            mDatas.clear();
        }
        mDatas=null;
         mContext = null;
         mData = null;
         mOnItemClickListener = null;
    }
}
