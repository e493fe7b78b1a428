/*
 * Tracks the horizontal scroll of a RecyclerView to keep a current item position, marks that
 * item's tv_score view as selected and its two neighbours as unselected, and reports the position
 * to a listener. attachToRecyclerView sets everything up: it registers a scroll listener, posts
 * the page-width calculation and attaches the snap helper. Each scroll adds dx to mScrolledX,
 * updates the position from the page width, then refreshes the selection. Until the posted sizing
 * runs, the page width is zero and position tracking does nothing. When scrolling stops, the snap
 * helper's mNoNeedToScroll flag is set at either end of the list.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.listener.onItemScrollChangeListener;

public class CardScaleHelper {

    /**
     * 当前被选中的位置
     *
     */
    private int mCurrentItemPos;

    /**
     * Running sum of every dx from onScrolled, so it is the horizontal offset from the first item
     * as long as tracking began at offset 0; nothing here resets it.
     */
    private int mScrolledX;

    private RecyclerView mRecyclerView;

    private float mScale = 0.9f;

    private int mPagePadding = 15;

    private int mShowLeftCardWidth = 15;

    private int mCardWidth;

    private int mCardGalleryWidth;

    /**
     * Width of one item step, equal to mCardWidth and mCardGalleryWidth; zero until the runnable
     * posted by initWidth has run.
     */
    private int mOnePageWidth;

    private Context mContext;

    private CardLinearSnapHelper mLinearSnapHelper = new CardLinearSnapHelper();

    private onItemScrollChangeListener onItemScrollChangeListener;//接口

    public void attachToRecyclerView(final RecyclerView mRecyclerView, onItemScrollChangeListener onItemScrollChangeListener) {
        this.mRecyclerView = mRecyclerView;
        mContext = mRecyclerView.getContext();
        this.onItemScrollChangeListener = onItemScrollChangeListener;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 items and a page width of 300, the last offset is 9 * 300 = 2700, so
                    // an idle scroll at 0 or 2700 sets the flag and any other offset clears it.
                    mLinearSnapHelper.mNoNeedToScroll =
                            mScrolledX == 0
                                    || mScrolledX == getDestItemOffset(mRecyclerView.getAdapter().getItemCount() - 1);
                } else {
                    mLinearSnapHelper.mNoNeedToScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is negative when scrolling back, so the sum moves in both directions.
                mScrolledX += dx;
                computeCurrentItemPos();
                L.v(String.format("dx=%s, dy=%s, mScrolledX=%s", dx, dy, mScrolledX));
                onScrolledChangedCallback();
            }
        });

        initWidth();
        mLinearSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initWidth() {
        //布局完成后按宽度计算卡片尺寸，再滚动到当前位置
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                // A RecyclerView 1000 px wide gives a page width of (int) 300.0 = 300; reading
                // getWidth inside post means layout has produced a real width.
                mCardGalleryWidth = (int) (mRecyclerView.getWidth() * 0.3);
                mCardWidth = mCardGalleryWidth;
                mOnePageWidth = mCardWidth;

                // Scrolls to whatever position setCurrentItemPos stored before this runnable ran,
                // then refreshes the selection once without waiting for a scroll event.
                mRecyclerView.smoothScrollToPosition(mCurrentItemPos);
                onScrolledChangedCallback();

            }
        });
    }

    public void setCurrentItemPos(int currentItemPos) {
        this.mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }


    private int getDestItemOffset(int destPos) {
        return mOnePageWidth * destPos;
    }

    private void computeCurrentItemPos() {
        // Skips tracking before sizing, which would otherwise divide by zero below.
        if (mOnePageWidth <= 0) return;
        boolean pageChanged = false;
        //滑动超过一页说明已翻页
        if (Math.abs(mScrolledX - mCurrentItemPos * mOnePageWidth) >= mOnePageWidth) {
            pageChanged = true;
        }
        if (pageChanged) {
            int tempPos = mCurrentItemPos;
            // Integer division truncates: with page width 300 and mScrolledX 350, the distance
            // from page 0 is 350 ≥ 300, so the position becomes 350 / 300 = 1.
            mCurrentItemPos = mScrolledX / mOnePageWidth;
            L.d(String.format("=======onCurrentItemPos Changed======= tempPos=%s, mCurrentItemPos=%s", tempPos, mCurrentItemPos));
        }
    }


    private void onScrolledChangedCallback() {
        int offset = mScrolledX - (mCurrentItemPos) * mOnePageWidth;
        // Only logged: with mScrolledX 350, position 1 and page width 300, offset is 50 and
        // percent is about 0.167, with 0.0001 as its floor.
        float percent = (float) Math.max(Math.abs(offset) * 1.0 / mOnePageWidth, 0.0001);
        L.d(String.format("offset=%s, percent=%s", offset, percent));

        View currentView;
        View nextView;
        View lastView;

        if (mCurrentItemPos > 0) {
            lastView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos - 1);
            // findViewByPosition returns null for items that are not laid out, so each neighbour
            // is touched only when it is on screen.
            if (lastView != null) {
                View lastTvScore = lastView.findViewById(R.id.tv_score);
                if (lastTvScore != null) {
                    lastTvScore.setSelected(false);
                }
            }
        }

        currentView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos);
        L.e("mCurrentItemPos =>" + mCurrentItemPos);

        if (currentView != null) {
            int pos = mRecyclerView.getLayoutManager().getPosition(currentView);
            // The listener hears only about a position whose view is laid out.
            onItemScrollChangeListener.onScrollChangel(pos);
            View currentTvScore = currentView.findViewById(R.id.tv_score);
            if (currentTvScore != null) {
                currentTvScore.setSelected(true);
            }
            L.e("当前位置：" + pos);
        }

        if (mCurrentItemPos < mRecyclerView.getAdapter().getItemCount() - 1) {
            nextView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos + 1);
            if (nextView != null) {
                View nextTvScore = nextView.findViewById(R.id.tv_score);
                if (nextTvScore != null) {
                    nextTvScore.setSelected(false);
                }
            }
        }
    }


    public void setScale(float scale) {
        mScale = scale;
    }

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        mShowLeftCardWidth = showLeftCardWidth;
    }

    /**
     * Drops the context and listener references; the scroll listener registered on the
     * RecyclerView stays in place.
     */
    public void clear() {
        mContext = null;
        onItemScrollChangeListener = null;
    }
}
