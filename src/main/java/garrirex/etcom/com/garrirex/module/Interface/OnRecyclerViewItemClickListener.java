/*
 * Generic item-click callback passing the clicked view, its data of type T, and position.
 */
package garrirex.etcom.com.garrirex.module.Interface;

import android.view.View;

/**
 * Item点击监听
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
