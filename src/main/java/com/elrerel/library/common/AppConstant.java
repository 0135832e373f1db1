package com.elrerel.library.common;

import android.os.Environment;

/**
 * Addresses and paths shared by the library and the app. The server address is a setting: the
 * system property "student.server" (scheme, host and port, no trailing slash), which defaults to
 * the stub server on this machine.
 */
public class AppConstant {

    public static final String URL_HOST_BASE = System.getProperty("student.server", "http://127.0.0.1:8765");
    public static final String URL_HOST = URL_HOST_BASE + "/";

    public static final String URL_TERMS_SERVICE = URL_HOST + "static/terms-service.html";//服务条款
    public static final String URL_TERMS_PRIVACY = URL_HOST + "static/terms-privacy.html";//隐私政策
    public static final String URL_ABOUT = URL_HOST + "static/about.html";//关于我们

    // Qiniu's form upload goes to this host; uploaded keys are fetched under URL_QINIU_HOST.
    public static final String URL_QINIU_UPLOAD = System.getProperty("student.upload", URL_HOST_BASE);
    public static final String URL_QINIU_HOST = URL_HOST + "files/";
    public static final String URL_QINIU_TOKEN = URL_HOST + "upload/qiniu-token";//七牛上传凭证
    public static final String URL_UPLOAD_LOG = URL_HOST + "student/upload-log";//上传评测日志

    public static final String URL_MESSAGE_LIST = URL_HOST + "message/list";//消息列表
    public static final String URL_MESSAGE_DELETE = URL_HOST + "message/delete";//删除消息
    public static final String URL_UNREAD_MESSAGE = URL_HOST + "message/unread";//未读消息
    public static final String URL_SCHOOL_LIST = URL_HOST + "school/list";//大朋友中心
    public static final String URL_SMS_CODE = URL_HOST + "sms/code";//短信验证码
    public static final String URL_CHANGE_PASSWORD = URL_HOST + "student/change-password";//修改密码
    public static final String URL_FORGET_PASSWORD = URL_HOST + "student/forget-password";//找回密码
    public static final String URL_FEEDBACK_DETAIL = URL_HOST + "lesson/feedback-detail";//课堂反馈详情

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/student/";
    public static final String DEFAULT_CACHE = ROOT_PATH + "cache/";
    public static final String DOWNLOAD_ADDRESS = ROOT_PATH + "download/";
    public static final String FILE_PATH_MSC_CFG = Environment.getExternalStorageDirectory().getPath() + "/msc/msc.cfg";
    public static final String FILE_PATH_MSC_LOG = Environment.getExternalStorageDirectory().getPath() + "/msc/msc.log";
}
