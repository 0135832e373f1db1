package com.elrerel.library.common.okhttp;

/**
 * 请求监听
 */

public interface TreatmentListener {
    //成功
    public abstract void onSuccess(int requestCode, Object data);

    //失败
    public abstract void onFailure(int requestCode, String error);
}
