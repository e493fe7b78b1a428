/*
 * Backs the grid of collection types: each cell comes from GridAdapter.textCell with the item's
 * text and is marked selected only when its position equals the index given at construction.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import garrirex.etcom.com.garrirex.common.view.GridViewItem;

import java.util.List;

/**
 * 收藏类型 grid of the store filter popup. The cell at the selected position is shown selected;
 * -1 selects none (全部).
 */
public class CollectionTypesAdapter extends BaseAdapter {

    private List<GridViewItem> mItems;
    /**
     * Set once in the constructor and never changed here, so showing another selection needs a new
     * adapter.
     */
    private int mSelected;

    public CollectionTypesAdapter(Context context, List<GridViewItem> items, int selected) {
        this.mItems = items;
        this.mSelected = selected;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position never equals -1, so with that value no cell is selected.
        return GridAdapter.textCell(convertView, parent, mItems.get(position).getItemText(), position == mSelected);
    }
}
