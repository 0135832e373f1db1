/*
 * One screen either changes the current user's password or recovers it with an SMS code, depending
 * on the "display" intent extra held in type. onClick sends the submit button to changePassword or
 * forgetPassword. Each validates its fields in order, stops at the first failure, and only then
 * calls HttpCom. Responses return through onSuccess and onFailure: request code 101 is the SMS
 * code, and 102 is treated as a finished password change. A successful code request starts the
 * mHandler countdown, which keeps the code button disabled.
 */
package com.elrerel.library.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.HttpCom;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.DBUtils;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.utils.ToastUtils;
import com.elrerel.library.common.utils.VariedUtils;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends AppActivity implements TreatmentListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    MessageDialog messageDialog;
    CheckBox authPasswordShow;
    CheckBox oldPasswordShow;
    CheckBox affirmPasswordShow;

    EditText phoneNumber;
    EditText authCode;
    EditText oldPassword;
    EditText authPassword;
    EditText affirmPassword;
    Button getCode;
    String type;//为空时修改密码，否则找回密码

    @Override
    public int bindLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void doBusiness(Context mContext) {
        messageDialog = new MessageDialog(this);
        type = getIntent().getStringExtra("display");

        getCode = findViewById(R.id.get_code);
        phoneNumber = findViewById(R.id.phone_number);
        authCode = findViewById(R.id.auth_code);
        oldPassword = findViewById(R.id.old_password);
        authPassword = findViewById(R.id.auth_password);
        affirmPassword = findViewById(R.id.affirm_password);

        oldPasswordShow = findViewById(R.id.old_password_show);
        authPasswordShow = findViewById(R.id.auth_password_show);
        affirmPasswordShow = findViewById(R.id.affirm_password_show);

        getCode.setOnClickListener(this);
        authPasswordShow.setOnCheckedChangeListener(this);
        oldPasswordShow.setOnCheckedChangeListener(this);
        affirmPasswordShow.setOnCheckedChangeListener(this);
        findViewById(R.id.change).setOnClickListener(this);

        // Change mode hides the SMS code rows. Recovery mode hides the old-password and
        // confirmation rows and retitles the toolbar.
        if (TextUtils.isEmpty(type)) {
            findViewById(R.id.code_lin).setVisibility(View.GONE);
            findViewById(R.id.get_code_layout).setVisibility(View.GONE);
            findViewById(R.id.old_lin).setVisibility(View.GONE);
            findViewById(R.id.auth_code).setVisibility(View.GONE);
        } else {
            findViewById(R.id.old_lin).setVisibility(View.GONE);
            findViewById(R.id.affirm_lin).setVisibility(View.GONE);
            findViewById(R.id.old_password_layout).setVisibility(View.GONE);
            findViewById(R.id.affirm_password_layout).setVisibility(View.GONE);
            toolbarTitle.setText("找回密码");
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == 101) {
            getCode.setEnabled(false);
            // The first tick is sent at once, so the button shows 59 seconds immediately and then
            // counts down once a second.
            mHandler.sendEmptyMessage(0);
            ToastUtils.showShort(this, "发送成功请注意查收");
        } else if (requestCode == 102) {
            messageDialog.changeStatus(MessageDialog.SUCCEED, "修改成功");
            // Keeps the locally stored login, looked up by the saved UUID, in step with the new
            // password. Nothing is written if no such record exists.
            LoginBean loginBean = DBUtils.queryById(SPUtils.getString("UUID"), LoginBean.class);
            if (loginBean != null) {
                loginBean.setPassword(authPassword.getText().toString());
                DBUtils.update(loginBean);
            }
            // The screen closes only after the success dialog is dismissed.
            messageDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });

        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        if (requestCode == 101) {
            ToastUtils.showShort(this, msg);
        } else {
            messageDialog.setMsgContent(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.get_code) {
            getCode();
        } else if (v.getId() == R.id.change) {
            if (TextUtils.isEmpty(type)) {
                changePassword();
            } else {
                forgetPassword();
            }
        }

    }

    String phone;

    private void getCode() {
        // Kept in a field because forgetPassword reads this value, not the text box. Editing the
        // number after requesting a code does not change what is submitted.
        phone = phoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请输入注册的手机号码");
            return;
        } else if (!VariedUtils.isPhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号码");
            return;
        }

        HttpCom.getInstance().smsCode(phone, this);

    }

    private void changePassword() {
        String oldPwd = oldPassword.getText().toString();
        String authPwd = authPassword.getText().toString();
        String affirm = affirmPassword.getText().toString();
        // Checks run in this order, and the first failure shows a toast, focuses the field and
        // stops. For example, a five-character new password such as "abc12" fails the length rule
        // before the confirmation is checked.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(this, "请输入原先密码");
            return;
        } else if (TextUtils.isEmpty(authPwd)) {
            ToastUtils.showShort(this, "请输入新密码");
            authPassword.requestFocus();
            return;
        } else if (authPwd.length() < 6) {
            ToastUtils.showShort(this, "新密码太简单");
            authPassword.requestFocus();
            return;
        } else if (TextUtils.isEmpty(affirm)) {
            ToastUtils.showShort(this, "请输入确认密码");
            affirmPassword.requestFocus();
            return;
        } else if (!authPwd.equals(affirm)) {
            ToastUtils.showShort(this, "新密码不一致");
            affirmPassword.requestFocus();
            return;
        }
        VariedUtils.closeKeyBord(affirmPassword);
        messageDialog.showLoading(toolbarTitle, "正在修改..");
        HttpCom.getInstance().changePassword(authPwd, oldPwd, this);
    }

    private void forgetPassword() {
        String code = authCode.getText().toString();
        String authPwd = authPassword.getText().toString();
        // phone stays null until getCode has run, so recovery is rejected here if no code was
        // requested, even when a number is typed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号码");
            phoneNumber.requestFocus();
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this, "请输入验证码");
            authCode.requestFocus();
            return;
        } else if (TextUtils.isEmpty(authPwd)) {
            ToastUtils.showShort(this, "请输入新密码");
            authPassword.requestFocus();
            return;
        } else if (authPwd.length() < 6) {
            ToastUtils.showShort(this, "密码太简单");
            authPassword.requestFocus();
            return;
        }
        VariedUtils.closeKeyBord(authPassword);
        messageDialog.showLoading(toolbarTitle, "正在修改..");
        // The value of type is sent along with the phone, code and new password.
        HttpCom.getInstance().forgetPassword(phone, code, authPwd, type, this);
    }


    /**
     * Seconds left on the code button. It is reset to 60 when the countdown ends so that the next
     * request starts afresh.
     */
    int countdown = 60;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Decrements before display, so 60 first shows as 59. When the value reaches 0 the
            // button is restored, which keeps it disabled for about 59 seconds.
            getCode.setText(--countdown + "秒");
            if (countdown < 1) {
                getCode.setText("重新获取");
                getCode.setEnabled(true);
                countdown = 60;
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler stops updating the button once the screen is
        // destroyed.
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it. The cursor is then
        // placed at the end of the text.
        if (buttonView.getId() == R.id.auth_password_show) {
            authPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            authPassword.setSelection(authPassword.getText().length());
        } else if (buttonView.getId() == R.id.old_password_show) {
            oldPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            oldPassword.setSelection(oldPassword.getText().length());
        } else if (buttonView.getId() == R.id.affirm_password_show) {
            affirmPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            affirmPassword.setSelection(affirmPassword.getText().length());
        }
    }
}
