/*
 * Checks the My tab on Main: it shows the stored profile's names and campus, and four entries each
 * open their own screen. After the activity is paused, stopped and destroyed, the test checks that
 * the tab's fragment is no longer registered on the default EventBus.
 */
package com.elrerel.app.student.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrerel.app.student.AppTestCase;
import com.elrerel.app.student.MainActivity;
import com.elrerel.app.student.MyHomeworkSpeechActivity;
import com.elrerel.app.student.MyRewardActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.SettingActivity;
import com.elrerel.app.student.UserInfoActivity;


import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyFragmentTest extends AppTestCase {


    @Test
    public void showsTheStoredProfileAndLinksToTheUsersScreens() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.home_navigation_bar)).getChildAt(3).performClick();
        assertEquals("王小明", ((TextView) main.findViewById(R.id.user_name_cn)).getText().toString());
        assertEquals("Tom", ((TextView) main.findViewById(R.id.user_name_en)).getText().toString());
        assertEquals("大朋友英语 人民路校区", ((TextView) main.findViewById(R.id.user_address)).getText().toString());

        // The two arrays pair up by index: each link must open the screen at the same position.
        int[] links = {R.id.user_info_layout, R.id.user_setting, R.id.user_award, R.id.user_work};
        Class<?>[] screens = {UserInfoActivity.class, SettingActivity.class, MyRewardActivity.class, MyHomeworkSpeechActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            // Pending tasks run before the started screen is read.
            settle(0);
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }

        // paused and then destroyed without resuming, the tab takes no more login notices
        Fragment my = find(main, MyFragment.class);
        // The fragment was found before teardown, so the check afterwards covers that same
        // instance.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(my));
    }
}
