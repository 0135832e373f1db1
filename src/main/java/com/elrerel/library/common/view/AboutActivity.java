/*
 * About screen whose rows each lead somewhere: three open WebViewActivity with a page address and
 * title, and the version row starts an update check. The check needs permission to write to
 * external storage. When that permission is missing it is requested with RC_WRITE, and
 * onRequestPermissionsResult calls checkUpdate again once it is granted, so the request and the
 * callback must use the same code.
 */
package com.elrerel.library.common.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.pgyersdk.update.PgyUpdateManager;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 关于我们
 */

public class AboutActivity extends AppActivity implements View.OnClickListener {

    @Override
    public int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void doBusiness(Context mContext) {
        findViewById(R.id.new_function_layout).setOnClickListener(this);
        findViewById(R.id.version_updating_layout).setOnClickListener(this);
        findViewById(R.id.terms_service).setOnClickListener(this);
        findViewById(R.id.terms_privacy).setOnClickListener(this);
    }

    /**
     * Reads versionName from the package manager. If the package lookup throws, the version stays
     * empty and only the fixed prefix is returned.
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "大朋友英语" + localVersion;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_function_layout) {
            // Each web page is passed to WebViewActivity as "dataValueA" for the address and
            // "dataValueB" for the title.
            getOperation().addParameter("dataValueA", AppConstant.URL_ABOUT)
                    .addParameter("dataValueB", "大朋友介绍").forward(WebViewActivity.class);
        } else if (v.getId() == R.id.version_updating_layout) {
            checkUpdate();
        } else if (v.getId() == R.id.terms_service) {
            getOperation().addParameter("dataValueA", AppConstant.URL_TERMS_SERVICE)
                    .addParameter("dataValueB", getString(R.string.terms_service)).forward(WebViewActivity.class);
        } else if (v.getId() == R.id.terms_privacy) {
            getOperation().addParameter("dataValueA", AppConstant.URL_TERMS_PRIVACY)
                    .addParameter("dataValueB", getString(R.string.terms_privacy)).forward(WebViewActivity.class);
        }
    }

    private void checkUpdate() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Registers a non-forced update check with PgyUpdateManager that offers no retry after
            // a failure and deletes older downloaded APKs before checking.
            new PgyUpdateManager.Builder()
                    .setForced(false)                //设置是否强制更新
                    .setUserCanRetry(false)         //失败后是否提示重新下载
                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                    .register();
        } else {
            EasyPermissions.requestPermissions(AboutActivity.this, "检查应用更新需要存储权限"
                    , RC_WRITE, perms);
        }
    }

    protected final int RC_WRITE = 1001;//存储权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_WRITE) {
            // Only one permission is requested, so the first result decides. An empty result
            // array, as when the request is interrupted, counts as refusal and shows the failure
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkUpdate();
            } else {
                Toast.makeText(this, "授权失败,无法检查更新", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
