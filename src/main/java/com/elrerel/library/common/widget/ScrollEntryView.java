/*
 * Cycles through adapter-built item views one at a time, sliding a new one up from below every
 * three seconds. startScroll rebuilds the children from the adapter and schedules the flip
 * runnable, which reschedules itself until cancel or the next startScroll removes it. Every child
 * shares one click listener that passes the clicked view's tag to the listener.
 */
package com.elrerel.library.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/** 首页消息滚动条: 逐条向上翻动, 点击交回当前条目视图的 tag */
public class ScrollEntryView extends ViewAnimator {
    private static final int INTERVAL = 3000;
    private ScrollAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            // showNext wraps from the last child back to the first, so the cycle keeps going.
            postDelayed(this, INTERVAL);
        }
    };

    private final OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v.getTag());
        }
    };

    public ScrollEntryView(Context context) {
        this(context, null);
    }

    public ScrollEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new item enters from one own height below and the old one leaves one height upward,
        // both over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setDataAdapter(ScrollAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 按适配器重建条目并开始滚动 */
    public void startScroll() {
        // Removing any pending flip first keeps repeated calls from stacking several timers.
        removeCallbacks(flip);
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i);
            view.setOnClickListener(itemClick);
            addView(view);
        }
        // With zero or one item, nothing is scheduled to flip.
        if (getChildCount() > 1) postDelayed(flip, INTERVAL);
    }

    public void cancel() {
        removeCallbacks(flip);
    }

    public interface ScrollAdapter {
        int getCount();

        View getView(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }
}
