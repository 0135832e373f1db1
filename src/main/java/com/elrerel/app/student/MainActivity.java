/*
 * Hosts the four bottom tabs of the app and switches a fragment container and the toolbar between
 * them. On start it asks for external storage permissions and, once both are held, copies msc.cfg
 * out of the assets; permission results come back through EasyPermissions into
 * onPermissionsGranted or onPermissionsDenied. While in the foreground it listens on EventBus for
 * IndexResponse.Info to update the message icon. A one-time notice appears on first focus when the
 * display global data, set by LaunchActivity's guide route, is present.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.cyronex.library.navigation.BottomNavigationBar;
import com.cyronex.library.navigation.BottomNavigationItem;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.common.MyApplication;
import com.elrerel.app.student.fragment.HomeFragment;
import com.elrerel.app.student.fragment.MyFragment;
import com.elrerel.app.student.fragment.ServiceFragment;
import com.elrerel.app.student.fragment.StudyFragment;
import com.elrerel.library.common.MainCom;
import com.elrerel.library.common.bean.response.IndexResponse;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.utils.ResourceUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends MainCom implements BottomNavigationBar.OnTabSelectedListener,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.home_navigation_bar)
    BottomNavigationBar homeNavigationBar;

    /**
     * Toolbar title string ids indexed by tab position, so their order must match the fragments
     * and navigation items added in doBusiness.
     */
    int[] titleId;
    /**
     * Both storage permissions must be held before copyFiles runs; onPermissionsGranted checks the
     * whole array.
     */
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    MessageDialog messageDialog;

    @Override
    public void doBusiness(Context mContext) {
        // If the permissions are already held the copy happens at once; otherwise it waits for the
        // permission callback, so the file may not exist yet while the rest of this method runs.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要开启相关权限", 100, perms);
        } else {
            copyFiles();
        }

        messageDialog = new MessageDialog(this);
        titleId = new int[]{R.string.app_name, R.string.learning_center, R.string.service_center,
                R.string.tab_my};

        // Added in tab order: 0 home, 1 study, 2 service, 3 my; onTabSelected passes the tab
        // position to showFragment and indexes titleId with it, so these must line up with the
        // navigation items below.
        mFragments.add(new HomeFragment());
        mFragments.add(new StudyFragment());
        mFragments.add(new ServiceFragment());
        mFragments.add(new MyFragment());

        homeNavigationBar.setMode(1);
        // Navigation items follow the same order as mFragments; position 0 is selected first.
        homeNavigationBar.
                addItem(new BottomNavigationItem(R.mipmap.ic_tab_home_check, getString(R.string.tab_home))
                        .setInactiveIconResource(R.mipmap.ic_tab_home)
                        .setActiveColor(R.color.black)
                        .setActiveColorResource(R.color.colorPrimaryDark))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab_distribution_check, getString(R.string.tab_study))
                        .setInactiveIconResource(R.mipmap.ic_tab_distribution)
                        .setActiveColorResource(R.color.colorPrimaryDark))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab_dosage_check, getString(R.string.tab_service))
                        .setInactiveIconResource(R.mipmap.ic_tab_dosage)
                        .setActiveColorResource(R.color.colorPrimaryDark))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab_my_check, getString(R.string.tab_my))
                        .setInactiveIconResource(R.mipmap.ic_tab_my)
                        .setActiveColorResource(R.color.colorPrimaryDark))
                .setFirstSelectedPosition(0)
                .initialise();

        homeNavigationBar.setTabSelectedListener(this);

        // The home tab shows the title image instead of the text title, matching what
        // onTabSelected does for position 0.
        toolbarTitle.setText(getString(titleId[0]));
        toolbarTitle.setVisibility(View.GONE);
        toolbarTitleImg.setVisibility(View.VISIBLE);

        showFragment(R.id.home_fragment, mFragments.get(upPosition));

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String dataString = intent.getDataString();
        Uri data = intent.getData();

        System.out.println("scheme:" + scheme);
        if (data != null) {

            String host = data.getHost();
            String path = data.getPath();
            String path1 = data.getEncodedPath();
            String queryString = data.getQuery();
            String id = data.getQueryParameter("id");

            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The notice appears only on a focus gain while display is non-empty, and the key is
        // removed right after, so it shows once even though focus changes repeat.
        if (hasFocus && !TextUtils.isEmpty((String) getOperation().getGlobalData("display"))) {
            messageDialog.showMessage(toolbarTitle, "请核对学员个人信息是否正确,若不正确,请联系大朋友");
            messageDialog.setSoleText(getString(R.string.confirm));
            getOperation().removeGloableData("display");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_message) {
            // The message item is visible only on tab 0, as set in onTabSelected.
            getOperation().forward(MessageTypeListActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(int position) {
        showFragment(R.id.home_fragment, position);
        // Example: selecting position 2 hides the message item, sets the title from titleId[2] and
        // shows the text title instead of the image.
        messageMenuItem.setVisible(position == 0);
        toolbarTitle.setText(getString(titleId[position]));

        toolbarTitle.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        toolbarTitleImg.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfoEvent(IndexResponse.Info info) {
        // Any unread count above zero switches to the badged icon; zero restores the plain one.
        messageMenuItem.setIcon(info.getMessage_count() > 0 ? R.mipmap.ic_message_bb : R.mipmap.ic_message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume limits Info updates to the time this
        // screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        // Clears the tokenFailure entry in MyApplication when the main screen is destroyed, as
        // LoginActivity also does after a successful login.
        MyApplication.removeData("tokenFailure");
        super.onDestroy();
    }

    // copy msc.cfg from assets if it is not there yet
    private void copyFiles() {
        // Copies only when the target file is absent, so an existing file is never overwritten and
        // repeated calls do nothing.
        if (!ResourceUtils.isFileExists(Constant.FILE_PATH_MSC_CFG)) {
            ResourceUtils.copyAFileFromAssets("msc.cfg", Constant.FILE_PATH_MSC_CFG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback may list only part of the requested permissions; the copy runs only when
        // both storage permissions are in the granted list.
        if (perms.containsAll(Arrays.asList(this.perms))) {
            copyFiles();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Request code 100 matches the request in doBusiness; only a permanent denial leads to the
        // settings dialog, since the system prompt can no longer be shown then.
        if (requestCode == 100 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setTitle("需要开启相关权限")
                    .setRationale(getString(R.string.permissions))
                    .setPositiveButton(getString(R.string.setting))
                    .build()
                    .show();
        }
    }
}
