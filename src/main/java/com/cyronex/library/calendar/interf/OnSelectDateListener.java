/*
 * Callbacks the calendar adapter fires when a day is tapped.
 */
package com.cyronex.library.calendar.interf;

import com.cyronex.library.calendar.model.CalendarDate;

public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    /**
     * 点了上月或下月的日子，offset 为 -1 或 1
     */
    void onSelectOtherMonth(int offset);
}
