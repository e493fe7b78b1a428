/*
 * Turns WheelView into a single column of strings. An inline adapter reads the data field on every
 * call, so after setData the wheel shows the new list without a new adapter. Current-item changes
 * become selecting calls and scroll-finished events become endSelect calls, each carrying an index
 * and its text, and both are skipped while there is no listener or the list is empty.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 一列文字的滚动选择器（年、月、日、性别）。滚动中每换一项回调 selecting，停下后回调 endSelect，
 * 参数为选中项的下标和文字。
 */
public class ScrollerNumberPicker extends WheelView {

    private ArrayList<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new WheelAdapter() {
            @Override
            public int getMaximumLength() {
                return -1;
            }

            @Override
            public int getItemsCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public String getItem(int index) {
                // The index is not range-checked here; WheelView.getItemText checks it against the
                // count before calling.
                return data.get(index);
            }
        });
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The count check keeps an empty picker from reporting a selection.
                if (onSelectListener != null && getItemsCount() > 0) {
                    onSelectListener.selecting(newValue, getSelectedText());
                }
            }
        });
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (onSelectListener != null && getItemsCount() > 0) {
                    // The index is passed as the wheel holds it, while the text is clamped into
                    // range by getSelectedText.
                    onSelectListener.endSelect(getCurrentItem(), getSelectedText());
                }
            }
        });
    }

    /**
     * 换数据；原选中项超出新数据时选最后一项
     */
    public void setData(ArrayList<String> data) {
        // null becomes an empty list so the adapter and getSelectedText need no null case; a
        // non-null list is kept by reference, so the caller's later edits show on the next redraw.
        this.data = data == null ? new ArrayList<String>() : data;
        invalidateWheel();
    }

    /**
     * 设默认选中项
     */
    public void setDefault(int index) {
        setCurrentItem(index);
    }

    /**
     * 选中项的文字；没有数据时为 ""
     */
    public String getSelectedText() {
        if (data == null || data.isEmpty()) {
            return "";
        }
        // Clamps the wheel index into the list, e.g. index 12 with 10 items gives item 9, so a
        // stale index after a shorter setData still returns text.
        int index = Math.max(0, Math.min(data.size() - 1, getCurrentItem()));
        return data.get(index);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /** 滚动中选中项变了 */
        void selecting(int id, String text);

        /** 停止滚动 */
        void endSelect(int id, String text);
    }
}
