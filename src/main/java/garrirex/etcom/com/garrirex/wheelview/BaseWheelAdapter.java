/*
 * List-backed base for wheel adapters: it holds the caller's list, reports its size as the item
 * count and returns items by index for subclasses to turn into text.
 */
package garrirex.etcom.com.garrirex.wheelview;

import android.content.Context;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {

	public static final int DEFAULT_LENGTH = -1;

	// 数据
	protected List<T> mList = null;

	public BaseWheelAdapter(Context context, List<T> datas) {
		this(context, datas, DEFAULT_LENGTH);
	}

	public BaseWheelAdapter(Context context, List<T> datas, int itemLength) {
		super(context);
		mList = datas;
	}


	/**
	 * Returns null instead of throwing when the index is out of range, for example index 3 on a
	 * three-item list.
	 */
	public T getItemData(int index) {
		if ((index >= 0) && (index < mList.size())) {
			return mList.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}

}
