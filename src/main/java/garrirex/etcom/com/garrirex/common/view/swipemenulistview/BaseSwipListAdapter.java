/*
 * Adapter base whose per-position swipe switch defaults to enabled; subclasses override
 * getSwipEnableByPosition to lock rows.
 */
package garrirex.etcom.com.garrirex.common.view.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * Title: BaseSwipListAdapter
 */

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
