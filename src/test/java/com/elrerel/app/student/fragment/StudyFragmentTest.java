/*
 * Checks the study tab on Main. The lessons listed for the coming week must match a count worked
 * out from the seed's weekdays, and the first row must show one of three states. Four entries must
 * open the timetable, courses, report and past work screens in turn.
 */
package com.elrerel.app.student.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elrerel.app.student.MainActivity;
import com.elrerel.app.student.MediaTestCase;
import com.elrerel.app.student.MyCoursesActivity;
import com.elrerel.app.student.PastWorkActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.StudentCourseActivity;
import com.elrerel.app.student.TimeTableActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StudyFragmentTest extends MediaTestCase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void studyTabListsTheWeeksLessonsAndLeadsToItsScreens() {
        signIn();
        MainActivity main = show(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.home_navigation_bar)).getChildAt(1).performClick();
        // The study tab's views exist only after the tab is shown, so the test waits for the list.
        waitFor(() -> main.findViewById(R.id.study_recycler_view) != null);
        RecyclerView nearby = list(main, R.id.study_recycler_view);

        // the seed's classes meet on Wednesdays and Saturdays (Phonics) and Sundays (Speaking), and Phonics always today
        LocalDate today = LocalDate.now();
        int lessons = 0;
        // Counts seven days from today. Wednesdays, Saturdays and today each add one Phonics
        // lesson, and Sundays add one Speaking. If today is a Thursday, today, Saturday, Sunday
        // and Wednesday give 4. If today is a Sunday, today gives 2, plus Wednesday and Saturday,
        // which is also 4.
        for (int i = 0; i < 7; i++) {
            DayOfWeek day = today.plusDays(i).getDayOfWeek();
            boolean phonics = day == DayOfWeek.WEDNESDAY || day == DayOfWeek.SATURDAY;
            lessons += (phonics || i == 0 ? 1 : 0) + (day == DayOfWeek.SUNDAY ? 1 : 0);
        }
        // Copied into a final local so the lambda can read it.
        int expected = lessons;
        waitFor(() -> count(nearby) == expected);
        assertTrue(Arrays.asList("今天", "上课中", "已结束").contains(text(row(nearby, 0), R.id.arrange_state)));

        int[] entries = {R.id.study_timetable, R.id.study_my_courses, R.id.study_learning_report, R.id.study_past_work};
        Class<?>[] screens = {TimeTableActivity.class, MyCoursesActivity.class, StudentCourseActivity.class, PastWorkActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }
    }
}
