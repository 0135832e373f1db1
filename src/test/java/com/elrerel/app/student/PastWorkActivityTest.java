package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrerel.app.student.fragment.pastwork.AllPastWorkFragment;
import com.elrerel.app.student.fragment.pastwork.PastWorkFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Tests the two tabs of the past-work screen. The default tab lists two terms, with the spring
 * term marked current, and a term opens the student's own completed work in it. The second tab,
 * switched by the radio button, lists past terms, and a term there opens that term's homework with
 * its state. failedLoadsStop covers "course-work/one-completed-work".
 */
public class PastWorkActivityTest extends HomeworkTestCase {

    @Test
    public void twoTabsLeadToTheFilteredLists() {
        signIn();
        PastWorkActivity screen = show(PastWorkActivity.class, intent(PastWorkActivity.class));
        // Each tab's list lives in its own fragment's view, so the list is found through that
        // fragment and not the activity.
        RecyclerView terms = list(fragmentView(screen, AllPastWorkFragment.class), R.id.swipe_recycler_view);
        assertEquals(2, terms.getAdapter().getItemCount());
        View spring = row(terms, 0);
        assertEquals("春季学期 语音作业", text(spring, R.id.tv_title));
        // Only the current term shows the tv_current marker, and the spring term is the current
        // one in the seed.
        assertEquals(View.VISIBLE, spring.findViewById(R.id.tv_current).getVisibility());
        spring.performClick();
        MyHomeworkSpeechFilteredActivity mine = show(MyHomeworkSpeechFilteredActivity.class, started(MyHomeworkSpeechFilteredActivity.class));
        RecyclerView works = list(mine.getWindow().getDecorView(), R.id.swipe_recycler_view);
        assertEquals(2, works.getAdapter().getItemCount());
        assertEquals("Unit 1 Hello", text(row(works, 1), R.id.homework_title));
        failedLoadsStop(mine, "course-work/one-completed-work");

        // The radio button switches the hosted fragment, and only after that is the
        // PastWorkFragment view available.
        screen.findViewById(R.id.rb_past_work).performClick();
        RecyclerView past = list(fragmentView(screen, PastWorkFragment.class), R.id.swipe_recycler_view);
        View winter = row(past, 1);
        assertEquals("寒假 语音作业", text(winter, R.id.tv_title));
        winter.performClick();
        HomeworkSpeechFilteredActivity filtered = show(HomeworkSpeechFilteredActivity.class, started(HomeworkSpeechFilteredActivity.class));
        RecyclerView homework = list(filtered.getWindow().getDecorView(), R.id.swipe_recycler_view);
        assertEquals(1, homework.getAdapter().getItemCount());
        assertEquals("Winter Holiday", text(row(homework, 0), R.id.homework_name));
        assertEquals("已完成", text(row(homework, 0), R.id.homework_state));
    }
}
