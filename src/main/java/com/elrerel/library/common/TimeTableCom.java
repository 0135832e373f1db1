/*
 * Base screen that shows a paging month calendar above a timetable list inside a
 * CoordinatorLayout. Subclasses react to a chosen day by overriding onSelectDateAction and fill
 * timeTableAdapter. initView looks up the views and month names, and doBusiness needs those views
 * already set. doBusiness builds the calendar before the timetable, because initTimeTable reads
 * the calendar's cell height and row index and calls into calendarAdapter. The title follows the
 * seed date of each newly selected page, and regaining window focus refreshes the calendar with a
 * fresh CalendarDate.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyronex.library.calendar.CalendarUtils;
import com.cyronex.library.calendar.component.CalendarAttr;
import com.cyronex.library.calendar.component.CalendarViewAdapter;
import com.cyronex.library.calendar.interf.OnSelectDateListener;
import com.cyronex.library.calendar.model.CalendarDate;
import com.cyronex.library.calendar.view.CustomDayView;
import com.cyronex.library.calendar.view.MonthPager;
import com.elrerel.library.common.adapter.TimeTableAdapter;

public abstract class TimeTableCom extends AppActivity {
    MonthPager calendarView;
    RecyclerView timetableRecyclerView;
    protected TextView calendarTitle;
    protected CalendarViewAdapter calendarAdapter;
    protected TimeTableAdapter timeTableAdapter;
    /**
     * Indexed by month minus one, so the resource array must list twelve months starting with
     * January.
     */
    protected String[] monthS;
    CoordinatorLayout coordinatorLayout;


    @Override
    public int bindLayout() {
        return R.layout.activity_time_table;
    }

    @Override
    public void doBusiness(Context mContext) {
        initCalendar();
        initTimeTable();
    }

    private void initCalendar() {
        // The calendar height is 270 dp converted to pixels for this screen.
        calendarView.setViewHeight(CalendarUtils.dpi2px(this, 270));
        calendarAdapter = new CalendarViewAdapter(this, new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                onSelectDateAction(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                calendarView.selectOtherMonth(offset);
            }
        }, CalendarAttr.WeekArrayType.Monday, new CustomDayView(this, R.layout.view_custom_day));

        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {

            // Calendar type changes are ignored.
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
            }

        });
        calendarView.setAdapter(calendarAdapter);
        calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarView.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                // Pages fade with their distance from the centre: alpha is 1 at position 0, about
                // 0.71 at 0.5 and 0 at a full page away.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        calendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The page index is taken modulo the number of pager views; with 3 views, position
                // 1000 maps to view 1. Views that do not exist yet are skipped.
                if (calendarAdapter.getPagers().get((position)
                        % calendarAdapter.getPagers().size()) != null) {
                    CalendarDate d = calendarAdapter.getPagers().get((position)
                            % calendarAdapter.getPagers().size()).getSeedDate();
                    // For example, month 3 reads monthS[2], followed by the year.
                    calendarTitle.setText(monthS[d.getMonth() - 1] + " " + d.getYear());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CalendarDate date = new CalendarDate();
        calendarAdapter.notifyDataChanged(date);
    }

    /**
     * An empty hook; subclasses override it to react to the selected date.
     */
    public void onSelectDateAction(CalendarDate date) {

    }

    private void initTimeTable() {
        timeTableAdapter = new TimeTableAdapter(this);
        timetableRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timeTableAdapter.setShowAnim(true);
        timetableRecyclerView.setAdapter(timeTableAdapter);

        // The list is scrolled by one cell height while the calendar switches to the week holding
        // the current row. If that leaves the calendar in week mode, it scrolls by the full view
        // height and switches back to month mode.
        CalendarUtils.scrollTo(coordinatorLayout, timetableRecyclerView, calendarView.getCellHeight(), 200);
        calendarAdapter.switchToWeek(calendarView.getRowIndex());
        if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
            CalendarUtils.scrollTo(coordinatorLayout, timetableRecyclerView, calendarView.getViewHeight(), 200);
            calendarAdapter.switchToMonth();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        calendarTitle = this.findViewById(R.id.calendar_title);
        monthS = getResources().getStringArray(R.array.month);
        calendarView = this.findViewById(R.id.calendar_view);
        timetableRecyclerView = this.findViewById(R.id.timetable_recycler_view);
        coordinatorLayout = this.findViewById(R.id.coordinator_layout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the calendar is redrawn around a new CalendarDate.
        if (hasFocus == true) {
            CalendarDate date = new CalendarDate();
            calendarAdapter.notifyDataChanged(date);
        }
    }
}
