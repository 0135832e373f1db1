/*
 * Builds one intent with extras and starts an activity from the given one; it also reads and
 * writes a shared map from ApplicationCom. The intent is reused, so extras added before one
 * forward are still present at a later forward from the same Operation.
 */
package com.cyronex.library.base;

import android.app.Activity;
import android.content.Intent;

import com.elrerel.library.common.ApplicationCom;

import java.io.Serializable;

/**
 * 页面跳转、参数传递和全局数据
 */
public class Operation {
    private final Activity activity;
    private final Intent intent = new Intent();

    public Operation(Activity activity) {
        this.activity = activity;
    }

    public Operation addParameter(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Operation addParameter(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Operation addParameter(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void forward(Class<?> cls) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    public void forward(Class<?> cls, int requestCode) {
        intent.setClass(activity, cls);
        // The result comes back to the starting activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public Operation addGlobalData(String key, Object value) {
        ApplicationCom.getGlobalData().put(key, value);
        return this;
    }

    public Object getGlobalData(String key) {
        return ApplicationCom.getGlobalData().get(key);
    }

    public void removeGloableData(String key) {
        ApplicationCom.getGlobalData().remove(key);
    }
}
