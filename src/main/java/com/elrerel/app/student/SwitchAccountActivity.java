/*
 * Supplies the two account actions of the shared switch-account screen: adding opens LoginActivity
 * with a display flag of "addAccount", and switching logs in with the given account and password
 * through HttpUtils.
 */
package com.elrerel.app.student;

import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.SwitchAccountCom;

public class SwitchAccountActivity extends SwitchAccountCom {

    @Override
    public void addAccount() {
        getOperation().addParameter("display", "addAccount").forward(LoginActivity.class);
    }

    @Override
    public void switchAccount(String account, String pwd) {
        HttpUtils.getInstance().login(account, pwd, this);
    }
}
