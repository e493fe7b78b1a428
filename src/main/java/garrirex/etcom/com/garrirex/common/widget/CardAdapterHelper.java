/*
 * Sizes gallery cards in a RecyclerView: each card is 30% of the list width, and the first and
 * last cards get side margins wide enough that they can rest centered. onCreateViewHolder must run
 * before onBindViewHolder, because it records the width that the margins are based on.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 卡片画廊的尺寸：每张卡片宽为列表宽的 30%（与 CardScaleHelper 的翻页宽度一致），
 * 第一张左边、最后一张右边各留出半屏余量，使首尾卡片也能停在正中。
 */
public class CardAdapterHelper {

    private static final float CARD_WIDTH_RATIO = 0.3f;

    private int mParentWidth;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        mParentWidth = parent.getWidth();
        if (mParentWidth <= 0) {
            // Before the list is laid out its width is 0, so the screen width is used instead.
            mParentWidth = parent.getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = (int) (mParentWidth * CARD_WIDTH_RATIO);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        // For example, with a width of 1080, a card is 324 and the edge is 378; the first card's
        // center then sits at 378 + 162 = 540, the middle.
        int edge = (mParentWidth - (int) (mParentWidth * CARD_WIDTH_RATIO)) / 2;
        int left = position == 0 ? edge : 0;
        int right = position == itemCount - 1 ? edge : 0;
        // Middle positions get zero margins, which clears edge margins left on a recycled view.
        // With a single item, both sides get the edge.
        if (mlp.leftMargin != left || mlp.rightMargin != right) {
            mlp.setMargins(left, mlp.topMargin, right, mlp.bottomMargin);
            itemView.setLayoutParams(mlp);
        }
    }
}
