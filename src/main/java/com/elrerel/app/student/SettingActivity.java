/*
 * Adds this app's rows to the shared settings screen: switching account, changing the password and
 * logging out. Logging out asks for confirmation in a dialog, removes the stored token, and after
 * a short delay closes every activity and opens the login screen.
 */
package com.elrerel.app.student;

import android.os.Handler;
import android.view.View;

import com.elrerel.library.common.SettingCom;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.view.ChangePasswordActivity;

/**
 * <p>描述：设置</p>
 */
public class SettingActivity extends SettingCom{

    @Override
    public void onClick(View v) {
        // super runs first, so the base class handles its own ids before this switch looks at the
        // ones added here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.switch_account_layout:
                getOperation().forward(SwitchAccountActivity.class);
                break;
            case R.id.change_password_layout:
                getOperation().forward(ChangePasswordActivity.class);
                break;
            case R.id.log_out:
                messageDialog.setMsgTitle("退出登录").setConfirmText("退出")
                        .setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                messageDialog.setLoadingMsg("正在退出");
                                // Only the token entry is removed from the preferences; the dialog
                                // text says user data is not cleared.
                                SPUtils.remove(SettingActivity.this,"token");
                                // The 800 ms delay keeps the "正在退出" message visible. Inside the
                                // task, removeAllActivity runs before forward, so the login screen
                                // is opened after the existing screens have been dropped.
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        messageDialog.dismiss();
                                        getMyApplication().removeAllActivity();
                                        getOperation().forward(LoginActivity.class);
                                    }
                                }, 800);
                            }
                        }).showMessage(toolbarTitle,"退出后不会清除任何用户数据");
                break;
        }
    }
}
