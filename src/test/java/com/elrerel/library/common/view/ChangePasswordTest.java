/*
 * Drives ChangePasswordActivity through its widgets in two modes: changing a known password (no
 * extra) and recovering one by SMS code (extra "display" = "1"). The helpers type into fields, tap
 * buttons and read either the toast raised by local validation, or nothing when a popup shows
 * because a request went out. Outcomes are checked by logging in through HttpUtils and by reading
 * the stored LoginBean through DBUtils. signIn, open, waitFor, settle, MOBILE and PASSWORD are
 * inherited from AppTestCase.
 */
package com.elrerel.library.common.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrerel.app.student.AppTestCase;
import com.elrerel.app.student.Popups;
import com.elrerel.app.student.R;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.DBUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChangePasswordTest extends AppTestCase {
    private ChangePasswordActivity screen;

    /**
     * A null display leaves the extra off, which selects change mode; any other value is put under
     * "display".
     */
    private void openScreen(String display) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        screen = open(ChangePasswordActivity.class, display == null ? intent : intent.putExtra("display", display));
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the button and answers the toast it raised, or null when it sent a request instead. */
    private String tap(int id) {
        // Resetting first keeps a toast from an earlier tap from being read as this tap's answer.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // A showing popup means validation passed and a request is under way, so no toast is
        // expected.
        return Popups.showing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's own request: "ok" or the server's message. */
    private static String login(String mobile, String password) {
        // A one-element array lets the anonymous listener store the outcome that the waiting code
        // reads.
        String[] result = new String[1];
        HttpUtils.getInstance().login(mobile, password, new TreatmentListener() {
            @Override
            public void onSuccess(int type, Object data) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(int type, String msg) {
                result[0] = msg;
            }
        });
        // Waits until either callback has set the result.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void changeAndFindPassword() {
        signIn();
        openScreen(null);
        // Change mode hides the row for requesting a code.
        assertEquals(View.GONE, screen.findViewById(R.id.get_code_layout).getVisibility());
        type(R.id.old_password, "abc999");
        type(R.id.auth_password, "newpw1");
        type(R.id.affirm_password, "newpw1");
        // A wrong old password passes the local checks, so the tap sends a request and the
        // server's refusal arrives in a popup, which must be dismissed before retrying.
        assertNull(tap(R.id.change));
        waitFor(() -> "原密码错误".equals(Popups.text(R.id.msg_content)));
        Popups.click(R.id.btn_sole);
        type(R.id.old_password, PASSWORD);
        assertNull(tap(R.id.change));
        waitFor(() -> "修改成功".equals(Popups.text(R.id.loading_msg)));
        // The screen closes by itself shortly after the success message; 1.5 s of run time lets
        // that happen.
        settle(1500);
        assertTrue(screen.isFinishing());
        // The new password is stored for user 1001 and replaces the old one on the server as well.
        assertEquals("newpw1", DBUtils.queryById("1001", LoginBean.class).getPassword());
        assertEquals("账号或密码错误", login(MOBILE, PASSWORD));
        assertEquals("ok", login(MOBILE, "newpw1"));

        openScreen("1");
        assertEquals("找回密码", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Recovery mode has no confirm field, so one new password is enough.
        assertEquals(View.GONE, screen.findViewById(R.id.affirm_password_layout).getVisibility());
        Button getCode = screen.findViewById(R.id.get_code);
        type(R.id.phone_number, MOBILE);
        getCode.performClick();
        waitFor(() -> "发送成功请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getCode.isEnabled());
        // The countdown starts at 59 seconds, right after a successful send.
        assertEquals("59秒", getCode.getText().toString());
        int seconds = 0;
        // Advances one second at a time and checks that each label is either a count from 0 to 59
        // s or the restored text. The 70-second cap makes a stuck timer fail instead of looping
        // forever.
        while (!getCode.isEnabled() && seconds < 70) {
            settle(1000);
            seconds++;
            assertTrue(getCode.getText().toString().matches(getCode.isEnabled() ? "重新获取" : "[1-5]?[0-9]秒"));
        }
        // The button comes back about a minute later; 58 to 60 ticks allows for where the first
        // tick falls.
        assertTrue(seconds >= 58 && seconds <= 60);

        // The server accepts 1234 as the code just sent, while 9999 below is refused.
        type(R.id.auth_code, "1234");
        type(R.id.auth_password, "found2");
        assertNull(tap(R.id.change));
        waitFor(() -> "修改成功".equals(Popups.text(R.id.loading_msg)));
        assertEquals("ok", login(MOBILE, "found2"));
    }

    @Test
    public void validationRules() {
        signIn();
        openScreen(null);
        // Each tap reports only the first rule that fails, in this order: old password, new
        // password, length (5 characters is too short, 6 is enough), confirmation, then match.
        assertEquals("请输入原先密码", tap(R.id.change));
        type(R.id.old_password, PASSWORD);
        assertEquals("请输入新密码", tap(R.id.change));
        type(R.id.auth_password, "12345");
        assertEquals("新密码太简单", tap(R.id.change));
        type(R.id.auth_password, "123456");
        assertEquals("请输入确认密码", tap(R.id.change));
        type(R.id.affirm_password, "123457");
        assertEquals("新密码不一致", tap(R.id.change));
        // After a mismatch, focus moves to the confirm field.
        assertTrue(screen.findViewById(R.id.affirm_password).isFocused());

        openScreen("1");
        // the number counts only once a code was asked for it
        type(R.id.phone_number, MOBILE);
        // A valid number still fails while no code has been requested for it.
        assertEquals("请输入正确的手机号码", tap(R.id.change));
        type(R.id.phone_number, "");
        // Empty input, a number that doesn't start with 1, and a 12-digit number are each refused
        // before any request is sent.
        assertEquals("请输入注册的手机号码", tap(R.id.get_code));
        type(R.id.phone_number, "23800138000");
        assertEquals("请输入正确的手机号码", tap(R.id.get_code));
        type(R.id.phone_number, "138001380000");
        assertEquals("请输入正确的手机号码", tap(R.id.get_code));
        type(R.id.phone_number, MOBILE);
        screen.findViewById(R.id.get_code).performClick();
        waitFor(() -> "发送成功请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is sent, the code is checked first and then the new password; this mode's
        // too-simple message is worded without "新".
        assertEquals("请输入验证码", tap(R.id.change));
        type(R.id.auth_code, "1234");
        assertEquals("请输入新密码", tap(R.id.change));
        type(R.id.auth_password, "12345");
        assertEquals("密码太简单", tap(R.id.change));
        type(R.id.auth_code, "9999");
        type(R.id.auth_password, "123456");
        // A wrong code passes the local checks and is refused by the server in a popup.
        assertNull(tap(R.id.change));
        waitFor(() -> "验证码错误或已过期".equals(Popups.text(R.id.msg_content)));
    }
}
