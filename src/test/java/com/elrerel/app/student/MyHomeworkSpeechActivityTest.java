/*
 * Tests the list of the student's own speech homework. The first page has three rows with title,
 * week and score. A load-more call adds nothing, and failed "course-work/my-work" loads stop their
 * spinners. Tapping a row, with playable media prepared, opens DoHomeworkActivity showing that
 * work's title.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyronex.library.refresh.SwipeToLoadLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyHomeworkSpeechActivityTest extends HomeworkTestCase {

    @Test
    public void listsMyWorkByPagesAndTapOpensIt() {
        signIn();
        MyHomeworkSpeechActivity screen = show(MyHomeworkSpeechActivity.class, intent(MyHomeworkSpeechActivity.class));
        View root = screen.getWindow().getDecorView();
        RecyclerView rows = list(root, R.id.swipe_recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("Unit 2 My Family", text(first, R.id.homework_title));
        assertEquals("第2周", text(first, R.id.homework_week));
        assertEquals("92", text(first, R.id.homework_score));

        SwipeToLoadLayout swipe = root.findViewById(R.id.swipe_load_layout);
        // Loading more must end without new rows, which means the seed has nothing beyond the
        // first page of three.
        swipe.setLoadingMore(true);
        waitFor(() -> !swipe.isLoadingMore());
        assertEquals(3, rows.getAdapter().getItemCount());
        failedLoadsStop(screen, "course-work/my-work");

        playableMedia();
        first.performClick();
        DoHomeworkActivity homework = open(DoHomeworkActivity.class, started(DoHomeworkActivity.class));
        waitFor(() -> "Unit 2 My Family".equals(text(homework.getWindow().getDecorView(), R.id.toolbar_title)));
    }
}
