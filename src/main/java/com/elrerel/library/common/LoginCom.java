/*
 * Abstract login screen that collects an account and a password and passes the trimmed, non-empty
 * pair to the subclass's verifySuccess. The login button is enabled only while the password is
 * non-blank and the terms checkbox is ticked. The "display" intent extra selects the mode:
 * "addAccount" allows swipe-back and skips prefilling the account, while "tokenFailure" shows a
 * one-time expired-session dialog. doBusiness wires the listeners and then checks for updates,
 * first requesting storage permission if it is missing. storageAccount persists a successful
 * login's fields for later screens.
 */
package com.elrerel.library.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pgyersdk.update.PgyUpdateManager;
import com.cyronex.library.base.BaseActivity;
import com.cyronex.library.edit.MaterialEditText;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.utils.CacheUtils;
import com.elrerel.library.common.utils.DBUtils;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.utils.VariedUtils;
import com.elrerel.library.common.view.WebViewActivity;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class LoginCom extends BaseActivity implements View.OnClickListener {
    /**
     * Called when "forget password" is tapped.
     */
    public abstract void changePassword();
    /**
     * Receives credentials only after loginVerify has confirmed both are non-empty after trimming.
     */
    public abstract void verifySuccess(String username, String password);
    /**
     * Request code that onRequestPermissionsResult matches to retry the update check.
     */
    protected final int RC_WRITE = 1001;
    protected MaterialEditText username, password;
    protected Button login;
    protected  CheckBox clause;
    protected MessageDialog messageDialog;
    protected String display;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView("xxxxx", context, attrs);
    }

    @Override
    public int bindLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);//禁止右滑关闭
        // May be null; every comparison puts the constant first, so a missing extra falls through
        // as the normal mode.
        display = getIntent().getStringExtra("display");
        messageDialog = new MessageDialog(this);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        clause = findViewById(R.id.clause);

        login.setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context context) {
        // Adding an account is opened over another screen, so swipe-back is allowed and the saved
        // account is not prefilled.
        if ("addAccount".equals(display)) {
            setSwipeBackEnable(true);
        } else {
            username.setText(SPUtils.getString("account"));//显示本地账户
            username.setSelection(username.getText().length());//光标取放到最后
            CacheUtils.getInstance(this).put("account", "", 0);//覆盖旧版本以明文缓存的密码, 密码不再缓存和预填
        }

        // The IME "done" key runs the same validation as the button and returns true to consume
        // the action; other actions return false so default handling continues.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    VariedUtils.closeKeyBord(password);//软键盘的关
                    loginVerify();
                    return true;
                }
                return false;
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This listener and the checkbox listener compute the same condition, so whichever
                // input changes last sets the button state; a password of only spaces trims to
                // empty and keeps the button disabled.
                login.setEnabled(s.toString().trim().length() > 0 && clause.isChecked());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                login.setEnabled(isChecked && password.getText().toString().trim().length() > 0);//勾上&&密码不为空
            }
        });

        findViewById(R.id.terms_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity receives the page URL as dataValueA and its title as dataValueB.
                getOperation().addParameter("dataValueA", AppConstant.URL_TERMS_SERVICE)
                        .addParameter("dataValueB", getString(R.string.terms_service))
                        .forward(WebViewActivity.class);
            }
        });

        findViewById(R.id.terms_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOperation().addParameter("dataValueA", AppConstant.URL_TERMS_PRIVACY)
                        .addParameter("dataValueB", getString(R.string.terms_privacy_a) )
                        .forward(WebViewActivity.class);
            }
        });
        checkUpdate();//检测更新
    }

    /**
     * Both fields are trimmed, and the account is checked first, so with both empty only the
     * account error is shown. The account is saved after verifySuccess is called, whatever that
     * call does.
     */
    protected void loginVerify() {
        String accountText = username.getText().toString().trim();
        String passwordText = password.getText().toString().trim();
        if (TextUtils.isEmpty(accountText)) {
            username.setError("账户不能为空");
            username.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(passwordText)) {
            password.setError("密码不能为空");
            password.requestFocus();
            return;
        }
        verifySuccess(accountText, passwordText);
        SPUtils.put(this, "account", accountText);
    }

    /**
     *获取存储权限->检测更新
     */
    private void checkUpdate() {
        // With the permission granted, the update manager is registered at once; otherwise the
        // request result comes back to onRequestPermissionsResult, which calls this method again
        // on a grant.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(LoginCom.this, perms)) {
            new PgyUpdateManager.Builder()
                    .setForced(false)                 //设置是否强制提示更新
                    .setUserCanRetry(false)           //失败后是否提示重新下载
                    .setDeleteHistroyApk(true)        // 检查更新前是否删除本地历史 Apk
                    .register();
        } else {
            EasyPermissions.requestPermissions(LoginCom.this, "检查应用更新需要存储权限", RC_WRITE, perms);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times, so flag limits the expired-session dialog to its
        // first occurrence.
        if ("tokenFailure".equals(display) && flag) {
            messageDialog.setSoleText(getString(R.string.confirm));
            messageDialog.showMessage(login, "您的登录失效或账户已在其他设备上登录,请重新登录。");
            flag = false;
        }
    }

    /**
     * Starts true and is cleared after the session dialog is first shown.
     */
    boolean flag = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_WRITE) {
            // Only the first result is checked because a single permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkUpdate();
            } else {
                Toast.makeText(this, "授权失败,无法检查更新", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @param data 数据存储
     */
    protected void storageAccount(LoginBean data) {
        // Stores the token, signing secret, IV, uid and the whole bean in preferences under fixed
        // keys, then inserts the bean into the database.
        SPUtils.put(this, "token", data.getToken());
        SPUtils.put(this, "signSecret", data.getSignsecret());
        SPUtils.put(this, "signIv", data.getSigniv());
        SPUtils.put(this, "UUID", data.getUid());
        SPUtils.put(this, "login", data);
        DBUtils.insert(data);
    }

    @Override
    public void onClick(View v) {
        // Both the login button and the forget-password link share this handler, which dispatches
        // on the view id.
        if (v.getId() == R.id.login) {
            loginVerify();
        } else if (v.getId() == R.id.forget_password) {
            changePassword();
        }
    }

}
