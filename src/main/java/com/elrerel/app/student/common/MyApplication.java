/*
 * On start-up, creates the HttpUtils singleton so it exists before any screen uses it. It also
 * offers static set, get and remove calls on the shared map from ApplicationCom.getGlobalData().
 * Values are keyed by string and stored as Object, so callers cast what they read.
 */
package com.elrerel.app.student.common;

import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.ApplicationCom;

public class MyApplication extends ApplicationCom {

    @Override
    public void onCreate() {
        super.onCreate();
        // HttpCom.getInstance() answers the HttpUtils that registers itself when made.
        HttpUtils.getInstance();
    }

    public static void setData(String key, Object value) {
        getGlobalData().put(key, value);
    }

    public static Object getData(String key) {
        return getGlobalData().get(key);
    }

    public static void removeData(String key) {
        getGlobalData().remove(key);
    }
}
