/*
 * Walks from the student's course list to a course's lesson reports and on to one lesson's
 * feedback, checking texts on each screen. `failedLoadsStop` is run against each list's request.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LearningReportTest extends MediaTestCase {

    @Test
    public void courseReportsLeadToTheLessonsFeedback() {
        signIn();
        playableMedia();
        StudentCourseActivity courses = show(StudentCourseActivity.class, new Intent());
        RecyclerView list = list(courses, R.id.swipe_recycler_view);
        waitFor(() -> count(list) == 2);
        assertEquals("Emma-小班课", text(row(list, 0), R.id.course_teacher));
        failedLoadsStop(courses, "student/student-course");
        row(list, 0).performClick();

        LearningReportCourseActivity reports = showNext(LearningReportCourseActivity.class);
        assertEquals("Phonics 自然拼读", text(reports, R.id.toolbar_title));
        RecyclerView lessons = list(reports, R.id.swipe_recycler_view);
        waitFor(() -> count(lessons) == 5);
        assertEquals("2", text(row(lessons, 1), R.id.learning_week_th));
        failedLoadsStop(reports, "student/feedback-by-course");
        // The first lesson's date is kept so the feedback screen's class time can be checked to
        // start with it, followed by " 18:30".
        String date = text(row(lessons, 0), R.id.learning_time);
        row(lessons, 0).performClick();

        FeedbackClassroomActivity feedback = showNext(FeedbackClassroomActivity.class);
        waitFor(() -> !text(feedback, R.id.teacher_content).isEmpty());
        assertEquals("Phonics 自然拼读", text(feedback, R.id.class_title));
        assertTrue(text(feedback, R.id.class_time).startsWith(date + " 18:30"));
        assertTrue(text(feedback, R.id.teacher_content).startsWith("今天课堂表现很棒"));
    }
}
