/*
 * Checks that the first seeded course card shows its title, teacher, days and place. The card must
 * also hold an inner list of three lessons, whose first time row ends with start, end and room. It
 * then checks that failed "student/my-course" loads stop their spinners.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCoursesTest extends MediaTestCase {

    @Test
    public void coursesShowTheirTeacherPlaceAndNextLessons() {
        signIn();
        MyCoursesActivity courses = show(MyCoursesActivity.class, new Intent());
        RecyclerView list = list(courses, R.id.swipe_recycler_view);
        waitFor(() -> count(list) == 2);
        View card = row(list, 0);
        assertEquals("Phonics 自然拼读", text(card, R.id.courses_title));
        assertEquals("Emma", text(card, R.id.courses_teacher));
        assertEquals("每周三、周六", text(card, R.id.courses_date));
        assertEquals("人民路88号时代广场3楼", text(card, R.id.courses_location));
        // Each card holds its own nested RecyclerView for lessons, found inside the card and not
        // on the screen.
        RecyclerView times = (RecyclerView) card.findViewById(R.id.lessons_recycler_view);
        assertEquals(3, count(times));
        assertTrue(text(row(times, 0), R.id.courses_time).endsWith("18:30—20:00—A301"));
        failedLoadsStop(courses, "student/my-course");
    }
}
