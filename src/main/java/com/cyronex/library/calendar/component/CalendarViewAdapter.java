/*
 * Pager adapter for the month calendar. Each page is a Calendar view that asks this adapter, when
 * it draws and on taps, for its month, the selected date, the mark data and the week or month
 * mode. State changes here only invalidate the live pages, which redraw from the new state; page
 * views are not rebuilt. Live pages are also kept in three slots indexed by position % 3. Taps
 * come back through selectDate, which updates the selection and reports it to the listener.
 */
package com.cyronex.library.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyronex.library.calendar.interf.OnSelectDateListener;
import com.cyronex.library.calendar.model.CalendarDate;
import com.cyronex.library.calendar.view.Calendar;
import com.cyronex.library.calendar.view.CustomDayView;
import com.cyronex.library.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * MonthPager 的月份页：第 CURRENT_DAY_INDEX 页是 seedDate 所在月，前后每页差一个月。
 * getPagers 的第 position % 3 个即该页（未建时为 null）。
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final Context context;
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final CustomDayView dayView;
    /**
     * Holds exactly three slots, which start as null; the list never grows or shrinks.
     */
    private final ArrayList<Calendar> pagers = new ArrayList<>(Collections.nCopies(3, (Calendar) null));
    /**
     * Month shown on page CURRENT_DAY_INDEX; every other page is a month offset from it.
     */
    private CalendarDate seedDate = new CalendarDate();
    private CalendarDate selectedDate = new CalendarDate();
    private HashMap<String, String> markData = new HashMap<>();
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    /**
     * Row of the 6-row grid that is drawn in week mode.
     */
    private int weekRow;
    private OnCalendarTypeChanged onCalendarTypeChangedListener;

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, CustomDayView dayView) {
        this.context = context;
        this.onSelectDateListener = onSelectDateListener;
        this.weekArrayType = weekArrayType;
        this.dayView = dayView;
    }

    @Override
    public int getCount() {
        // Pages run from 0 to 2 × CURRENT_DAY_INDEX - 1, so the starting page has
        // CURRENT_DAY_INDEX months before it and one fewer after it.
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = new Calendar(context, this, position);
        // Positions 4, 7 and 10 all use slot 1, so three neighbouring positions never share a
        // slot.
        pagers.set(position % pagers.size(), calendar);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot only while it still holds this page, since a newer page three positions
        // away may have taken it.
        if (pagers.get(position % pagers.size()) == object) {
            pagers.set(position % pagers.size(), null);
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    public CalendarDate getSeedDate(int position) {
        // First day of the month that is position - CURRENT_DAY_INDEX months from the seed; two
        // pages after the start gives day 1 two months later.
        return seedDate.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX);
    }

    /**
     * 选中日期在 position 页中的行（不在该页时为 0）
     */
    public int getRowIndex(int position) {
        // rowOf checks all 42 cells, so a date from a neighbouring month that appears in the grid
        // also gets a row.
        return Calendar.rowOf(getSeedDate(position), weekArrayType, selectedDate);
    }

    /**
     * 以 date 所在月为 CURRENT_DAY_INDEX 页重画
     */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        notifyDataChanged();
    }

    /**
     * A redraw is enough because pages read all their state from the adapter in onDraw; empty
     * slots are skipped.
     */
    public void notifyDataChanged() {
        for (Calendar calendar : pagers) {
            if (calendar != null) {
                calendar.invalidate();
            }
        }
    }

    /**
     * 键为 CalendarDate.toString()，值 "0" 未上的课、"1" 已上的课
     */
    public void setMarkData(HashMap<String, String> markData) {
        // Stored by reference and not redrawn here; call notifyDataChanged to show the new marks.
        this.markData = markData;
    }

    public HashMap<String, String> getMarkData() {
        return markData;
    }

    public void switchToWeek(int row) {
        // The row is set before the mode, so the redraw uses the new row.
        weekRow = row;
        setCalendarType(CalendarAttr.CalendarType.WEEK);
    }

    public void switchToMonth() {
        setCalendarType(CalendarAttr.CalendarType.MONTH);
    }

    private void setCalendarType(CalendarAttr.CalendarType type) {
        calendarType = type;
        notifyDataChanged();
        if (onCalendarTypeChangedListener != null) {
            onCalendarTypeChangedListener.onCalendarTypeChanged(type);
        }
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        onCalendarTypeChangedListener = listener;
    }

    public int getWeekRow() {
        return weekRow;
    }

    public CalendarAttr.WeekArrayType getWeekArrayType() {
        return weekArrayType;
    }

    public CustomDayView getDayView() {
        return dayView;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    /**
     * 点选某天；offset 为该天所在月相对所在页的月数
     */
    public void selectDate(CalendarDate date, int offset) {
        // The selection is stored and redrawn before the listener runs; a tap in another month
        // reports the offset first, then the date.
        selectedDate = date;
        notifyDataChanged();
        if (offset != 0) {
            onSelectDateListener.onSelectOtherMonth(offset);
        }
        onSelectDateListener.onSelectDate(date);
    }
}
