/*
 * Settings screen that registers click handling on six rows and shows the size of the
 * AppConstant.DEFAULT_CACHE folder. onClick opens the about page or, for clear cache, shows a
 * confirmation dialog. Confirming shows a loading state, deletes the cache, marks the dialog
 * finished and recomputes the displayed size.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.utils.DataCleanUtils;
import com.elrerel.library.common.view.AboutActivity;

import java.io.File;

public class SettingCom extends AppActivity implements View.OnClickListener{
    TextView cacheSize;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void doBusiness(Context mContext) {
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.clear_away_layout).setOnClickListener(this);
        findViewById(R.id.connecting_equipment).setOnClickListener(this);
        findViewById(R.id.switch_account_layout).setOnClickListener(this);
        findViewById(R.id.change_password_layout).setOnClickListener(this);
        findViewById(R.id.log_out).setOnClickListener(this);
        cacheSize = findViewById(R.id.cache_size);
        getFileSize();
    }

    /**
     * Formats the folder's byte size for display; any exception is printed and the label keeps its
     * previous text.
     */
    private void getFileSize(){
        try {
            long size = DataCleanUtils.getFolderSize(new File( AppConstant.DEFAULT_CACHE));
            cacheSize.setText( DataCleanUtils.getFormatSize(size));
        }catch (Exception e ){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.about_layout ){//关于我们
            getOperation().forward(AboutActivity.class);
        }else if( view.getId() == R.id.clear_away_layout ){
            // The dialog is configured before each showing because messageDialog is shared.
            messageDialog.setMsgTitle("清除");
            messageDialog.setConfirmText("清除");
            messageDialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleaning runs directly in the click callback, so the success status and the
                    // refreshed size appear only after it returns; getFileSize then shows the
                    // reduced size.
                    messageDialog.showLoading(toolbarTitle,"正在清除");
                    DataCleanUtils.cleanCustomCache( AppConstant.DEFAULT_CACHE);
                    messageDialog.changeStatus(MessageDialog.SUCCEED, R.string.finish);
                    getFileSize();
                }
            });
            messageDialog.showMessage(toolbar,"清除数据缓存");
        }

    }
}
