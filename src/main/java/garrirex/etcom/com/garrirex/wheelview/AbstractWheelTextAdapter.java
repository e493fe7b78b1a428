/*
 * Base for wheel adapters whose items are plain text. A subclass supplies the item count and
 * getItemText, and getItem wraps that text in a TextView it creates or reuses. Empty slots use the
 * same kind of view with no text, so both share size, colour and padding.
 */
package garrirex.etcom.com.garrirex.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字条目的滚轮 Adapter：子类只需给出每项的文字（getItemText），条目为居中的 TextView
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

    /** 条目文字颜色 */
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /** 条目文字大小（sp） */
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    /**
     * Created on first registration.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..getItemsCount()-1 get no view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // A null text is shown as blank, and a reused view always has its text overwritten.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        view.setSingleLine(true);
        // This gives 10 dp of top and bottom padding in pixels: on a screen of density 2 it is 20
        // px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            // Removing an observer that was never registered does nothing.
            datasetObservers.remove(observer);
        }
    }
}
