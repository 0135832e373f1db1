/*
 * Helpers for the calendar screen. They convert dp to pixels, animate a list's top margin inside a
 * CoordinatorLayout, turn date strings into the yyyy-MM-dd keys used for calendar marks, and
 * compare those dates with today.
 */
package com.cyronex.library.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.calendar.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarUtils {

    public static int dpi2px(Context context, float dpi) {
        // Adds 0.5 before truncating, which rounds: 3 at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用 duration 毫秒把列表的顶边移到 y（相对 parent）
     */
    public static void scrollTo(final CoordinatorLayout parent, final RecyclerView child, int y, int duration) {
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The running animator is kept in the child's tag, so a new call cancels it and starts
        // from the current margin. This overwrites any other tag on the child.
        if (child.getTag() instanceof ValueAnimator) {
            ((ValueAnimator) child.getTag()).cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(lp.topMargin, y).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the margin back and asks the parent for a new layout, which
                // moves the list.
                lp.topMargin = (Integer) animation.getAnimatedValue();
                child.setLayoutParams(lp);
                parent.requestLayout();
            }
        });
        child.setTag(animator);
        animator.start();
    }

    private static Date parse(String date) {
        try {
            // Parsing stops after the day, so any time that follows is ignored; months and days
            // written with one digit still parse.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 课程日期（yyyy-M-d，可带时间）转成日历标记的键（CalendarDate.toString）
     */
    public static String strDateParse(String date) {
        Date d = parse(date);
        if (d == null) {
            // Input that does not parse is returned unchanged.
            return date;
        }
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(d);
        return new CalendarDate(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH) + 1,
                c.get(GregorianCalendar.DAY_OF_MONTH)).toString();
    }

    /**
     * 日期是今天或以后（课还没上完）
     */
    public static boolean strAfter(String date) {
        Date d = parse(date);
        // Zero-padded keys make string order match date order, so >= 0 means today or later. A
        // date that does not parse gives false.
        return d != null && strDateParse(date).compareTo(new CalendarDate().toString()) >= 0;
    }
}
