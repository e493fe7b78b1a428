/*
 * Gives header and footer positions the full configured span in a GridLayoutManager and every
 * other position a single span.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private BaseRecyclerAdapter adapter;
    private int mSpanSize = 1;

    /**
     * spanSize should equal the grid's column count; with 3, a header or footer position gets 3
     * and so fills its row.
     */
    public XSpanSizeLookup(BaseRecyclerAdapter adapter, int spanSize) {
        this.adapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        //Заголовок и нижняя часть занимают всю строку (mSpanSize), остальные элементы - 1
        boolean isSpecialType = adapter.isFooter(position)||adapter.isHeader(position) ;
        return isSpecialType ? mSpanSize : 1;
    }
}
