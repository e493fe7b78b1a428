package garrirex.etcom.com.garrirex.common.view.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter of the refresh view's RecyclerView: the rows of getAdapterItemCount(). No header or
 * footer row is ever added, so isHeader and isFooter (asked by XSpanSizeLookup) are false.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getAdapterItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VH) holder, position, true);
    }
}
