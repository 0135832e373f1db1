/*
 * Tests the message screens against seeded data: the category list with its unread counts, what a
 * tap does for each message type, swipe-to-delete, and spinners stopping after failed loads.
 * openList opens the list for the type given in the "dataValueA" extra and waits for the expected
 * rows. tapForPopup and swipeDeletesTheMessage build on it, and the touch helper feeds raw motion
 * events to the list.
 */
package com.elrerel.app.student;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestCase {

    /**
     * Waits for both the adapter count and the laid-out child count, because callers use
     * getChildAt right away and an unbound row would be null.
     */
    private static RecyclerView openList(int type, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("dataValueA", type);
        RecyclerView list = open(MessageListActivity.class, intent).findViewById(R.id.swipe_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Taps the first message and returns the text the popup then shows in the given view. */
    private static String tapForPopup(int type, int textId) {
        // In the seed, type 4 holds two messages and every other type tapped here holds one, and
        // openList needs the exact count.
        openList(type, type == 4 ? 2 : 1).getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(textId)).getText().toString();
    }

    /**
     * Down time and event time are both the current uptime, and settle(20) runs after each event
     * so the moves of a drag are spaced out.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        settle(20);
    }

    @Test
    public void categoriesShowUnreadCountsAndOpenTheirList() {
        signIn();
        ActivityController<MessageTypeListActivity> controller = Robolectric.buildActivity(MessageTypeListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.swipe_recycler_view);
        // The seed has five categories, and row 3 is the system notice category with one unread
        // message.
        waitFor(() -> list.getChildCount() == 5);
        View notice = list.getChildAt(3);
        assertEquals("系统公告", text(notice, R.id.message_type));
        assertEquals("系统维护公告", text(notice, R.id.message_content));
        assertEquals("1", text(notice, R.id.message_number));

        notice.performClick();
        Intent next = nextScreen();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // The notice category opens its list with type 4 in "dataValueA".
        assertEquals(4, next.getIntExtra("dataValueA", 0));
        RecyclerView notices = open(MessageListActivity.class, next).findViewById(R.id.swipe_recycler_view);
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        // Reading the notices and then resuming the category screen reloads the counts: the notice
        // badge goes away while row 1 keeps its own.
        controller.pause().resume();
        waitFor(() -> list.getChildAt(3).findViewById(R.id.message_number).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.message_number).getVisibility());
    }

    @Test
    public void messageTapShowsItsDialogOrScreen() {
        signIn();
        assertEquals("Phonics 自然拼读", tapForPopup(2, R.id.timetable_title));
        assertEquals("您反馈的停车问题已处理，校区已开放地下停车场供家长使用。", tapForPopup(3, R.id.feedback_content));
        assertEquals("本周日凌晨2:00-4:00系统维护，期间暂停服务。", tapForPopup(4, R.id.feedback_content));
        assertEquals("学校不会以任何理由要求家长向个人账户转账，请谨防诈骗。", tapForPopup(6, R.id.feedback_content));

        // Types 1 and 5 open screens instead of popups: homework gets the work id "201", and
        // classroom feedback gets a non-empty id and a yyyy-MM-dd date.
        openList(1, 2).getChildAt(0).performClick();
        Intent homework = nextScreen();
        assertEquals(DoHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("201", homework.getStringExtra("dataValueA"));

        openList(5, 2).getChildAt(0).performClick();
        Intent feedback = nextScreen();
        assertEquals(FeedbackClassroomActivity.class.getName(), feedback.getComponent().getClassName());
        assertFalse(feedback.getStringExtra("dataValueA").isEmpty());
        assertTrue(feedback.getStringExtra("dataValueB").matches("\\d{4}-\\d\\d-\\d\\d"));
    }

    @Test
    public void swipeDeletesTheMessage() {
        signIn();
        RecyclerView list = openList(4, 2);
        View row = list.getChildAt(0);
        // y is the vertical middle of the first row, so every touch lands on that row.
        float y = row.getTop() + row.getHeight() / 2f, width = list.getWidth();
        // This drags left from 20 px inside the right edge in four 40 px steps and lifts at
        // width-180. With width 480 that is 460, then 420, 380, 340, 300, and the lift at 300. The
        // tap at the starting point then has to hit what the swipe revealed.
        touch(list, MotionEvent.ACTION_DOWN, width - 20, y);
        for (int x = 1; x <= 4; x++) touch(list, MotionEvent.ACTION_MOVE, width - 20 - 40 * x, y);
        touch(list, MotionEvent.ACTION_UP, width - 180, y);
        touch(list, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(list, MotionEvent.ACTION_UP, width - 20, y);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("清明节放假通知", text(list.getChildAt(0), R.id.message_title));
        // Reopening the list still shows only the remaining message, so the deletion reached the
        // data source and not only the adapter.
        assertEquals("清明节放假通知", text(openList(4, 1).getChildAt(0), R.id.message_title));
    }

    @Test
    public void failedRefreshOrLoadMoreStopsItsSpinner() {
        signIn();
        // The list's context is the hosting MessageListActivity, which failedLoadsStop drives
        // through "message/list".
        failedLoadsStop((Activity) openList(4, 2).getContext(), "message/list");
    }
}
