/*
 * Service center screen: inflates screen_service and opens BigFriendsCenterActivity when the
 * service_big_friends view is tapped.
 */
package com.elrerel.app.student.fragment;

import android.content.Context;
import android.view.View;

import com.elrerel.app.student.R;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.view.BigFriendsCenterActivity;

/**
 * 服务中心
 */
public class ServiceFragment extends AppFragment {

    @Override
    public int bindLayout() {
        return R.layout.screen_service;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The layout must contain service_big_friends, or this call fails with a
        // NullPointerException.
        findViewById(R.id.service_big_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOperation().forward(BigFriendsCenterActivity.class);
            }
        });
    }
}
