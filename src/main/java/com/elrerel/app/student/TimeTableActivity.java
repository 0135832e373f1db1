/*
 * Drives a month calendar with lesson marks and a list of one day's lessons. On start it titles
 * the calendar with the current month and year, then requests the month's lessons and today's
 * lessons through HttpUtils. Each tapped date requests that date's lessons. Replies reach
 * onSuccess, where the request code decides whether they become calendar marks or list items.
 */
package com.elrerel.app.student;

import android.content.Context;

import com.cyronex.library.calendar.CalendarUtils;
import com.cyronex.library.calendar.model.CalendarDate;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.TimeTableCom;
import com.elrerel.library.common.bean.LessonMonthBean;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TimeTableActivity extends TimeTableCom implements TreatmentListener {

    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);

        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so one is added here and taken away again to index monthS;
        // for example, March yields 2, month becomes 3, and the title uses monthS[2].
        int month = calendar.get(Calendar.MONTH) + 1;
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        calendarTitle.setText(monthS[month - 1] + " " + year);
        // Pads the month to two digits for both requests, so 3 becomes "03". The day is not
        // padded, so the fifth of March gives a date string ending in "-03-5".
        String desMonth = month < 10 ? "0" + month : String.valueOf(month);
        HttpUtils.getInstance().lessonMonth(year, desMonth, this);

        HttpUtils.getInstance().myLesson(year + "-" + desMonth + "-" + day, this);
    }

    @Override
    public void onSelectDateAction(CalendarDate date) {
        HttpUtils.getInstance().myLesson(date.toString(), this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Under code 101 the result is cast to a list of LessonMonthBean for the calendar marks,
        // and under code 102 it replaces the lesson list. Any other code is ignored.
        if (requestCode == 101) {
            setMarkDataTable((List<LessonMonthBean>) result);
        } else if (requestCode == 102) {
            // Clearing first keeps a newly selected date's lessons from being appended after the
            // previous date's lessons.
            timeTableAdapter.clearAllItem();
            List lessonDateList = (List) result;
            timeTableAdapter.addItem(lessonDateList);
        }
    }

    private void setMarkDataTable(List<LessonMonthBean> list) {
        HashMap<String, String> mark = new HashMap<>();
        for (LessonMonthBean bean : list) {
            // Keys each lesson by its date as parsed by CalendarUtils, marked "0" when strAfter
            // holds and "1" otherwise. Several lessons on one date leave only the last one's mark.
            mark.put(CalendarUtils.strDateParse(bean.getLesson_date()), CalendarUtils.strAfter(bean.getLesson_date()) ? "0" : "1");
        }
        calendarAdapter.setMarkData(mark);
        calendarAdapter.notifyDataChanged();
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        ToastUtils.showShort(this, errorMsg);
    }
}
