/*
 * Tests the settings screen from top to bottom. It covers the cache size and clearing it,
 * switching account, changing password and the About pages. It also checks the update check's
 * permission flow and logging out. The cache is rebuilt with known files first, so the size shown
 * is predictable. screen taps a row and returns the class the next started intent names.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.view.AboutActivity;
import com.elrerel.library.common.view.ChangePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

    /**
     * Deletes depth first, since a directory must be empty before its own delete. listFiles gives
     * null for a plain or missing file, and the loop then just skips.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    private static String screen(int id, SettingActivity setting) {
        setting.findViewById(id).performClick();
        return nextScreen().getComponent().getClassName();
    }

    @Test
    public void aboutCacheAccountPasswordAndLogOut() throws Exception {
        signIn();
        File cache = new File(AppConstant.DEFAULT_CACHE);
        delete(cache);
        new File(cache, "images").mkdirs();
        Files.write(new File(cache, "images/a.tmp").toPath(), new byte[2048]);
        Files.write(new File(cache, "b.tmp").toPath(), new byte[512]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.cache_size);
        // The files are 2048 + 512 = 2560 bytes, and 2560 / 1024 = 2.50 KB, shown with two
        // decimals.
        assertEquals("2.50KB", size.getText().toString());

        setting.findViewById(R.id.clear_away_layout).performClick();
        assertEquals("清除数据缓存", Popups.text(R.id.msg_content));
        Popups.click(R.id.btn_confirm);
        assertEquals("0B", size.getText().toString());
        // Clearing empties the cache directory but keeps the directory itself.
        assertTrue(cache.exists());
        assertEquals(0, cache.list().length);

        assertEquals(SwitchAccountActivity.class.getName(), screen(R.id.switch_account_layout, setting));
        setting.findViewById(R.id.change_password_layout).performClick();
        Intent change = nextScreen();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        // Changing the password is started without a "display" extra, unlike adding an account,
        // which sends "addAccount".
        assertNull(change.getStringExtra("display"));

        setting.findViewById(R.id.about_layout).performClick();
        AboutActivity about = open(AboutActivity.class, nextScreen());
        about.findViewById(R.id.new_function_layout).performClick();
        LoginTest.assertWebPage(nextScreen(), AppConstant.URL_ABOUT, "大朋友介绍");
        about.findViewById(R.id.terms_service).performClick();
        LoginTest.assertWebPage(nextScreen(), AppConstant.URL_TERMS_SERVICE, "服务条款");
        about.findViewById(R.id.terms_privacy).performClick();
        LoginTest.assertWebPage(nextScreen(), AppConstant.URL_TERMS_PRIVACY, "隐私政策");
        about.findViewById(R.id.version_updating_layout).performClick();
        // Tapping update first asks for storage with request code 1001, and that same code is
        // passed back below.
        assertEquals(1001, shadowOf(about).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        about.onRequestPermissionsResult(1001, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        // Each update check writes one log line under the PgyUpdateManager tag. One line comes
        // after the grant, and a second tap with the permission already held makes two.
        assertEquals(1, ShadowLog.getLogsForTag("PgyUpdateManager").size());
        about.findViewById(R.id.version_updating_layout).performClick();
        assertEquals(2, ShadowLog.getLogsForTag("PgyUpdateManager").size());

        setting.findViewById(R.id.log_out).performClick();
        assertEquals("退出后不会清除任何用户数据", Popups.text(R.id.msg_content));
        Popups.click(R.id.btn_confirm);
        // The token is cleared as soon as logout is confirmed. The screens only finish after the
        // delay, and both settings and About close before the login screen is started.
        assertNull(SPUtils.getString("token"));
        assertFalse(setting.isFinishing());
        settle(1000);
        assertTrue(setting.isFinishing());
        assertTrue(about.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
