/*
 * Keeps one content view with a header laid out above its top and a footer laid out below its
 * bottom, and moves all three together by translation (mOffsetY) rather than by relayout. Every
 * touch goes through dispatchTouchEvent, which decides between pull-down and pull-up, moves the
 * views with resistance and switches header or footer text through their callbacks. On release,
 * release() either starts a refresh or load, or animates back to 0. startRefresh and startLoadMore
 * set busy flags that block new drags until stopRefresh or stopLoadMore clears them and animates
 * back. A RecyclerView content can also start load more from its scroll listener when it reaches
 * its end.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import garrirex.etcom.com.garrirex.common.view.refreshview.callback.IFooterCallBack;
import garrirex.etcom.com.garrirex.common.view.refreshview.callback.IHeaderCallBack;

/**
 * 下拉刷新、上拉加载更多的容器
 * Holds one content view (declared inside it in the layout), a header above it and a footer
 * below it. Pulling the content down while it is at its top shows the header; released past the
 * header's height it refreshes (listener onRefresh) until stopRefresh. Pulling up at the bottom,
 * or a RecyclerView scrolled to its end, loads more (listener onLoadMore) until stopLoadMore,
 * when load more is enabled.
 */
public class XRefreshView extends LinearLayout {

    /** Pull resistance: the content moves half as far as the finger. */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Length in ms of every animateTo, whether it springs back or moves to the header or footer
     * height.
     */
    private static final int SCROLL_DURATION = 300;

    /**
     * Null until a content view is set; while it is null, dispatchTouchEvent hands every touch to
     * the default dispatch.
     */
    private View mChild;
    private View mHeaderView;
    private View mFooterView;
    private IHeaderCallBack mHeaderCallBack;
    private IFooterCallBack mFooterCallBack;

    private XRefreshViewListener mListener;
    /**
     * One state shared by header and footer; the READY or RELEASE_TO_LOADMORE value set during a
     * drag is what release() reads to decide whether to refresh or load.
     */
    private XRefreshViewState mState = XRefreshViewState.STATE_NORMAL;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mAutoRefresh = false;
    /**
     * At most one of these two is true at a time, because startRefresh and startLoadMore each
     * return early while either is set.
     */
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;

    /** Content offset in pixels: above 0 shows the header, below 0 the footer. */
    private int mOffsetY;
    /**
     * Raw Y of the previous event, so deltaY is measured per event rather than from the touch-down
     * point.
     */
    private float mLastY = -1;
    /**
     * Raw Y at touch-down; used only for the touch-slop test before a drag begins.
     */
    private float mInitialY;
    /**
     * Set once this gesture has moved the offset; after that the slop test is skipped and UP
     * always calls release().
     */
    private boolean mMoving;
    /**
     * Limits each gesture to one synthetic cancel for the child; also decides whether UP is
     * consumed here.
     */
    private boolean mCancelSent;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    /**
     * Set by the first onLayout, which is when a pending auto refresh is posted.
     */
    private boolean mLayoutDone;
    /** True once the layout's own children are in (or when built in code). */
    private boolean mInflated;

    /**
     * Starts load more only on a downward scroll (dy > 0) that can go no further, with load more
     * on, a listener set and nothing already running.
     */
    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnablePullLoad && !mPullLoading && !mPullRefreshing && mListener != null
                    && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipToPadding(true);
        // Distance a finger must move from touch-down before a drag is treated as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        XRefreshViewHeader header = new XRefreshViewHeader(context);
        XRefreshViewFooter footer = new XRefreshViewFooter(context);
        mHeaderView = header;
        mHeaderCallBack = header;
        mFooterView = footer;
        mFooterCallBack = footer;
        // A view built in code (attrs null) takes the next added child as content at once. An
        // inflated one waits for onFinishInflate, so the addView calls made during inflation do
        // not pick the content.
        mInflated = attrs == null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInflated = true;
        if (getChildCount() > 0) {
            // The first XML child becomes content; setContentView then puts the header before it
            // and the footer after it.
            setContentView(getChildAt(0));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The header and footer are excluded so they can never become the content view.
        if (mInflated && mChild == null && child != mHeaderView && child != mFooterView) {
            setContentView(child);
        }
    }

