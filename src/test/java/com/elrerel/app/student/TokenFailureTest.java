/*
 * Runs one token-failure flow end to end: a signed-in user on Main's profile tab, then a stub
 * server that forgets all tokens, so the user info screen's request is rejected. That rejection
 * raises the tokenFailure flag and starts a login intent. The flow then logs in as a second
 * account and checks that the login screen shows the expiry popup, finishes without starting
 * another screen, and clears the flag. It also checks that the paused Main now shows the new name.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrerel.app.student.common.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TokenFailureTest extends AppTestCase {

    @Test
    public void rejectedTokenOpensLoginAndTheNewLoginRefreshesOpenScreens() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        ((ViewGroup) main.get().findViewById(R.id.home_navigation_bar)).getChildAt(3).performClick();
        TextView name = main.get().findViewById(R.id.user_name_cn);
        assertEquals("王小明", name.getText().toString());

        // the server forgets every token; the user info screen opened over Main asks with the old one
        StubServer.reset();
        // Main is paused, as it would be with another screen opened over it.
        main.pause();
        open(UserInfoActivity.class, new Intent());
        waitFor(() -> MyApplication.getData("tokenFailure") != null);
        Intent intent = nextScreen();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tokenFailure", intent.getStringExtra("display"));

        // Built from the intent the failure started, so it carries the display extra that brings
        // up the popup.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup().windowFocusChanged(true);
        LoginActivity login = controller.get();
        assertEquals("您的登录失效或账户已在其他设备上登录,请重新登录。", Popups.text(R.id.msg_content));
        // The popup is dismissed before the form is filled in.
        Popups.click(R.id.btn_sole);
        ((EditText) login.findViewById(R.id.username)).setText("13800138001");
        ((EditText) login.findViewById(R.id.password)).setText("xyz789");
        ((CheckBox) login.findViewById(R.id.clause)).setChecked(true);
        login.findViewById(R.id.login).performClick();

        waitFor(() -> login.isFinishing());
        assertNull(nextScreen());
        assertNull(MyApplication.getData("tokenFailure"));
        assertEquals("李小红", name.getText().toString());
    }
}
