package garrirex.etcom.com.garrirex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

import java.util.List;

/**
 * 教材版本 / 教材 grid: one text cell per name. While click is true (a new list) no cell is
 * selected; after setClick(false) the cell at setSeclection is shown selected.
 */
public class GridAdapter extends BaseAdapter {

    private List<String> mArrayList;
    private boolean isClick = true;
    private int mSelection = -1;

    public GridAdapter(List<String> arrayList) {
        this.mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return textCell(convertView, parent, mArrayList.get(position), !isClick && position == mSelection);
    }

    /**
     * One grid_text_item cell showing text, selected or not (CollectionTypesAdapter's cells too).
     */
    static View textCell(View convertView, ViewGroup parent, CharSequence text, boolean selected) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_text_item, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_grid_text);
        tvItem.setText(text);
        tvItem.setSelected(selected);
        return convertView;
    }

    /**
     * true clears the shown selection (a new list is coming), false shows setSeclection's cell.
     */
    public void setClick(boolean click) {
        this.isClick = click;
    }

    public void setSeclection(int position) {
        this.mSelection = position;
    }

    /**
     * Replaces the names and redraws the grid.
     */
    public void setArrayList(List<String> arrayList) {
        this.mArrayList = arrayList;
        mSelection = -1;
        notifyDataSetChanged();
    }
}