    private void setContentView(View child) {
        mChild = child;
        // The parent checks keep the header and footer from being added twice when setContentView
        // runs again.
        if (mHeaderView.getParent() == null) {
            // Index 0 puts the header first; -1 appends the footer after the content.
            addViewInLayout(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooterView.getParent() == null) {
            addViewInLayout(mFooterView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Footer visibility follows mEnablePullLoad, which starts false, so the footer is GONE
        // until load more is enabled.
        mFooterCallBack.show(mEnablePullLoad);
        // Removing before adding keeps a single registration when the same RecyclerView is set
        // again.
        if (mChild instanceof RecyclerView) {
            ((RecyclerView) mChild).removeOnScrollListener(mAutoLoadListener);
            ((RecyclerView) mChild).addOnScrollListener(mAutoLoadListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the content decides this view's height. Header and footer are measured at their
        // natural height, because they sit outside the bounds. Example: EXACTLY 800 with 10 px of
        // padding top and bottom gives the content EXACTLY 780.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    child.getLayoutParams().width);
            int childHeightSpec;
            if (child == mChild) {
                int h = Math.max(0, height - getPaddingTop() - getPaddingBottom());
                // If the parent leaves height unspecified, the content picks its own.
                childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (child == mChild) {
                // Only the content height is kept, so the header and footer never enlarge this
                // view.
                maxHeight = child.getMeasuredHeight();
            }
        }
        // For AT_MOST or UNSPECIFIED the height wraps the content height plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content starts at the top padding. The header is placed entirely above it (e.g. 168
        // px tall: from top − 168 to top) and the footer directly below the content's bottom, so
        // both stay out of sight until the offset translates them in.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mChild != null && mChild.getParent() == this) {
            mChild.layout(left, top, left + mChild.getMeasuredWidth(), top + mChild.getMeasuredHeight());
            contentBottom = top + mChild.getMeasuredHeight();
        }
        if (mHeaderView.getParent() == this) {
            int hh = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, top - hh, left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView.getParent() == this) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
        // Reapplies the current offset so the views keep a pulled or refreshing position across
        // layouts.
        applyOffset();
        if (!mLayoutDone) {
            mLayoutDone = true;
            if (mAutoRefresh) {
                // Posting runs startRefresh after this layout pass completes, when the header's
                // measured height is available to getHeaderHeight.
                post(new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
            }
        }
    }

    /**
     * All three views get the same translation, so the header's bottom and the footer's top stay
     * attached to the content.
     */
    private void applyOffset() {
        if (mChild != null) {
            mChild.setTranslationY(mOffsetY);
        }
        mHeaderView.setTranslationY(mOffsetY);
        mFooterView.setTranslationY(mOffsetY);
    }

    /**
     * Header callbacks fire only when the offset is 0 or above, it actually changed and a listener
     * is set. Example: offset 84 with a 168 px header gives percent 0.5.
     */
    private void moveTo(int offsetY) {
        int delta = offsetY - mOffsetY;
        mOffsetY = offsetY;
        applyOffset();
        if (mOffsetY >= 0 && mListener != null && (delta != 0)) {
            int hh = mHeaderCallBack.getHeaderHeight();
            double percent = hh == 0 ? 0 : mOffsetY * 1.0 / hh;
            mHeaderCallBack.onHeaderMove(percent, mOffsetY, delta);
            mListener.onHeaderMove(percent, mOffsetY);
        }
    }

    /**
     * A new animation cancels the running one, whose end runnable is then skipped. If the offset
     * already equals the target, end runs at once and synchronously.
     */
    private void animateTo(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (target == mOffsetY) {
            if (end != null) {
                end.run();
            }
            return;
        }
        // Each frame goes through moveTo, so header callbacks also fire while animating.
        mAnimator = ValueAnimator.ofInt(mOffsetY, target);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd is also called after a cancel; this per-animation flag keeps end from
            // running in that case.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    /** True when the content can still scroll towards its top. */
    private boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the content is not at its top; when it is false, a
        // downward drag may pull the header.
        return mChild != null && mChild.canScrollVertically(-1);
    }

    /** True when the content can still scroll towards its bottom. */
    private boolean canChildScrollDown() {
        return mChild != null && mChild.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no content, or when disabled, touches take the plain LinearLayout path.
        if (mChild == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mInitialY = mLastY;
                mMoving = false;
                mCancelSent = false;
                // A new touch stops a spring-back so the finger catches the content mid-way; a
                // refresh or load position is not interrupted.
                if (mAnimator != null && mAnimator.isRunning() && !mPullRefreshing && !mPullLoading) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                float deltaY = y - mLastY;
                mLastY = y;
                // Example: slop 24 px and 10 px moved since down means no pull yet. mLastY is
                // still updated, so the first counted delta is small.
                if (!mMoving && Math.abs(y - mInitialY) < mTouchSlop) {
                    break;
                }
                // While refreshing or loading, drags go to the child and the header or footer
                // stays where it is.
                if (mPullRefreshing || mPullLoading) {
                    break;
                }
                // A pull-down continues while the offset is positive, even as the finger moves up,
                // which lets the user push the header back. Pull-up also requires a listener. If
                // both are true, pull-down wins.
                boolean pullDown = mEnablePullRefresh && (mOffsetY > 0 || (deltaY > 0 && !canChildScrollUp()));
                boolean pullUp = mEnablePullLoad && mListener != null
                        && (mOffsetY < 0 || (deltaY < 0 && !canChildScrollDown()));
                if (pullDown || pullUp) {
                    mMoving = true;
                    // Resistance: an 18 px finger move shifts the offset by 18 / 1.8 = 10 px,
                    // truncated to int.
                    int next = mOffsetY + (int) (deltaY / OFFSET_RADIO);
                    // Clamping at 0 means one gesture cannot cross from header to footer; pushing
                    // the header back stops at 0.
                    next = pullDown ? Math.max(0, next) : Math.min(0, next);
                    moveTo(next);
                    if (pullDown) {
                        updateHeaderState();
                    } else {
                        updateFooterState();
                    }
                    // The child gets one cancel, so it drops its pressed state and scrolling; this
                    // event is consumed.
                    sendCancelToChild(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP ends a drag, or any leftover offset, through release(). It is consumed only
                // if the child was already cancelled; otherwise the child still receives the UP.
                if (mMoving || mOffsetY != 0) {
                    mMoving = false;
                    release();
                    if (mCancelSent) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The copy goes through super.dispatchTouchEvent, so it reaches the children without
     * re-entering this override. It is recycled afterwards.
     */
    private void sendCancelToChild(MotionEvent ev) {
        if (!mCancelSent) {
            mCancelSent = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void updateHeaderState() {
        // READY once the offset reaches the full header height, e.g. 168 px; callbacks fire only
        // when the state changes.
        XRefreshViewState state = mOffsetY >= mHeaderCallBack.getHeaderHeight()
                ? XRefreshViewState.STATE_READY : XRefreshViewState.STATE_NORMAL;
        if (state != mState) {
            mState = state;
            if (state == XRefreshViewState.STATE_READY) {
                mHeaderCallBack.onStateReady();
            } else {
                mHeaderCallBack.onStateNormal();
            }
        }
    }

    private void updateFooterState() {
        // Mirror of the header test: the footer is ready when −offset is at least the footer
        // height.
        XRefreshViewState state = -mOffsetY >= mFooterCallBack.getFooterHeight()
                ? XRefreshViewState.STATE_RELEASE_TO_LOADMORE : XRefreshViewState.STATE_NORMAL;
        if (state != mState) {
            mState = state;
            if (state == XRefreshViewState.STATE_RELEASE_TO_LOADMORE) {
                mFooterCallBack.onReleaseToLoadMore();
            } else {
                // Falling back under the threshold restores the "pull up" text.
                mFooterCallBack.onStateReady();
            }
        }
    }

    /**
     * onRelease is reported even while busy; an offset of exactly 0 does nothing else.
     */
    private void release() {
        if (mListener != null) {
            mListener.onRelease(mOffsetY);
        }
        if (mPullRefreshing || mPullLoading) {
            return;
        }
        if (mOffsetY > 0) {
            if (mState == XRefreshViewState.STATE_READY) {
                startRefresh();
            } else {
                animateTo(0, null);
            }
        } else if (mOffsetY < 0) {
            if (mState == XRefreshViewState.STATE_RELEASE_TO_LOADMORE) {
                startLoadMore();
            } else {
                animateTo(0, null);
            }
        }
    }

    /**
     * Starts a refresh as a pull-down would: header shown, listener called.
     */
    public void startRefresh() {
        // Only one operation at a time, and none when pull refresh is off; an auto refresh is then
        // silently dropped.
        if (mPullRefreshing || mPullLoading || !mEnablePullRefresh) {
            return;
        }
        mPullRefreshing = true;
        mState = XRefreshViewState.STATE_REFRESHING;
        mHeaderCallBack.show();
        mHeaderCallBack.onStateRefreshing();
        // The header settles at its full height and stays there until stopRefresh. The listener
        // then receives both onRefresh overloads, in this order.
        animateTo(mHeaderCallBack.getHeaderHeight(), null);
        if (mListener != null) {
            mListener.onRefresh();
            mListener.onRefresh(true);
        }
    }

    /**
     * Starts loading more as a pull-up would: footer shown, listener called.
     */
    public void startLoadMore() {
        if (mPullRefreshing || mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mState = XRefreshViewState.STATE_LOADING;
        mFooterCallBack.show(true);
        mFooterCallBack.onStateRefreshing();
        // Negative target: the content slides up by the footer height so the footer shows.
        animateTo(-mFooterCallBack.getFooterHeight(), null);
        if (mListener != null) {
            // Always false, both for a pull-up and for the RecyclerView's scroll listener.
            mListener.onLoadMore(false);
        }
    }

    /**
     * Ends the refresh: the header goes away.
     */
    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // Finish text and refresh time are set only when a refresh was running; the state
            // reset and the return still happen.
            mHeaderCallBack.onStateFinish(success);
            mHeaderCallBack.setRefreshTime(System.currentTimeMillis());
        }
        mState = XRefreshViewState.STATE_NORMAL;
        if (mOffsetY > 0) {
            // The header keeps its finish text while sliding away and switches to normal only at
            // the end. If a touch cancels the animation, onStateNormal is not called.
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    mHeaderCallBack.onStateNormal();
                }
            });
        } else {
            mHeaderCallBack.onStateNormal();
        }
    }

    /**
     * Ends loading more: the footer goes away.
     */
    public void stopLoadMore() {
        // The no-argument form leaves the footer visible.
        stopLoadMore(false);
    }

    public void stopLoadMore(boolean hideFooter) {
        if (mPullLoading) {
            mPullLoading = false;
            // onStateFinish(true) also hides the footer.
            mFooterCallBack.onStateFinish(hideFooter);
        }
        mState = XRefreshViewState.STATE_NORMAL;
        if (mOffsetY < 0) {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    // The ready text returns only if load more is still enabled.
                    if (mEnablePullLoad) {
                        mFooterCallBack.onStateReady();
                    }
                }
            });
        } else if (mEnablePullLoad) {
            mFooterCallBack.onStateReady();
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling pulls a dragged header back; a running refresh is left to stopRefresh.
        if (!enable && mOffsetY > 0 && !mPullRefreshing) {
            animateTo(0, null);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // Only visibility and text change; a running load and the current offset are left as they
        // are.
        mEnablePullLoad = enable;
        mFooterCallBack.show(enable);
        if (enable) {
            mFooterCallBack.onStateReady();
        }
    }

    /**
     * Refreshes by itself once it is laid out (or now, if it already is).
     */
    public void setAutoRefresh(boolean autoRefresh) {
        // Before the first layout the flag is only stored, and onLayout starts the refresh.
        mAutoRefresh = autoRefresh;
        if (autoRefresh && mLayoutDone) {
            startRefresh();
        }
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a created animator needs this: its cancel would leave the offset mid-way, so it is
        // snapped to its end value.
        if (mAnimator != null) {
            mAnimator.cancel();
            // Keep the offset the animation was heading for, so a refresh shown stays shown.
            if (!mPullRefreshing && !mPullLoading) {
                mOffsetY = 0;
            } else {
                mOffsetY = mPullRefreshing ? mHeaderCallBack.getHeaderHeight() : -mFooterCallBack.getFooterHeight();
            }
            applyOffset();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void removeAllViews() {
        // Header and footer are removed too. With mChild null, the next added child becomes
        // content and setContentView adds them again, since they then have no parent.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mChild instanceof RecyclerView) {
            ((RecyclerView) mChild).removeOnScrollListener(mAutoLoadListener);
        }
        mChild = null;
        super.removeAllViews();
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface XRefreshViewListener {
        /** Pull-down refresh. */
        void onRefresh();

        /** Pull-down refresh; isPullDown is true when it comes from the header. */
        void onRefresh(boolean isPullDown);

        /** Load more; isSilence is true when no footer is shown. */
        void onLoadMore(boolean isSilence);

        /** The finger left the screen; direction is the offset at that moment. */
        void onRelease(float direction);

        /** The header moved: its visible part as a fraction of its height, and the offset. */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
