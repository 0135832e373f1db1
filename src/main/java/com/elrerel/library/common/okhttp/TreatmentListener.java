package com.elrerel.library.common.okhttp;

/**
 * 请求监听
 */

public interface TreatmentListener {
    //成功
    public abstract void onSuccess(int type, Object data);

    //失败
    public abstract void onFailure(int type, String erroe);
}
