/*
 * Wraps its first child and drags it vertically: pulling down at the top starts a refresh, pulling
 * up at the bottom starts loading more, and a text tip above and below slides along with it.
 * onInterceptTouchEvent decides when a vertical drag begins and takes over the gesture, and
 * onTouchEvent follows the finger at half speed. On release the offset either snaps to a held
 * position and fires the listener, or animates back to zero. All movement goes through moveTo.
 * Callers must call setRefreshing or setLoadingMore with false to slide back once the work is
 * done.
 */
package com.cyronex.library.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 包住一个内容视图(一般是 RecyclerView): 顶部下拉刷新, 到底上拉加载更多.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private View target;
    private TextView header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * While either busy flag is set, no new drag can start.
     */
    private boolean refreshing, loadingMore, loadMoreEnabled = true;
    /**
     * pullDown records the direction chosen when the drag began, so reversing later is clamped at
     * zero instead of switching modes.
     */
    private boolean dragging, pullDown;
    private float downX, downY;
    /**
     * Current vertical shift of the content: positive for a pull-down, negative for a pull-up.
     */
    private int offset;
    /**
     * trigger is both the tip height and the distance a drag must reach to start an action: 60dp
     * in pixels, e.g. 120 at density 2.
     */
    private final int touchSlop, trigger;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first XML child is taken as the content, and the two tips are added after it.
        target = getChildAt(0);
        header = addTip(Gravity.TOP);
        footer = addTip(Gravity.BOTTOM);
        // Places the header one trigger above the top edge and the footer one trigger below the
        // bottom edge, just out of sight.
        moveTo(0);
    }

    private TextView addTip(int gravity) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return tip;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true: 显示刷新并回调 onRefresh; false: 结束刷新 */
    public void setRefreshing(boolean refresh) {
        // A call with the current value does nothing, so the listener fires once per start.
        if (refresh == refreshing) return;
        refreshing = refresh;
        // Holds the content lowered by exactly the tip height so the header stays visible while
        // refreshing; loading more mirrors this upward.
        animateTo(refresh ? trigger : 0);
        if (refresh && refreshListener != null) refreshListener.onRefresh();
    }

    /** true: 显示加载并回调 onLoadMore; false: 结束加载 */
    public void setLoadingMore(boolean loading) {
        if (loading == loadingMore) return;
        loadingMore = loading;
        animateTo(loading ? -trigger : 0);
        if (loading && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private boolean canStartDrag(MotionEvent ev) {
        // No drag starts while refreshing or loading, while disabled, or before a content child
        // exists.
        if (target == null || refreshing || loadingMore || !isEnabled()) return false;
        float dy = ev.getY() - downY;
        // The move must pass the touch slop and be more vertical than horizontal; e.g. dy 20 with
        // dx 25 is left to the child.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) return false;
        if (dy > 0) {
            pullDown = true;
            // canScrollVertically(-1) is false only when the content is at its top, and only then
            // can a pull-down begin.
            return refreshListener != null && !target.canScrollVertically(-1);
        }
        pullDown = false;
        // A pull-up needs load more enabled, a listener, and the content scrolled to its end.
        return loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev)) {
                    dragging = true;
                    // Moving downY to where the drag began makes the offset start at zero instead
                    // of jumping by the slop distance.
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, and later moves go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming the down event when no child took it keeps the following moves coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Until a drag starts, moves are consumed but otherwise ignored.
                    if (!canStartDrag(ev)) return true;
                    dragging = true;
                    downY = ev.getY();
                }
                // Half the finger's travel, so e.g. 240 pixels of finger movement shifts the
                // content by 120.
                float dy = (ev.getY() - downY) / 2;// 阻尼
                // Clamped to the side chosen at drag start, so dragging back past the starting
                // point stops at zero.
                moveTo((int) (pullDown ? Math.max(0, dy) : Math.min(0, dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                // Releasing at or past one trigger in either direction starts the matching action;
                // a shorter pull springs back.
                if (offset >= trigger) {
                    setRefreshing(true);
                } else if (offset <= -trigger) {
                    setLoadingMore(true);
                } else {
                    animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void animateTo(int to) {
        // Any running animation is cancelled first, so only one animator ever updates offset.
        if (animator != null) animator.cancel();
        // Starts from the current offset, so a release mid-drag animates from where the finger
        // left the content.
        animator = ValueAnimator.ofInt(offset, to).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(int y) {
        offset = y;
        // Before inflation finishes there are no views to move, but the offset is still recorded.
        if (target == null) return;
        target.setTranslationY(y);
        header.setTranslationY(y - trigger);
        footer.setTranslationY(y + trigger);
        // Each tip shows its busy text while active, the release hint once the offset reaches
        // trigger, and the pull hint otherwise.
        header.setText(refreshing ? "正在刷新..." : y >= trigger ? "释放立即刷新" : "下拉刷新");
        footer.setText(loadingMore ? "正在加载..." : -y >= trigger ? "释放加载更多" : "上拉加载更多");
    }
}
