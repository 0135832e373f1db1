/*
 * Sends the entered credentials to the server and, on success, stores the account and leaves the
 * login screen along a route chosen by display. The request is asynchronous with this activity as
 * its listener, so the loading state shown on the login view is dismissed in onSuccess or replaced
 * by the error message in onFailure.
 */
package com.elrerel.app.student;

import android.view.View;

import com.elrerel.app.student.common.MyApplication;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.LoginCom;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.view.ChangePasswordActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends LoginCom implements TreatmentListener {


    @Override
    public void verifySuccess(String username, String password) {
        messageDialog.showLoading(login, R.string.login);
        HttpUtils.getInstance().login(username, password, this);
    }

    @Override
    public void changePassword() {
        getOperation().addParameter("display", "1").forward(ChangePasswordActivity.class);
    }

    @Override
    public void onSuccess(int code, Object data) {
        LoginBean bean = (LoginBean) data;
        storageAccount(bean);
        messageDialog.dismiss();
        MyApplication.removeData("tokenFailure");

        // With display "tokenFailure" the new login is posted on EventBus instead of opening
        // MainActivity, so an existing subscriber can carry on; with "addAccount" all tracked
        // activities are removed first so only a fresh MainActivity remains.
        if ("tokenFailure".equals(display)) {
            EventBus.getDefault().post(bean);
        } else if ("addAccount".equals(display)) {
            getMyApplication().removeAllActivity();
            getOperation().forward(MainActivity.class);
        } else {
            getOperation().forward(MainActivity.class);
        }
        finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        messageDialog.showMessage(login, msg);
        messageDialog.setSoleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the error returns focus to the username field for another attempt.
                username.requestFocus();
                messageDialog.dismiss();
            }
        });
    }
}
