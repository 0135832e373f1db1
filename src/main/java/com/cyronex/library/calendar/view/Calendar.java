/*
 * Draws one month page as a grid of 6 rows by 7 columns, or only the week row chosen in the
 * adapter, and has the adapter's day view paint each cell. Cell dates start at the week-start day
 * on or before the 1st of the month and run on one day per cell, so the first and last rows show
 * days from neighbouring months. A tap that stays within the touch slop picks the cell under it
 * and passes that date and its month offset to the adapter.
 */
package com.cyronex.library.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyronex.library.calendar.component.CalendarAttr;
import com.cyronex.library.calendar.component.CalendarViewAdapter;
import com.cyronex.library.calendar.model.CalendarDate;

/**
 * 一个月的 6x7 格（周视图时只画选中的那一行），每格由 CustomDayView 画出
 */
@SuppressLint("ViewConstructor")
public class Calendar extends View {
    private final CalendarViewAdapter adapter;
    private final int position;
    private final int touchSlop;
    private float downX, downY;

    public Calendar(Context context, CalendarViewAdapter adapter, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        // Movement of fewer pixels than this between down and up counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CalendarDate getSeedDate() {
        return adapter.getSeedDate(position);
    }

    /**
     * seed 所在月第一格的日期
     */
    static CalendarDate firstCellDate(CalendarDate seed, CalendarAttr.WeekArrayType type) {
        CalendarDate first = seed.modifyMonth(0);
        int weekStart = type == CalendarAttr.WeekArrayType.Monday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        // Steps back to the week start. If the 1st is a Wednesday (4) and weeks start on Monday
        // (2), (4 - 2 + 7) % 7 = 2 days back; with Sunday (1) it is 3 days. Adding 7 keeps the
        // result non-negative.
        return first.modifyDay(-((first.getDayOfWeek() - weekStart + 7) % 7));
    }

    public static int rowOf(CalendarDate seed, CalendarAttr.WeekArrayType type, CalendarDate date) {
        CalendarDate first = firstCellDate(seed, type);
        for (int i = 0; i < 42; i++) {
            if (first.modifyDay(i).equals(date)) {
                // For example, cell 16 is in row 2.
                return i / 7;
            }
        }
        // Also 0 when the date is not in the grid.
        return 0;
    }

    private boolean isWeek() {
        return adapter.getCalendarType() == CalendarAttr.CalendarType.WEEK;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell sizes are integers, so leftover pixels at the right and bottom stay empty; a view
        // smaller than 7 by 6 pixels draws nothing.
        int w = getWidth() / 7, h = getHeight() / 6;
        if (w == 0 || h == 0) {
            return;
        }
        CalendarDate seed = getSeedDate(), today = new CalendarDate();
        CalendarDate first = firstCellDate(seed, adapter.getWeekArrayType());
        // In week mode the single row comes from weekRow but is drawn at the top of the view.
        int fromRow = isWeek() ? adapter.getWeekRow() : 0;
        for (int r = 0; r < (isWeek() ? 1 : 6); r++) {
            for (int c = 0; c < 7; c++) {
                CalendarDate date = first.modifyDay((fromRow + r) * 7 + c);
                canvas.save();
                canvas.translate(c * w, r * h);
                adapter.getDayView().drawDay(canvas, w, h, date, date.getMonth() == seed.getMonth(), date.equals(today),
                        date.equals(adapter.getSelectedDate()), adapter.getMarkData().get(date.toString()));
                canvas.restore();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && getWidth() >= 7 && getHeight() >= 6
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            // The size checks above keep both divisors at least 1.
            int c = (int) (event.getX() / (getWidth() / 7)), r = (int) (event.getY() / (getHeight() / 6));
            if (isWeek()) {
                // Week mode draws only one row, so row 0 maps to weekRow and any lower row becomes
                // 6, which the check below rejects.
                r = r == 0 ? adapter.getWeekRow() : 6;
            }
            // Drops taps in the leftover pixels: a width of 703 gives cells of 100, and x = 702
            // gives column 7.
            if (c < 7 && r < 6) {
                CalendarDate seed = getSeedDate();
                CalendarDate date = firstCellDate(seed, adapter.getWeekArrayType()).modifyDay(r * 7 + c);
                // Month offset from the year and month difference: a cell in month 1 of the next
                // year on a month-12 page gives 12 + 1 - 12 = 1.
                adapter.selectDate(date, (date.getYear() - seed.getYear()) * 12 + date.getMonth() - seed.getMonth());
            }
        }
        // Always consumes the event, since a view that does not take the down does not receive the
        // up.
        return true;
    }
}
