/*
 * Shows one ViewPager page per data item over a row of dot images, and advances the page on a
 * main-thread timer. setPages hands the list to a single PagerAdapter whose pages are built by
 * holders from the creator. Every page change rebuilds the dots from the current item.
 * startTurning posts a task that reposts itself every interval milliseconds, stopTurning removes
 * it, and a touch pauses it from finger down until finger up or cancel. Each page calls the click
 * listener with its list index.
 */
package com.cyronex.library.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyronex.library.banner.holder.CBViewHolderCreator;
import com.cyronex.library.banner.holder.Holder;
import com.cyronex.library.banner.listener.OnItemClickListener;

import java.util.List;

/**
 * 轮播图: ViewPager 显示每项数据一页, 底部圆点指示, 定时翻页.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The handler runs on the main looper, so the turn task always moves the pager on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CBViewHolderCreator<Holder<T>> creator;
    /**
     * Held by reference; the pages are only rebuilt from it when setPages runs.
     */
    private List<T> datas;
    /**
     * Expected to hold at least two drawable ids: index 0 for unselected dots and index 1 for the
     * selected dot.
     */
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private long interval;
    /**
     * Records whether turning was started, so that a lifted finger only reschedules the task when
     * it was.
     */
    private boolean canTurn;

    /**
     * Advances one page and wraps with modulo: with 3 items on page 2, (2 + 1) % 3 = 0 returns to
     * the first page. It reposts itself even with 0 or 1 items, so it keeps polling until it is
     * removed.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas == null ? 0 : datas.size();
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            handler.postDelayed(this, interval);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for each page, so holders keep no state between pages.
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            // position is fixed when the page is built; it stays correct because getItemPosition
            // forces every page to be rebuilt on a data change.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a list
            // from setPages replaces the old views.
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the dots at the bottom, 8dp above the edge; they are added after the pager, so
        // they draw over it.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * Truncates rather than rounds: 3 at density 2.75 gives 8.25 and returns 8.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Setting the adapter and then notifying rebuilds the pages for the new list; the dots are
     * rebuilt explicitly so their count matches the list.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateIndicator();
        return this;
    }

    /** @param ids {未选中, 选中} 的圆点图 */
    public ConvenientBanner setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        updateIndicator();
        return this;
    }

    /**
     * Removes and recreates one dot per item on each call. Nothing is drawn until both the ids and
     * the data are set, and an empty list leaves the row empty.
     */
    private void updateIndicator() {
        indicator.removeAllViews();
        if (indicatorIds == null || datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            // Reads the pager's current item, so this must run after the pager has moved.
            dot.setImageResource(i == viewPager.getCurrentItem() ? indicatorIds[1] : indicatorIds[0]);
            indicator.addView(dot);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /** 开始每 ms 毫秒翻一页 */
    public ConvenientBanner startTurning(long ms) {
        handler.removeCallbacks(turnTask);
        interval = ms;
        canTurn = true;
        handler.postDelayed(turnTask, ms);
        return this;
    }

    public void stopTurning() {
        // Clearing the flag stops a later finger-up from restarting the timer.
        canTurn = false;
        handler.removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停翻页
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Drops the pending turn so the page does not move under the finger.
            handler.removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && canTurn) {
            // Restarts the full interval from the moment of the lift, and only while turning is
            // on.
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, interval);
        }
        return super.dispatchTouchEvent(ev);
    }
}
