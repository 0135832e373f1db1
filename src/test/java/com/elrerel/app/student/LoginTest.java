package com.elrerel.app.student;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.utils.DBUtils;
import com.elrerel.library.common.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheAccountAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        assertFalse(login.findViewById(R.id.login).isEnabled());
        ((CheckBox) login.findViewById(R.id.clause)).setChecked(true);
        assertTrue(login.findViewById(R.id.login).isEnabled());

        login.findViewById(R.id.login).performClick();
        waitFor(() -> login.isFinishing());

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String uid = SPUtils.getString("UUID");
        assertEquals(MOBILE, DBUtils.queryById(uid, LoginBean.class).getPhone());
    }
}
