package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.view.GridViewItem;

import java.util.List;

/**
 * 收藏类型 grid of the store filter popup. The cell at the selected position is shown selected;
 * -1 selects none (全部).
 */
public class CollectionTypesAdapter extends BaseAdapter {

    private Context mContext;
    private List<GridViewItem> mItems;
    private int mSelected;

    public CollectionTypesAdapter(Context context, List<GridViewItem> items, int selected) {
        this.mContext = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_text_item, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_grid_text);
        tvItem.setText(mItems.get(position).getItemText());
        tvItem.setSelected(position == mSelected);
        return convertView;
    }
}
