/*
 * Shared base for the app's HTTP calls. Each request method builds an async request through
 * OkHttpUtil, usually with the stored token as the Authorization header, and wraps the caller's
 * TreatmentListener in reply(). reply reads the JSON envelope, uses checkCode to decide success,
 * and passes either parsed res_data or a message to the listener together with the request code.
 * Subclasses supply tokenFailure for the 401 case.
 */
package com.elrerel.library.common;

import com.cyronex.library.okhttp.HttpInfo;
import com.cyronex.library.okhttp.OkHttpUtil;
import com.cyronex.library.okhttp.callback.Callback;
import com.elrerel.library.common.bean.AResponseRoot;
import com.elrerel.library.common.bean.response.BigFriendsResponse;
import com.elrerel.library.common.bean.response.MessageResponse;
import com.elrerel.library.common.bean.response.MessageTypeResponse;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.SPUtils;

import org.json.JSONObject;

/**
 * 功能：公共请求。应用的HttpUtils继承本类，创建时登记为getInstance()的实例
 * 返回格式 {res_code, res_msg, res_data}：200 成功，401 Token失效，其他为失败
 */
public abstract class HttpCom {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_FAILURE = 401;

    /**
     * The constructor sets this field, so the most recently created subclass wins, and getInstance
     * returns null until one exists.
     */
    private static HttpCom mHttpCom;

    protected HttpCom() {
        mHttpCom = this;
    }

    public static HttpCom getInstance() {
        return mHttpCom;
    }

    /**
     * Token验证失败
     */
    public abstract void tokenFailure();

    /**
     * 成功返回true；Token失效时调用tokenFailure()
     */
    public boolean checkCode(String json) {
        try {
            // A missing or non-numeric res_code becomes -1, which matches neither 200 nor 401, so
            // the method returns false. Unparseable JSON ends in the catch and also returns false.
            int code = new JSONObject(json).optInt("res_code", -1);
            if (code == CODE_SUCCESS) {
                return true;
            } else if (code == CODE_TOKEN_FAILURE) {
                // tokenFailure runs before false is returned, so in reply() the listener's
                // onFailure still fires for the same response.
                tokenFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getResMsg(String json) {
        try {
            // The same fallback text is returned both when res_msg is absent and when the body is
            // not JSON at all.
            return new JSONObject(json).optString("res_msg", "服务器数据异常");
        } catch (Exception e) {
            return "服务器数据异常";
        }
    }

    public String getResData(String json) {
        try {
            // optString gives an empty string when res_data is absent, and a nested object or
            // array comes back as its JSON text.
            return new JSONObject(json).optString("res_data");
        } catch (Exception e) {
            return "";
        }
    }

    public String getToken() {
        // The token is read each time a request is built, so a token saved later is used by the
        // next call.
        return SPUtils.getString("token");
    }

    /**
     * 应答处理：成功时交出res_data(按type解析，type为空时交出res_msg)，否则交出res_msg或失败原因
     */
    protected Callback reply(final int code, final Class<?> type, final TreatmentListener listener) {
        return new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                String resultJson = info.getRetDetail();
                if (checkCode(resultJson)) {
                    // With a type, the whole body is parsed again with Gson into AResponseRoot of
                    // that type, and its res_data is handed on. With a null type the listener gets
                    // res_msg instead. Example: messageList passes MessageResponse.class, so its
                    // listener receives a MessageResponse object.
                    listener.onSuccess(code, type == null ? getResMsg(resultJson) : AResponseRoot.fromJson(resultJson, type).getRes_data());
                } else {
                    listener.onFailure(code, getResMsg(resultJson));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                // Request-level failures pass the detail text from HttpInfo, not a server res_msg.
                listener.onFailure(code, info.getRetDetail());
            }
        };
    }

    /**
     * 消息列表
     *
     * @param type
     * @param page
     * @param listener
     */
    public void messageList(String type, int page, final TreatmentListener listener) {
        // The request code 101 and the page size of 20 are fixed here. Request type 2 is used by
        // the list and unread calls, while 1 is used by messageDelete, smsCode and the password
        // calls.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("type", type)
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addHead("Authorization", getToken())
                                .setRequestType(2)
                                .setUrl(AppConstant.URL_MESSAGE_LIST)
                                .build(), reply(101, MessageResponse.class, listener));
    }

    /**
     * 删除消息
     *
     * @param id
     * @param listener
     */
    public void messageDelete(String id, final TreatmentListener listener) {
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .addHead("Authorization", getToken())
                                .setRequestType(1)
                                .setUrl(AppConstant.URL_MESSAGE_DELETE)
                                .build(), reply(102, null, listener));
    }

    /**
     * 各类未读消息
     *
     * @param requestCode
     * @param listener
     */
    public void unreadMessage(final int requestCode, final TreatmentListener listener) {
        // Unlike the other calls, this one lets the caller choose the request code that its
        // listener receives.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addHead("Authorization", getToken())
                                .setRequestType(2)
                                .setUrl(AppConstant.URL_UNREAD_MESSAGE)
                                .build(), reply(requestCode, MessageTypeResponse.class, listener));
    }

    /**
     * 大朋友中心
     *
     * @param page
     * @param listener
     */
    public void schoolList(int page, final TreatmentListener listener) {
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addHead("Authorization", getToken())
                                .setRequestType(2)
                                .setUrl(AppConstant.URL_SCHOOL_LIST)
                                .build(), reply(101, BigFriendsResponse.class, listener));
    }

    /**
     * 短信验证码
     *
     * @param mobile
     * @param listener
     */
    public void smsCode(String mobile, final TreatmentListener listener) {
        // No Authorization header is added; smsCode and forgetPassword are the calls sent without
        // a token.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("mobile", mobile)
                                .setRequestType(1)
                                .setUrl(AppConstant.URL_SMS_CODE)
                                .build(), reply(101, null, listener));
    }

    /**
     * 修改密码
     *
     * @param password    新密码
     * @param oldPassword 原密码
     * @param listener
     */
    public void changePassword(String password, String oldPassword, final TreatmentListener listener) {
        // Both the new and old password go as params alongside the token. The type is null, so the
        // listener receives only res_msg.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("password", password)
                                .addParam("old_password", oldPassword)
                                .addHead("Authorization", getToken())
                                .setRequestType(1)
                                .setUrl(AppConstant.URL_CHANGE_PASSWORD)
                                .build(), reply(102, null, listener));
    }

    /**
     * 找回密码
     *
     * @param mobile
     * @param code     短信验证码
     * @param password 新密码
     * @param type
     * @param listener
     */
    public void forgetPassword(String mobile, String code, String password, String type, final TreatmentListener listener) {
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("mobile", mobile)
                                .addParam("code", code)
                                .addParam("password", password)
                                .addParam("type", type)
                                .setRequestType(1)
                                .setUrl(AppConstant.URL_FORGET_PASSWORD)
                                .build(), reply(102, null, listener));
    }
}
