/*
 * Tests the timetable screen against the seeded lessons. openLoaded signs in, shows the activity
 * and waits until the calendar holds marks and the lesson list has rows, so each test starts from
 * loaded data. tap turns a date into a touch on the calendar page for its month. One test picks a
 * day and reads the lesson listed for it; the other compares the adapter's mark map with the
 * seed's lesson days, then with a month passed straight to onSuccess.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyronex.library.calendar.component.CalendarViewAdapter;
import com.cyronex.library.calendar.view.Calendar;
import com.cyronex.library.calendar.view.MonthPager;
import com.elrerel.library.common.bean.LessonMonthBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimeTableTest extends MediaTestCase {
    /**
     * Read once, so every date a test derives comes from the same day.
     */
    private final LocalDate today = LocalDate.now();

    private static Map<String, String> marks(TimeTableActivity table) {
        // Keys are ISO date strings and values are "1" or "0", as the mark test compares them.
        return ((CalendarViewAdapter) ((MonthPager) table.findViewById(R.id.calendar_view)).getAdapter()).getMarkData();
    }

    private TimeTableActivity openLoaded() {
        signIn();
        TimeTableActivity table = show(TimeTableActivity.class, new Intent());
        // Both loads must finish, or a test could read one of them before it is filled.
        waitFor(() -> !marks(table).isEmpty() && count(list(table, R.id.timetable_recycler_view)) > 0);
        return table;
    }

    /** Taps a day of the shown month on the calendar page that holds it. */
    private void tap(TimeTableActivity table, LocalDate day) {
        MonthPager pager = (MonthPager) table.findViewById(R.id.calendar_view);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar page = (Calendar) pager.getChildAt(i);
            if (page.getSeedDate().getMonth() != day.getMonthValue()) continue;
            // Cell index in a Monday-first grid: the weekday value of the 1st minus one gives the
            // leading blank cells, then the day adds on. For a month starting on a Wednesday, day
            // 10 gives 2 + 9 = 11, which is row 1, column 4.
            int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + day.getDayOfMonth() - 1;
            // The touch lands at the centre of that cell in a 7 by 6 grid; the page sizes are
            // divided as ints before scaling.
            float x = (cell % 7 + 0.5f) * (page.getWidth() / 7), y = (cell / 7 + 0.5f) * (page.getHeight() / 6);
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        throw new AssertionError("no page for " + day);
    }

    @Test
    public void pickingADayListsItsLessons() {
        TimeTableActivity table = openLoaded();
        assertTrue(text(table, R.id.calendar_title).endsWith(" " + today.getYear()));
        LocalDate sunday = today.withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        // Today has a lesson in the seed, so a Sunday that is today would list two rows. The
        // Sunday a week later keeps the list at one, and it stays in the month because the first
        // Sunday falls by the 7th.
        if (sunday.equals(today)) sunday = sunday.plusWeeks(1);
        tap(table, sunday);
        RecyclerView lessons = list(table, R.id.timetable_recycler_view);
        waitFor(() -> count(lessons) == 1 && "Speaking 口语表达".equals(text(row(lessons, 0), R.id.timetable_title)));
        View row = row(lessons, 0);
        assertEquals("09:30—11:00", text(row, R.id.timetable_time_quantum));
        assertEquals("SP2班—外教课—B205", text(row, R.id.timetable_teacher));
    }

    @Test
    public void marksAreOpenFromTodayOnAndDoneBefore() {
        TimeTableActivity table = openLoaded();
        Map<String, String> expected = new HashMap<>();
        // A mark is expected on each Wednesday, Saturday and Sunday of this month and on today.
        // Days before today are done ("1"), while today and later days are open ("0").
        EnumSet<DayOfWeek> lessonDays = EnumSet.of(DayOfWeek.WEDNESDAY, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY);
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
            if (d.equals(today) || lessonDays.contains(d.getDayOfWeek())) expected.put(d.toString(), d.isBefore(today) ? "1" : "0");
        }
        assertEquals(expected, marks(table));

        List<LessonMonthBean> month = new Gson().fromJson("[{lesson_date:'" + today.minusDays(1) + "'},{lesson_date:'" + today
                + "'},{lesson_date:'" + today.plusDays(1) + "'},{lesson_date:'" + today.minusYears(1) + "'}]", new TypeToken<List<LessonMonthBean>>() {
        }.getType());
        // Request code 101 takes the month list. Afterwards the map holds only these four dates,
        // so the old marks are replaced, and the date a year back is still marked done.
        table.onSuccess(101, month);
        expected.clear();
        expected.put(today.minusDays(1).toString(), "1");
        expected.put(today.toString(), "0");
        expected.put(today.plusDays(1).toString(), "0");
        expected.put(today.minusYears(1).toString(), "1");
        assertEquals(expected, marks(table));
    }
}
