/*
 * Application subclass that stores itself in a static field during onCreate. Static helpers use
 * that field to reach the context, a shared key-value map, and two lazily created singletons: the
 * media cache proxy and the upload manager. It also keeps a list of open activities that callers
 * add to and remove from, and removeAllActivity walks that list to finish every entry. All the
 * static getters except getProxy depend on onCreate having run first.
 */
package com.elrerel.library.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationCom extends Application {
    private static ApplicationCom instance;
    private final List<Activity> activities = new ArrayList<>();//打开的页面
    private final Map<String, Object> globalData = new HashMap<>();//全局数据
    private HttpProxyCacheServer proxy;
    private UploadManager uploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before any static getter is used, because getContext, getGlobalData and
        // getUploadManager read it directly.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static Map<String, Object> getGlobalData() {
        return instance.globalData;
    }

    /**
     * 音视频边下边播的缓存代理
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The proxy is stored on the application object, so every caller shares one cache server
        // whatever context it passes in.
        ApplicationCom app = (ApplicationCom) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    /**
     * 七牛上传,上传地址取 URL_QINIU_UPLOAD(http)
     */
    public static UploadManager getUploadManager() {
        if (instance.uploadManager == null) {
            // Only the authority of the upload URL is used as the fixed zone host. The scheme and
            // path are dropped, and only the host plus any port is kept.
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{URI.create(AppConstant.URL_QINIU_UPLOAD).getAuthority()}))
                    .build();
            instance.uploadManager = new UploadManager(config);
        }
        return instance.uploadManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeAllActivity() {
        // The loop runs over a copy because finishing an activity may lead to removeActivity
        // changing the list during iteration. The clear afterward empties the list even if no
        // activity removed itself.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
