/*
 * String-backed wheel adapter that shows each list entry directly as its item text; any index
 * outside the list yields null.
 */
package garrirex.etcom.com.garrirex.wheelview;

import android.content.Context;

import java.util.List;

public class ProvinceWheelAdapter extends BaseWheelAdapter<String> {


    public ProvinceWheelAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return getItemData(index);
    }

}
