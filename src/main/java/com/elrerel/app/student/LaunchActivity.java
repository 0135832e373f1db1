/*
 * Waits delayMillis, then routes from the launch screen and finishes it so Back never returns
 * here. Which screen follows depends on sameVersion and on a stored token.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.elrerel.library.common.LaunchCom;
import com.elrerel.library.common.utils.SPUtils;

public class LaunchActivity extends LaunchCom {

    @Override
    public void doBusiness(Context mContext) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sameVersion) {
                    // A missing or empty token sends the user to LoginActivity; any other token
                    // opens MainActivity directly.
                    String token = SPUtils.getString("token");
                    getOperation().forward(TextUtils.isEmpty(token) ?
                            LoginActivity.class : MainActivity.class);
                } else {
                    SPUtils.put(LaunchActivity.this, "versions", getLocalVersionName(LaunchActivity.this));
                    // The display global data set here is what MainActivity later shows as a
                    // one-time notice on first focus.
                    getOperation().addGlobalData("display", "核对信息").forward(GuideActivity.class);
                }
                finish();
            }
        }, delayMillis);
    }
}
