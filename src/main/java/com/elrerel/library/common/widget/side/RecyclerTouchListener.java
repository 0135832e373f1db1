/*
 * Lets a list row be swiped left so its foreground slides over a background holding option
 * buttons, and reports a tap on one of those options. The setters give the view ids and listener
 * that each gesture looks up in the row under the finger. onInterceptTouchEvent resets the
 * per-gesture fields on each down and decides whether to claim the gesture: at once when a row is
 * already open, or on the first move that goes left past the touch slop and is more horizontal
 * than vertical. Once a gesture is claimed, each event goes to handle, which drags the foreground
 * and then, on release, snaps the row open or shut or fires the option callback. openForeground is
 * the only state kept from one gesture to the next.
 */
package com.elrerel.library.common.widget.side;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 列表行左滑: 前景左移露出背景里的操作按钮, 点按钮回调 onSwipeOptionClicked(按钮 id, 行位置).
 * 有行打开时, 点别处先把它关上.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * hitOption maps option bounds into this view's coordinates, which are the coordinates of the
     * touch events it receives.
     */
    private final RecyclerView recyclerView;
    /**
     * Platform drag threshold in pixels, used both to claim a gesture and to start a swipe.
     */
    private final int touchSlop;
    /**
     * Checked in order by hitOption; with the default empty array no touch ever hits an option.
     */
    private int[] optionViewIds = new int[0];
    private int foregroundId, backgroundId;
    private OnSwipeOptionsClickListener swipeListener;

    /**
     * Foreground of the row left open by an earlier gesture, or null when every row is shut.
     */
    private View openForeground;
    /**
     * Views of the row under the current down; null when the down misses every row or the row
     * lacks these ids.
     */
    private View foreground, background;
    /**
     * position is the adapter position passed to the listener; optionHit is the id of the option
     * under the down, 0 for none.
     */
    private int position, optionHit;
    private float downX, downY, startTranslation;
    /**
     * closing marks a gesture spent shutting another row, so handle ignores the rest of it.
     */
    private boolean swiping, closing, owned;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public RecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        optionViewIds = viewIds;
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundID, int backgroundID, OnSwipeOptionsClickListener listener) {
        foregroundId = foregroundID;
        backgroundId = backgroundID;
        swipeListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every gesture starts from cleared state, so nothing from the previous gesture can carry
        // over.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swiping = closing = owned = false;
            optionHit = 0;
            foreground = background = null;
            View row = rv.findChildViewUnder(downX, downY);
            if (row != null) {
                foreground = row.findViewById(foregroundId);
                background = row.findViewById(backgroundId);
                position = rv.getChildAdapterPosition(row);
            }
            startTranslation = 0;
            // With no row open the down is left to RecyclerView, and the gesture can only be
            // claimed later by a leftward move.
            if (openForeground == null) return false;
            // With a row open, every down is claimed: a tap on another row, or outside all rows
            // (foreground null), only shuts the open row and clicks nothing.
            owned = true;
            if (foreground != openForeground) {
                // 点在别的行: 只关上打开的行
                animateTo(openForeground, 0);
                openForeground = null;
                closing = true;
            } else {
                // Dragging an open row continues from its open offset: with a background 200 wide
                // the open row sits at -200, and a drag 80 to the right gives -120.
                startTranslation = foreground.getTranslationX();
                optionHit = hitOption(row, downX, downY);
            }
            return true;
        }
        if (!owned && e.getActionMasked() == MotionEvent.ACTION_MOVE && foreground != null && background != null
                && position != RecyclerView.NO_POSITION) {
            float dx = e.getX() - downX;
            // Slop 8: dx -12, dy 5 claims the gesture; dx -12, dy 20 is left to scrolling; dx +12
            // never claims, so a shut row cannot be dragged right.
            owned = dx < -touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY);
        }
        // 拦截 DOWN 后 RecyclerView 会把后续事件再交给这里, 所以这里也要处理
        if (owned) handle(rv, e);
        return owned;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(rv, e);
    }

    private void handle(RecyclerView rv, MotionEvent e) {
        if (closing || foreground == null) return;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (!swiping && optionHit == 0 && Math.abs(dx) > touchSlop) {
                    swiping = true;
                    // Keeps any scrolling parent from taking the gesture while the row is dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // Clamped to the range from minus the background width to 0: width 200, start
                    // 0, dx -250 gives -200 and dx +30 gives 0.
                    float x = Math.max(-background.getWidth(), Math.min(0, startTranslation + dx));
                    foreground.setTranslationX(x);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // Snaps by the half-width: with a background 200 wide, a release at -120 opens
                    // the row to -200 and a release at -80 shuts it.
                    boolean open = foreground.getTranslationX() < -background.getWidth() / 2f;
                    animateTo(foreground, open ? -background.getWidth() : 0);
                    openForeground = open ? foreground : null;
                } else if (optionHit != 0 && optionHit == hitOption(rv.findChildViewUnder(e.getX(), e.getY()), e.getX(), e.getY())) {
                    foreground.setTranslationX(0);
                    openForeground = null;
                    if (swipeListener != null) swipeListener.onSwipeOptionClicked(optionHit, position);
                } else {
                    animateTo(foreground, 0);
                    openForeground = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animateTo(foreground, 0);
                openForeground = null;
                break;
        }
    }

    /** 按下的点落在哪个操作按钮上, 没有为 0 */
    private int hitOption(View row, float x, float y) {
        // Returns 0 for any row other than the one pressed at the down, which is how an up over
        // another row misses.
        if (row == null || row.findViewById(foregroundId) != foreground) return 0;
        for (int id : optionViewIds) {
            View option = row.findViewById(id);
            if (option == null || option.getVisibility() != View.VISIBLE) continue;
            // The rect starts in the option's own coordinates and is shifted into recyclerView's,
            // which are the coordinates of the event.
            Rect rect = new Rect(0, 0, option.getWidth(), option.getHeight());
            recyclerView.offsetDescendantRectToMyCoords(option, rect);
            if (rect.contains((int) x, (int) y)) return id;
        }
        return 0;
    }

    private void animateTo(View view, float x) {
        // openForeground is set by the caller straight away, not when this 150 ms animation ends.
        view.animate().translationX(x).setDuration(150).start();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
