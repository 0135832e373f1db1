/*
 * Tests where the launch screen leads after its delay: to the guide the first time a version runs,
 * to main while a token is saved, and to login once the token is removed. `launch()` is called for
 * each case and returns the class name of the screen started.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.widget.TextView;

import com.elrerel.library.common.ApplicationCom;
import com.elrerel.library.common.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    /** Starts the launch screen, checks the version it shows and answers the screen it leads to after the delay. */
    private static String launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) launch.findViewById(R.id.version_number)).getText().toString());
        assertNull(nextScreen());
        // Nothing starts before the delay. After 1800 ms the screen has finished and started the
        // next one.
        settle(1800);
        assertTrue(launch.isFinishing());
        return nextScreen().getComponent().getClassName();
    }

    @Test
    public void newVersionLeadsToTheGuideThenTokenDecides() {
        signIn();
        assertEquals(GuideActivity.class.getName(), launch());
        // The shown version is saved under "versions", which is why the next launch skips the
        // guide.
        assertEquals("V1.0.0", SPUtils.getString("versions"));

        // the guide's way ends in Main, which shows the notice once
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, main).setup().windowFocusChanged(true);
        assertTrue(Popups.text(R.id.msg_content).startsWith("请核对学员个人信息"));
        // After the notice shows, the "display" entry is gone from global data, so the notice is
        // not shown again.
        assertNull(ApplicationCom.getGlobalData().get("display"));

        assertEquals(MainActivity.class.getName(), launch());
        // With the token removed, the same launch leads to login instead of main.
        SPUtils.remove(RuntimeEnvironment.getApplication(), "token");
        assertEquals(LoginActivity.class.getName(), launch());
    }
}
