/*
 * Tests the reward screen. When the first "student/my-reward" request fails, its message shows as
 * the state text. A manual refresh then loads seven rows, clears the state text and shows the
 * total 62 with the newest entry first. The return button finishes the screen.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyronex.library.refresh.SwipeToLoadLayout;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyRewardTest extends MediaTestCase {

    @Test
    public void rewardsAreListedNewestFirstWithTheirTotal() {
        signIn();
        // Only the next request fails, so the refresh below reaches the seeded data.
        StubServer.failNext("student/my-reward", "服务器忙");
        MyRewardActivity reward = show(MyRewardActivity.class, new Intent());
        waitFor(() -> "服务器忙".equals(stateText(reward)));
        ((SwipeToLoadLayout) reward.findViewById(R.id.swipe_load_layout)).setRefreshing(true);
        RecyclerView list = list(reward, R.id.swipe_recycler_view);
        waitFor(() -> count(list) == 7);
        assertNull(stateText(reward));
        failedLoadsStop(reward, "student/my-reward");
        assertEquals("62", text(reward, R.id.gold_number));
        View newest = row(list, 0);
        assertEquals("语音作业得分", text(newest, R.id.reward_content));
        assertEquals("+9", text(newest, R.id.number));
        reward.findViewById(R.id.btn_return).performClick();
        assertTrue(reward.isFinishing());
    }
}
