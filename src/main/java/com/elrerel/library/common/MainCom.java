/*
 * Base main screen with a toolbar whose title is shown in a custom TextView instead of the default
 * action-bar title. It inflates the message menu and keeps its item in messageMenuItem for
 * subclasses. Back must be pressed twice within two seconds to close the screen.
 */
package com.elrerel.library.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyronex.library.base.BaseActivity;

public abstract class MainCom extends BaseActivity  {
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    long mBeforeTouchTime;
    final int mWaitTime = 2000;
    protected MenuItem messageMenuItem;
    Toolbar toolbar;
    protected TextView toolbarTitle;
    protected ImageView toolbarTitleImg;

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitleImg = findViewById(R.id.toolbar_title_img);

        setSupportActionBar(toolbar);
        // The default title is hidden so that only toolbarTitle displays the activity title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        messageMenuItem = menu.findItem(R.id.action_message);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast; a press at 11500 ms (1500 < 2000)
        // finishes; a press at 12500 ms would instead show the toast again and reset the time.
        if ((currentTime - mBeforeTouchTime) >= mWaitTime) {
            Toast.makeText(this, getResources().getString(R.string.press_exit), Toast.LENGTH_SHORT).show();
            mBeforeTouchTime = currentTime;
        } else {
            finish();
        }
    }
}
