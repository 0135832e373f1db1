/*
 * Runs the main screen under Robolectric after a sign-in and checks four things. The bundled
 * msc.cfg asset must appear byte for byte at the config path during setup. Each bottom tab must
 * show its fragment, toolbar title and message item. The message item must open the message
 * categories and show its unread icon once the screen resumes. Back must need two presses to
 * finish. shownFragment finds the visible tab by scanning the fragment manager, so each tab
 * assertion depends on only one AppFragment being unhidden.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrerel.app.student.fragment.HomeFragment;
import com.elrerel.app.student.fragment.MyFragment;
import com.elrerel.app.student.fragment.ServiceFragment;
import com.elrerel.app.student.fragment.StudyFragment;
import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.AppFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestCase {

    /**
     * Keeps the last AppFragment in manager order that is not hidden, and returns null when every
     * one is hidden.
     */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppFragment && !f.isHidden()) {
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsMessageItemBackAndConfigFile() throws Exception {
        signIn();
        // Deleting the file first means the comparison below can only pass if the activity writes
        // the file during setup.
        File cfg = new File(AppConstant.FILE_PATH_MSC_CFG);
        cfg.delete();
        // Storage permissions are granted before setup, so startup runs with external storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A single read of up to 4096 bytes, where n is the count actually read, so the comparison
        // assumes the asset fits in that one read.
        byte[] asset = new byte[4096];
        int n = main.getAssets().open("msc.cfg").read(asset);
        assertArrayEquals(Arrays.copyOf(asset, n), Files.readAllBytes(cfg.toPath()));

        settle(100);
        MenuItem message = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_message);
        TextView title = main.findViewById(R.id.toolbar_title);
        assertTrue(shownFragment(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_title_img).getVisibility());
        ViewGroup tabs = main.findViewById(R.id.home_navigation_bar);
        Class<?>[] fragments = {HomeFragment.class, StudyFragment.class, ServiceFragment.class, MyFragment.class};
        int[] titles = {R.string.app_name, R.string.learning_center, R.string.service_center, R.string.tab_my};
        // Starting at 1 and ending at 0 makes every click change the tab, and the loop ends back
        // on home.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            assertEquals(fragments[i], shownFragment(main).getClass());
            assertEquals(main.getString(titles[i]), title.getText().toString());
            // Only home (index 0) shows the message item and hides the text title; home shows the
            // title image instead, as checked above.
            assertEquals(i == 0, message.isVisible());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, title.getVisibility());
        }

        main.onOptionsItemSelected(message);
        assertEquals(MessageTypeListActivity.class.getName(), nextScreen().getComponent().getClassName());
        // back on Main the home data comes again: the seed's unread messages badge the item
        controller.pause().resume();
        waitFor(() -> shadowOf(message.getIcon()).getCreatedFromResId() == R.mipmap.ic_message_bb);

        // The first back press only shows the exit toast, and the second one finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
