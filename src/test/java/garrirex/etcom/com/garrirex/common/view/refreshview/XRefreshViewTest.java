/*
 * setUp puts a real RecyclerView of 30 rows, each 100px, inside an XRefreshView in a layout 400px
 * high. The listener counts calls in refreshes and loads. Scrolling is driven with scrollBy, and
 * the pull-down with raw MotionEvents sent to dispatchTouchEvent. The main looper is idled after
 * each step so that posted work settles before the assertions.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the list screens rely on: a list scrolled to its end asks for the next page once
 * (onLoadMore) and asks again only after stopLoadMore; with load more off it never asks; a pull
 * down at the top calls onRefresh, and stopRefresh puts the list back.
 */
@RunWith(RobolectricTestRunner.class)
public class XRefreshViewTest {

    private XRefreshView refreshView;
    private RecyclerView list;
    /**
     * Counters incremented by the listener; each test starts them at 0 because JUnit creates a new
     * instance per test.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowsAdapter());
        refreshView = new XRefreshView(activity);
        // A height of 400px shows 4 rows, leaving 26 off screen so the list can scroll.
        refreshView.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loads++;
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        activity.setContentView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        // Idling runs layout, so the rows exist before any scroll.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scrolledToTheEndLoadsMoreOnceUntilStopLoadMore() {
        refreshView.setPullLoadEnable(true);

        scrollToEndFromAbove();
        // The second arrival at the end, while still loading, must not ask again.
        scrollToEndFromAbove();
        assertEquals(1, loads);
        assertTrue(refreshView.isLoadingMore());

        refreshView.stopLoadMore();
        // The looper is idled before checking, since stopLoadMore may finish its reset through
        // posted work.
        ShadowLooper.idleMainLooper();
        assertFalse(refreshView.isLoadingMore());
        scrollToEndFromAbove();
        assertEquals(2, loads);
    }

    @Test
    public void withLoadMoreOffTheEndOfTheListLoadsNothing() {
        refreshView.setPullLoadEnable(false);

        scrollToEndFromAbove();
        assertEquals(0, loads);
        assertFalse(refreshView.isLoadingMore());
    }

    @Test
    public void pullDownAtTheTopRefreshesUntilStopRefresh() {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 10);
        // Moves from 40 to 400 in steps of 30, 13 moves in all, so the view sees a gradual drag of
        // 390px from the down point at 10.
        for (int y = 40; y <= 400; y += 30) {
            touch(t, MotionEvent.ACTION_MOVE, y);
        }
        touch(t, MotionEvent.ACTION_UP, 400);
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshes);
        assertTrue(refreshView.isRefreshing());
        // While refreshing, the header pushes the list down, so its translation is positive.
        assertTrue(list.getTranslationY() > 0);

        refreshView.stopRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(refreshView.isRefreshing());
        // After stopRefresh and idling, the list is back at exactly 0.
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    private void scrollToEndFromAbove() {
        // Scrolling up first makes the next scroll a fresh arrival at the bottom, even when the
        // list is already there. 100000 far exceeds the largest offset, 30×100−400 = 2600, so the
        // list stops at its end.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    private void touch(long downTime, int action, float y) {
        // Every event shares the same down time, x = 50 and meta state 0; only the action and y
        // change.
        MotionEvent event = MotionEvent.obtain(downTime, downTime, action, 50, y, 0);
        refreshView.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** 30 rows of 100px: the list holds 4 at a time. */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews with a fixed height of 100px, so the arithmetic in the
            // scroll test holds.
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 30;
        }
    }
}
