/*
 * Extends LinearSnapHelper so that, while mNoNeedToScroll is set from outside, the snap distance
 * is zero and no alignment scroll happens; otherwise the usual snapping applies.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片画廊的对齐：滑动停下后把最近的卡片对到中间；停在第一张或最后一张时
 * （mNoNeedToScroll 为 true）不再对齐。
 */
public class CardLinearSnapHelper extends LinearSnapHelper {

    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mNoNeedToScroll) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
