/*
 * A month ViewPager whose height can be forced from code. Once setViewHeight stores a positive
 * value, onMeasure replaces the parent's height spec with that exact size, and a cell is that
 * height split into six rows. Row lookup is passed on to the adapter, which must be a
 * CalendarViewAdapter.
 */
package com.cyronex.library.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cyronex.library.calendar.component.CalendarViewAdapter;

/**
 * 月历翻页：高度为 setViewHeight 的值，6 行
 */
public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With zero or a negative stored height the parent's own measure spec is kept.
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCellHeight() {
        // Integer division, so e.g. 500 gives 83 and the 2 leftover pixels are dropped.
        return viewHeight / 6;
    }

    /**
     * 当前页中选中日期所在的行
     */
    public int getRowIndex() {
        // Any adapter other than a CalendarViewAdapter makes this cast throw ClassCastException.
        return ((CalendarViewAdapter) getAdapter()).getRowIndex(getCurrentItem());
    }

    public void selectOtherMonth(int offset) {
        // Moves by a page count from the current page, e.g. -1 for the previous month.
        setCurrentItem(getCurrentItem() + offset);
    }
}
