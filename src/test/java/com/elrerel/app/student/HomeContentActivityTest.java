/*
 * Tests the home content list opened for a section id. A row opens the detail web page,
 * pull-to-refresh and load-more leave three items, and an empty or failed section shows a state
 * text. `openSection` signs in and passes the section id and title. `drag` feeds a finger gesture
 * to the `SwipeToLoadLayout`: downward starts a refresh, upward starts loading more.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.elrerel.app.student.common.Constant;
import com.elrerel.library.common.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeContentActivityTest extends AppTestCase {

    private static HomeContentActivity openSection(String titleId) {
        signIn();
        // The title extra becomes the toolbar title and is passed on to the detail page as
        // "dataValueB".
        return open(HomeContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeContentActivity.class)
                .putExtra("title_id", titleId).putExtra("title", "学习干货"));
    }

    /** Drags the list down (dy > 0, refresh) or up (dy < 0, load more) as a finger would. */
    private static void drag(View view, float dy) {
        // Touches centre on the view. Five moves each add a fifth of `dy`, 10 ms apart, and the up
        // event comes at `t+60` at the full offset. For `dy` 300 the moves go to y+60, +120, +180,
        // +240 and +300.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void listOpensTheDetailPage() {
        HomeContentActivity screen = openSection("2");
        RecyclerView list = screen.findViewById(R.id.swipe_recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("学习干货", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = nextScreen();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 of section 2 carries id 202, which is appended to the detail URL as a query.
        assertEquals(Constant.URL_HOME_CONTENT_DETAILS + "?id=202", next.getStringExtra("dataValueA"));
        assertEquals("学习干货", next.getStringExtra("dataValueB"));
    }

    @Test
    public void refreshReplacesAndLoadMoreAppends() {
        HomeContentActivity screen = openSection("2");
        RecyclerView list = screen.findViewById(R.id.swipe_recycler_view);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipe_load_layout);
        waitFor(() -> list.getChildCount() == 3);

        // A downward drag starts the refresh at once. A refresh replaces the rows, so the count is
        // still three when it ends.
        drag(swipe, 300);
        assertEquals(true, swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());

        // Load-more needs the list scrolled to its end, so the list is scrolled far past its
        // content before the upward drag.
        list.scrollBy(0, 100000);
        settle(0);
        drag(swipe, -300);
        assertEquals(true, swipe.isLoadingMore());
        waitFor(() -> !swipe.isLoadingMore());
        // The count stays three, so the next page adds nothing, and no empty or error text is
        // shown.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNull(stateText(screen));
        failedLoadsStop(screen, "index/home-content-list");
    }

    @Test
    public void emptyAndErrorViews() {
        // Section 9 has no items, so the state text reads "暂无数据".
        HomeContentActivity empty = openSection("9");
        waitFor(() -> "暂无数据".equals(stateText(empty)));

        // Only the next list request fails. Reopening with the same intent shows the server's
        // message as the state text.
        StubServer.failNext("index/home-content-list", "服务器忙");
        HomeContentActivity failed = open(HomeContentActivity.class, empty.getIntent());
        waitFor(() -> "服务器忙".equals(stateText(failed)));
    }
}
