/*
 * Base splash screen that runs fullscreen, shows the installed version as "V" plus the version
 * name, and sets sameVersion by comparing that label with the string saved under "versions".
 * preloadImage can warm Glide's disk cache with three remote launch images, and when it does it
 * lengthens delayMillis. Subclasses read both protected fields after initView to decide what to do
 * next.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseActivity;
import com.elrerel.library.common.utils.SPUtils;

public abstract class LaunchCom extends BaseActivity {
    /**
     * True only when the "V"-prefixed local label equals the saved "versions" string, so a saved
     * value must carry the same "V" prefix to match.
     */
    protected boolean sameVersion;
    /**
     * Splash delay in milliseconds: 1800 by default, raised to 4000 by preloadImage when the
     * network is available.
     */
    protected int delayMillis = 1800;
    TextView versionNumber;

    @Override
    public int bindLayout() {
        // The fullscreen flag is set here because bindLayout runs before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_launch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        sameVersion = getLocalVersionName(this).equals(SPUtils.getString("versions"));

        versionNumber = findViewById(R.id.version_number);
        versionNumber.setText(getLocalVersionName(this));
    }

    /**
     * 当前APP版本号
     */
    public String getLocalVersionName(Context context) {
        // If the package lookup fails the name stays empty, so the method returns just "V"; a
        // version name "2.1.0" gives "V2.1.0".
        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V" + versionName;
    }


    /**
     * 预加载图片
     */
    protected void preloadImage(boolean netAvailable) {
        if (netAvailable) {
            // The longer delay gives the three downloads more time to finish before the splash
            // ends.
            delayMillis = 4000;
            String[] imageArray = new String[]{"http://launch.example/online/image/ic_launch_a.png?raw=true",
                    "http://launch.example/online/image/ic_launch_b.png?raw=true",
                    "http://launch.example/online/image/ic_launch_c.png?raw=true"};
            for (String value : imageArray) {
                // Skipping the memory cache and using DiskCacheStrategy.SOURCE keeps only the
                // original download on disk; preload() fetches the image without binding it to a
                // view.
                Glide.with(this).load(value).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
            }
        }
    }
}
