/*
 * Adds a gap of space pixels below each RecyclerView item, and one above the first, so the list
 * also has a gap at its top.
 */
package garrirex.etcom.com.garrirex.common.manager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距：每一项下方留 space 像素，第一项上方也留。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // An item with no adapter position (being removed) reports -1 and gets no top gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
