/*
 * Checks that the three-page guide ignores taps on its first page, and that the last page opens
 * login and finishes the guide.
 */
package com.elrerel.app.student;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GuideTest extends AppTestCase {

    @Test
    public void lastPageLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.getChildAt(0).performClick();
        assertNull(nextScreen());
        assertFalse(guide.isFinishing());

        // Jumps straight to the third page without animation, and `settle(0)` lets the pager lay
        // out that page before its view is read.
        pager.setCurrentItem(2, false);
        settle(0);
        View last = pager.getChildAt(pager.getChildCount() - 1);
        assertTrue(last.hasOnClickListeners());
        last.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
