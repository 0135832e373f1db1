/*
 * Checks one row of the speech homework list (week, title, task count, duration, state, one
 * mission view per task) and that tapping it starts `DoHomeworkActivity` with the homework id and
 * title.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeworkSpeechActivityTest extends HomeworkTestCase {

    @Test
    public void listsTheHomeworkAndTapOpensIt() {
        signIn();
        HomeworkSpeechActivity screen = show(HomeworkSpeechActivity.class, intent(HomeworkSpeechActivity.class));
        // `list` takes a root view, so the window's decor view is searched for the recycler.
        RecyclerView rows = list(screen.getWindow().getDecorView(), R.id.swipe_recycler_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("第3周", text(first, R.id.homework_position));
        assertEquals("Unit 3 My Day", text(first, R.id.homework_name));
        assertEquals("3个任务", text(first, R.id.homework_count));
        assertEquals("00:24", text(first, R.id.homework_duration));
        assertEquals("未开始", text(first, R.id.homework_state));
        // The three mission views match the "3个任务" count above.
        assertEquals(3, ((ViewGroup) first.findViewById(R.id.missions_layout)).getChildCount());
        assertEquals("已完成", text(row(rows, 1), R.id.homework_state));

        first.performClick();
        Intent next = started(DoHomeworkActivity.class);
        assertEquals("201", next.getStringExtra("dataValueA"));
        assertEquals("Unit 3 My Day", next.getStringExtra("dataValueB"));
    }
}
