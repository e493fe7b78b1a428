/*
 * Contract a wheel uses to get its item count, item views and empty-slot views, with convertView
 * passed for reuse, plus registration of data-change observers.
 */
package garrirex.etcom.com.garrirex.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface MyWheelViewAdapter {


    View getItem(int index, View convertView, ViewGroup parent);


    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);


    void registerDataSetObserver(DataSetObserver observer);


    void unregisterDataSetObserver(DataSetObserver observer);
}
