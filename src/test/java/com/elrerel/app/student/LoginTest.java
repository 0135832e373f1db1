/*
 * Tests the login screen. A successful login saves the account and opens main. Empty or blank
 * fields are rejected locally with field errors. A server error is shown in a dialog. The screen's
 * links lead to the password change and terms pages, and the update check waits for the storage
 * permission. `assertWebPage` opens a web page intent and checks its title and loaded URL.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.utils.CacheUtils;
import com.elrerel.library.common.utils.DBUtils;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.view.ChangePasswordActivity;
import com.elrerel.library.common.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheAccountAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        // The button stays disabled until the terms checkbox is ticked, even with both fields
        // filled.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        ((CheckBox) login.findViewById(R.id.clause)).setChecked(true);
        assertTrue(login.findViewById(R.id.login).isEnabled());

        login.findViewById(R.id.login).performClick();
        // The screen finishes only after the login request succeeds, so the test waits for that
        // before reading the next screen.
        waitFor(() -> login.isFinishing());

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The "UUID" value is the key of the saved `LoginBean` row, whose phone must be the number
        // typed in.
        String uid = SPUtils.getString("UUID");
        assertEquals(MOBILE, DBUtils.queryById(uid, LoginBean.class).getPhone());

        // the next login screen fills in the number but keeps no password in the cache
        assertNull(CacheUtils.getInstance(login).getAsString("account"));
        // A fresh login screen fills the number from what was saved but leaves the password empty.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MOBILE, ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRejectedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        CheckBox clause = login.findViewById(R.id.clause);

        // the keyboard's done key verifies as the button does
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The account is checked first, so with both fields empty only the account error is set.
        assertEquals("账户不能为空", username.getError().toString());
        // Spaces around the number are allowed, but a password of spaces counts as empty.
        username.setText("  " + MOBILE + " ");
        password.setText("   ");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("密码不能为空", password.getError().toString());
        // No popup and no saved account show that neither attempt reached the server.
        assertFalse(Popups.showing());
        assertNull(SPUtils.getString("account"));

        // the button needs the terms accepted and a password that is not blank
        clause.setChecked(true);
        // Ticking the terms is not enough while the password is blank.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        password.setText(PASSWORD);
        assertTrue(login.findViewById(R.id.login).isEnabled());
        clause.setChecked(false);
        assertFalse(login.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void serverErrorShowsInTheDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.username);
        username.setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText("wrong1");
        ((CheckBox) login.findViewById(R.id.clause)).setChecked(true);
        login.findViewById(R.id.login).performClick();

        // The server's message shows in the popup. Its single button closes it and returns focus
        // to the account field.
        waitFor(() -> "账号或密码错误".equals(Popups.text(R.id.msg_content)));
        Popups.click(R.id.btn_sole);
        assertFalse(Popups.showing());
        assertTrue(username.isFocused());
        assertFalse(login.isFinishing());
        // No token is saved on failure, but the typed account is.
        assertNull(SPUtils.getString("token"));
        assertEquals(MOBILE, SPUtils.getString("account"));
    }

    @Test
    public void forgotPasswordTermsAndUpdateCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        Intent find = nextScreen();
        assertEquals(ChangePasswordActivity.class.getName(), find.getComponent().getClassName());
        // The password screen is opened with "display" set to "1".
        assertEquals("1", find.getStringExtra("display"));

        login.findViewById(R.id.terms_privacy).performClick();
        assertWebPage(nextScreen(), AppConstant.URL_TERMS_PRIVACY, "隐私保护政策");
        login.findViewById(R.id.terms_service).performClick();
        assertWebPage(nextScreen(), AppConstant.URL_TERMS_SERVICE, "服务条款");

        // without the storage permission the check asks for it, and runs once it is granted
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The screen asks for the storage permission with request code 1001 on start, and no
        // update check has logged yet.
        assertEquals(1001, shadowOf(login).getLastRequestedPermission().requestCode);
        assertTrue(ShadowLog.getLogsForTag("PgyUpdateManager").isEmpty());
        login.onRequestPermissionsResult(1001, perms, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied request only shows a toast and runs no check.
        assertEquals("授权失败,无法检查更新", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Once the permission is granted and the result is delivered, the update manager logs
        // exactly once.
        login.onRequestPermissionsResult(1001, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowLog.getLogsForTag("PgyUpdateManager").size());
    }

    /** Opens the web page screen as the intent asks and checks its title and address. */
    static void assertWebPage(Intent intent, String url, String title) {
        // The screen is built from the intent the link started, so the title and URL come from its
        // extras.
        WebViewActivity page = open(WebViewActivity.class, intent);
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
