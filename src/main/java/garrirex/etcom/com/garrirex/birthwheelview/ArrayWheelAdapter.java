/*
 * Serves a fixed array to a wheel as text: the count is the array length, and each item is its
 * element's toString, with out-of-range indexes and null elements giving null.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

/**
 * 数组数据的滚轮 Adapter
 *
 * @param <T> 条目类型，显示 toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;
    private int length;

    /**
     * @param items  条目
     * @param length 显示内容的最大长度
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getMaximumLength() {
        // Returns the length given at construction unchanged; nothing here checks it against the
        // items.
        return length;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            return item == null ? null : item.toString();
        }
        return null;
    }
}
