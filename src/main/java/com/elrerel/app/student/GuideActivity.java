/*
 * On the last guide item, opens the login screen and closes the guide.
 */
package com.elrerel.app.student;

import com.elrerel.library.common.GuideCom;

public class GuideActivity extends GuideCom {

    @Override
    public void lastItemClick() {
        getOperation().forward(LoginActivity.class);
        finish();
    }

}
