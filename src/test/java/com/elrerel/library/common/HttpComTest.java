/*
 * Checks HttpCom.checkCode. It returns true only for the res_code 200 case tried here. Other
 * codes, missing fields, non-JSON text and null return false and have no side effects. A 401 also
 * returns false, but it sets the tokenFailure flag and starts the login screen with the
 * tokenFailure display extra.
 */
package com.elrerel.library.common;

import android.content.Intent;

import com.elrerel.app.student.AppTestCase;
import com.elrerel.app.student.LoginActivity;
import com.elrerel.app.student.common.MyApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpComTest extends AppTestCase {

    @Test
    public void checkCodePassesSuccessAndReportsTokenFailure() {
        HttpCom http = HttpCom.getInstance();
        assertTrue(http.checkCode("{\"res_code\":200,\"res_msg\":\"成功\",\"res_data\":\"\"}"));
        // An error code, a missing code, empty JSON, HTML text and null must each return false.
        for (String json : new String[]{"{\"res_code\":400,\"res_msg\":\"原密码错误\"}", "{\"res_code\":500}", "{}", "<html>", null}) {
            assertFalse(http.checkCode(json));
        }
        // None of those inputs may start a screen or set the flag.
        assertNull(nextScreen());
        assertNull(MyApplication.getData("tokenFailure"));

        assertFalse(http.checkCode("{\"res_code\":401,\"res_msg\":\"登录已失效\"}"));
        assertEquals(true, MyApplication.getData("tokenFailure"));
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("tokenFailure", login.getStringExtra("display"));
        // The flags are masked to check that the login intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
