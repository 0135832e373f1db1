/*
 * Base activity for screens in this program. initView creates a MessageDialog, and when the layout
 * contains the toolbar it installs it as the action bar, with an up arrow that finishes the
 * activity and the activity title shown in toolbar_title. It also holds the flag and page fields
 * that paged list screens such as HomeworkSpeechActivity read and update.
 */
package com.elrerel.library.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cyronex.library.base.BaseActivity;
import com.elrerel.library.common.dialog.MessageDialog;

public abstract class AppActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected MessageDialog messageDialog;
    /**
     * HomeworkSpeechActivity clears it after its first load.
     */
    protected boolean flag = true;//首次获得焦点时加载
    /**
     * The current page of a paged list: refresh sets it back to 1 and load-more increments it.
     */
    protected int page = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        messageDialog = new MessageDialog(this);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The built-in title is hidden because toolbar_title shows the title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(getTitle());
        }
    }
}
