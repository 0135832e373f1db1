/*
 * Wraps the student app's server endpoints as asynchronous calls that report back through
 * TreatmentListener. Each request method builds an HttpInfo for OkHttpUtil's default client,
 * mostly adding the stored token as the Authorization header. In the callback it passes the body
 * to the inherited checkCode; on a pass it turns res_data into a bean or list and calls onSuccess,
 * otherwise it hands the inherited getResMsg text, or the transport detail, to onFailure. Uploads
 * chain two steps: getQiniuToken fetches an upload token, then putFile sends files one after
 * another to the Qiniu UploadManager and joins the resulting addresses. tokenFailure sends the
 * user to LoginActivity, and callers share the single instance returned by getInstance.
 */
package com.elrerel.app.student.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.cyronex.library.okhttp.HttpInfo;
import com.cyronex.library.okhttp.OkHttpUtil;
import com.cyronex.library.okhttp.callback.Callback;
import com.cyronex.library.okhttp.util.EncryptUtil;
import com.elrerel.app.student.LoginActivity;
import com.elrerel.app.student.bean.HomeContentBean;
import com.elrerel.app.student.bean.HomeworkSpeechDetailBean;
import com.elrerel.app.student.bean.MissionsBean;
import com.elrerel.app.student.bean.PastWorkBean;
import com.elrerel.app.student.bean.ScoresFeedbackBean;
import com.elrerel.app.student.bean.ShowHomeBean;
import com.elrerel.app.student.bean.StudentBean;
import com.elrerel.app.student.bean.response.FeedBackListResponse;
import com.elrerel.app.student.bean.response.HomeContentResponse;
import com.elrerel.app.student.bean.response.HomeworkSpeechListResponse;
import com.elrerel.app.student.bean.response.MyRewardResponse;
import com.elrerel.app.student.bean.response.MyWorkResponse;
import com.elrerel.app.student.bean.response.StudentCourseResponse;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.common.MyApplication;
import com.elrerel.library.common.ApplicationCom;
import com.elrerel.library.common.HttpCom;
import com.elrerel.library.common.bean.AResponseRoot;
import com.elrerel.library.common.bean.FeedBacksBean;
import com.elrerel.library.common.bean.LearningReportResponse;
import com.elrerel.library.common.bean.LessonBean;
import com.elrerel.library.common.bean.LessonMonthBean;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.bean.response.IndexResponse;
import com.elrerel.library.common.bean.response.MyCourseResponse;
import com.elrerel.library.common.okhttp.TreatmentListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：HTTP工具类
 */

public class HttpUtils extends HttpCom {

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static volatile HttpUtils mHttpUtils;

    /**
     * Private, so code outside the class can get an instance only through getInstance.
     */
    private HttpUtils() {

    }

    /**
     * This is double-checked lazy creation; mHttpUtils is volatile, so no thread sees the reference
     * before construction has finished. Creation happens at most once per class loader only while
     * every caller goes through this method.
     */
    public static HttpUtils getInstance() {
        // The unlocked check lets every call after the first return without taking the class lock.
        if (mHttpUtils == null) {
            synchronized (HttpUtils.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited at synchronized; without this second check, two
                // instances could be built.
                if (mHttpUtils == null) {
                    mHttpUtils = new HttpUtils();
                }
            }
        }
        return mHttpUtils;
    }

    /**
     * Token验证失败
     */
    @Override
    public void tokenFailure() {
        // Stores true under the "tokenFailure" key before LoginActivity is started, so the flag is
        // already set when that screen opens.
        MyApplication.setData("tokenFailure", true);
        // The application context is used because this hook has no Activity of its own. Starting
        // an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which is set
        // below.
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the task created by this launch out of the
        // recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The "display" extra carries "tokenFailure", so LoginActivity receives the reason with
        // the intent itself.
        intent.putExtra("display", "tokenFailure");
        context.startActivity(intent);
    }

    /**
     * 登录
     *
     * @param account
     * @param password
     * @param listener
     */
    public void login(final String account, final String password, final TreatmentListener listener) {
        // Sends mobile and password as parameters with request type 1; unlike the other API calls
        // here, no Authorization header is attached.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("mobile", account)
                                .addParam("password", password)
                                .setRequestType(1)
                                .setUrl(Constant.URL_LOGIN)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                // getRetDetail gives the response body as text. It goes through
                                // checkCode before any parsing, so a failing response never
                                // reaches bean conversion.
                                String resultJson = info.getRetDetail();
                                // checkCode decides from the body alone which listener path runs.
                                // A request that completes at the transport level but carries a
                                // failing code still ends in onFailure, with the server's message.
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<LoginBean> root = AResponseRoot.fromJson(resultJson, LoginBean.class);
                                    LoginBean res_data = root.getRes_data();
                                    // The submitted account and password are copied into the
                                    // returned LoginBean. The listener therefore gets the
                                    // credentials together with the server's login data; for
                                    // example, account "x" yields a bean whose phone is "x".
                                    res_data.setPhone(account);
                                    res_data.setPassword(password);
                                    // Login reports the fixed code 101 on every path; the caller
                                    // cannot choose the code.
                                    listener.onSuccess(101, res_data);
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                // When the request itself fails, the text from info.getRetDetail()
                                // becomes the message. Transport errors and server-side errors
                                // therefore reach the listener through the same onFailure
                                // signature.
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 获取用户信息
     *
     * @param listener
     */
    public void studentInfo(final TreatmentListener listener) {
        // Only the Authorization header is sent, with request type 2; no other parameter
        // identifies the student.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addHead("Authorization", getToken())
                                .setRequestType(2)
                                .setUrl(Constant.URL_STUDENT_INFO)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<StudentBean> root = AResponseRoot.fromJson(resultJson, StudentBean.class);
                                    // res_data becomes a StudentBean through
                                    // AResponseRoot.fromJson with a plain Class. This works
                                    // because the payload is a single object rather than a generic
                                    // list.
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 我的奖励
     *
     * @param page
     * @param listener
     */
    public void myReward(int page, final TreatmentListener listener) {
        // Asks for 20 rows per page. The page number is sent as given, with no check on its range.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addHead("Authorization", getToken())
                                .setUrl(Constant.URL_MY_REWARD)
                                .setRequestType(2)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // The reward payload is parsed as a MyRewardResponse; the
                                    // listener receives it as an Object and must cast it to that
                                    // type.
                                    AResponseRoot<MyRewardResponse> root = AResponseRoot.fromJson(resultJson, MyRewardResponse.class);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 课程月列表
     *
     * @param year
     * @param monthS
     * @param listener
     */
    public void lessonMonth(String year, String monthS, final TreatmentListener listener) {
        // year and monthS are forwarded unchanged as strings; no formatting or validation happens
        // here.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("year", year)
                                .addParam("monthS", monthS)
                                .addHead("Authorization", getToken())
                                .setUrl(Constant.URL_LESSON_MONTH)
                                .setRequestType(2)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // Gson needs a TypeToken subclass here because a list's
                                    // element type is erased at runtime. AResponseRoot.fromJson
                                    // takes only a Class, which cannot express
                                    // List<LessonMonthBean>.
                                    Type type = new TypeToken<AResponseRoot<List<LessonMonthBean>>>() {
                                    }.getType();
                                    // A fresh Gson is built for each response, and the listener
                                    // receives the List itself rather than a wrapper object.
                                    AResponseRoot<List<LessonMonthBean>> root = new Gson().fromJson(resultJson, type);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 我的课程（指定日期）
     *
     * @param date
     * @param listener
     */
    public void myLesson(String date, final TreatmentListener listener) {
        // date is sent exactly as supplied; its format is whatever the caller passes.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("date", date)
                                .setUrl(Constant.URL_MY_LESSON)
                                .setRequestType(2)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    Type type = new TypeToken<AResponseRoot<List<LessonBean>>>() {
                                    }.getType();
                                    AResponseRoot<List<LessonBean>> root = new Gson().fromJson(resultJson, type);
                                    // Unlike lessonMonth, this reports code 102. A listener shared
                                    // by both calls can therefore tell the month list (101) from
                                    // the day's lessons (102).
                                    listener.onSuccess(102, root.getRes_data());
                                } else {
                                    listener.onFailure(102, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(102, info.getRetDetail());
                            }
                        });
    }

    /**
     * 我的课程(待上)
     *
     * @param page
     * @param listener
     */
    public void myCourse(int page, final TreatmentListener listener) {
        // Same paging as myReward: the caller's page number with a fixed 20 rows.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .setRequestType(2)
                                .setUrl(Constant.URL_MY_COURSE)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<MyCourseResponse> root = AResponseRoot.fromJson(resultJson, MyCourseResponse.class);
                                    // Reports 102, the same code as myLesson, although the payload
                                    // here is a MyCourseResponse rather than a List. A listener
                                    // that handles both must check the type of the data it
                                    // receives.
                                    listener.onSuccess(102, root.getRes_data());
                                } else {
                                    listener.onFailure(102, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(102, info.getRetDetail());
                            }
                        });
    }

    /**
     * 最近一周课程/当日课程
     *
     * @param listener
     */
    public void nearbyLessons(final TreatmentListener listener) {
        // No query parameters are sent; the endpoint has only the token to decide which lessons to
        // return.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .setRequestType(2)
                                .setUrl(Constant.URL_NEARBY_LESSONS)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    Type type = new TypeToken<AResponseRoot<List<LessonBean>>>() {
                                    }.getType();
                                    AResponseRoot<List<LessonBean>> root = new Gson().fromJson(resultJson, type);
                                    // Delivers a List<LessonBean> under code 101, the same element
                                    // type that myLesson delivers under 102.
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学生,已完成作业总
     *
     * @param requestCode
     * @param listener
     */
    public void studentAllPastWork(final int requestCode, final TreatmentListener listener) {
        // Request type 1 carrying only the token. The caller's requestCode is echoed on every
        // path, unlike the fixed-code methods above.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .setRequestType(1)
                                .setUrl(Constant.URL_STUDENT_ALL_PAST_WORK)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    Type type = new TypeToken<AResponseRoot<List<PastWorkBean>>>() {
                                    }.getType();
                                    AResponseRoot<List<PastWorkBean>> root = new Gson().fromJson(resultJson, type);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学生,已完成作业列表
     *
     * @param requestCode
     * @param listener
     */
    public void studentPastWork(final int requestCode, final TreatmentListener listener) {
        // Same request shape and parsing as studentAllPastWork, differing only in
        // URL_STUDENT_PAST_WORK, so both deliver List<PastWorkBean>.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .setRequestType(1)
                                .setUrl(Constant.URL_STUDENT_PAST_WORK)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    Type type = new TypeToken<AResponseRoot<List<PastWorkBean>>>() {
                                    }.getType();
                                    AResponseRoot<List<PastWorkBean>> root = new Gson().fromJson(resultJson, type);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学生,单个已完成作业列表
     *
     * @param page
     * @param requestCode
     * @param listener
     */
    public void oneCompletedWork(int page, String id, final int requestCode, final TreatmentListener listener) {
        // id names the item whose completed entries are listed; page and the fixed 20 rows page
        // through them.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addParam("id", id)
                                .setRequestType(1)
                                .setUrl(Constant.URL_ONE_COMPLETED_WORK)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // Parsed into MyWorkResponse, the same type myWork delivers,
                                    // but reported under the caller's requestCode instead of 101.
                                    AResponseRoot<MyWorkResponse> root = AResponseRoot.fromJson(resultJson, MyWorkResponse.class);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学生,已发布且已完成作业列表
     *
     * @param page
     * @param id
     * @param requestCode
     * @param listener
     */
    public void showWorkList(int page, String id, final int requestCode, final TreatmentListener listener) {
        // Takes the same parameters as oneCompletedWork but sends them to URL_SHOW_WORK_LIST.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addParam("id", id)
                                .setRequestType(1)
                                .setUrl(Constant.URL_SHOW_WORK_LIST)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // The result is a HomeworkSpeechListResponse, the same type
                                    // homeworkSpeechList delivers, so both can be handled by one
                                    // code path on the listener side.
                                    AResponseRoot<HomeworkSpeechListResponse> root = AResponseRoot.fromJson(resultJson, HomeworkSpeechListResponse.class);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }


    /**
     * 我的作业列表
     *
     * @param page
     * @param listener
     */
    public void myWork(int page, final TreatmentListener listener) {
        // Request type 2 with the caller's page and a fixed 20 rows; results always use code 101.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .setRequestType(2)
                                .setUrl(Constant.URL_MY_WORK)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<MyWorkResponse> root = AResponseRoot.fromJson(resultJson, MyWorkResponse.class);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 作业/演讲列表
     *
     * @param page
     * @param listener
     */
    public void homeworkSpeechList(int page, final TreatmentListener listener) {
        // Reads URL_COURSE_LIST one page of 20 at a time and delivers a HomeworkSpeechListResponse
        // under code 101.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addHead("Authorization", getToken())
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .setUrl(Constant.URL_COURSE_LIST)
                                .setRequestType(2)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<HomeworkSpeechListResponse> root = AResponseRoot.fromJson(resultJson, HomeworkSpeechListResponse.class);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 作业/演讲详情
     *
     * @param id
     * @param listener
     */
    public void homeworkSpeechDetail(String id, final TreatmentListener listener) {
        // id picks a single item from URL_COURSE_DETAIL; the result is one
        // HomeworkSpeechDetailBean rather than a page.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .setRequestType(2)
                                .setUrl(Constant.URL_COURSE_DETAIL)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<HomeworkSpeechDetailBean> root = AResponseRoot.fromJson(resultJson, HomeworkSpeechDetailBean.class);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 作业是否已完成
     *
     * @param id
     * @param listener
     */
    public void completeMission(String id, String index, final TreatmentListener listener) {
        // id and index are forwarded as strings with request type 1; every outcome is reported
        // under code 102.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .addParam("index", index)
                                .setRequestType(1)
                                .setUrl(Constant.URL_COMPLETE_MISSION)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // The reply is read with org.json instead of being mapped to a
                                    // bean. res_data must hold integer fields read_total and
                                    // has_read.
                                    JSONObject jsonObject;
                                    try {
                                        JSONObject object = new JSONObject(resultJson);
                                        jsonObject = object.getJSONObject("res_data");
                                        int readTotal = jsonObject.getInt("read_total");
                                        int hasRead = jsonObject.getInt("has_read");
                                        // The two numbers are joined as "total=read"; for example,
                                        // read_total 5 and has_read 3 give "5=3". The listener
                                        // must split on "=" to recover both values.
                                        listener.onSuccess(102, readTotal + "=" + hasRead);
                                    } catch (JSONException e) {
                                        // If res_data or either field is missing or not an
                                        // integer, the body is parsed again and its res_msg is
                                        // reported as the failure.
                                        try {
                                            JSONObject object = new JSONObject(resultJson);
                                            listener.onFailure(102, object.getString("res_msg"));
                                        } catch (JSONException e1) {
                                            // If res_msg cannot be read either, the exception is
                                            // only printed, and no listener method is called for
                                            // this request.
                                            e1.printStackTrace();
                                        }
                                    }
                                } else {
                                    listener.onFailure(102, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(102, info.getRetDetail());
                            }
                        });
    }

    /**
     * 上传限制
     *
     * @param id
     * @param requestCode
     * @param listener
     */
    public void uploadLimit(String id, final int requestCode, final TreatmentListener listener) {
        // Same request as completeMission without index, and results go out under the caller's
        // requestCode instead of 102.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .setRequestType(1)
                                .setUrl(Constant.URL_UPLOAD_LIMIT)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    JSONObject object;
                                    try {
                                        object = new JSONObject(resultJson);
                                        JSONObject jsonObject = object.getJSONObject("res_data");
                                        int readTotal = jsonObject.getInt("read_total");
                                        int hasRead = jsonObject.getInt("has_read");
                                        // Uses the same "total=read" encoding as completeMission;
                                        // for example, 10 and 4 become "10=4".
                                        listener.onSuccess(requestCode, readTotal + "=" + hasRead);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A parse failure here is reported with a fixed message
                                        // rather than the server's res_msg, so the listener is
                                        // always called on this path.
                                        listener.onFailure(requestCode, "解析异常");
                                    }

                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * 作业评分
     *
     * @param id
     * @param xfResult
     * @param fileUri
     * @param voiceSid
     * @param requestCode
     * @param listener
     */
    public void uploadScore(String id, String xfResult, String fileUri, String voiceSid, final int requestCode, final TreatmentListener listener) {
        // The four strings are forwarded unchanged as the id, file_uri, xf_result and voice_sid
        // parameters with request type 1.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .addParam("file_uri", fileUri)
                                .addParam("xf_result", xfResult)
                                .addParam("voice_sid", voiceSid)
                                .setRequestType(1)
                                .setUrl(Constant.URL_UPLOAD_SCORE)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // A passing response is turned into a ScoresFeedbackBean and
                                    // delivered under the caller's requestCode.
                                    AResponseRoot<ScoresFeedbackBean> root = AResponseRoot.fromJson(resultJson, ScoresFeedbackBean.class);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }


    /**
     * 评价列表
     *
     * @param listener
     */
    public void feedBacksList(int page, final TreatmentListener listener) {
        // Paged like the other lists, with the caller's page and 20 rows; code 102 is used on
        // every path.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .setRequestType(2)
                                .setUrl(Constant.URL_FEEDBACKS_LIST)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // The page of evaluations is parsed as FeedBackListResponse, a
                                    // type from this app rather than from the shared library.
                                    AResponseRoot<FeedBackListResponse> root = AResponseRoot.fromJson(resultJson, FeedBackListResponse.class);
                                    listener.onSuccess(102, root.getRes_data());
                                } else {
                                    listener.onFailure(102, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(102, info.getRetDetail());
                            }
                        });
    }

    /**
     * 家长评价
     *
     * @param classId
     * @param lessonDate
     * @param content
     * @param attachment
     * @param listener
     */
    public void parentFeedback(String classId, String lessonDate, String content, String attachment, String studentVideo, final TreatmentListener listener) {
        // All five values, attachment and student_video included, are sent as text parameters.
        // Only strings can go here, such as the comma-joined addresses that uploadFile produces,
        // not file contents.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("class_id", classId)
                                .addParam("lesson_date", lessonDate)
                                .addParam("content", content)
                                .addParam("attachment", attachment)
                                .addParam("student_video", studentVideo)
                                .setRequestType(1)
                                .setUrl(Constant.URL_PARENT_FEEDBACK)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // On success the server's message from getResMsg is delivered
                                    // instead of a res_data bean, so the listener receives a
                                    // String on both paths.
                                    listener.onSuccess(102, getResMsg(resultJson));
                                } else {
                                    listener.onFailure(102, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(102, info.getRetDetail());
                            }
                        });
    }

    /**
     * Home首页
     *
     * @param requestCode
     * @param listener
     */
    public void studentIndex(final int requestCode, final TreatmentListener listener) {
        // Fetches the home screen data with only the token, using request type 2; the result is
        // parsed into the shared library's IndexResponse.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .setRequestType(2)
                                .setUrl(Constant.URL_STUDENT_INDEX)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<IndexResponse> root = AResponseRoot.fromJson(resultJson, IndexResponse.class);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * Home类型
     *
     * @param requestCode
     * @param listener
     */
    public void showHome(final int requestCode, final TreatmentListener listener) {
        // Request type 1 carrying only the token; the caller's requestCode is echoed on every
        // path.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .setRequestType(1)
                                .setUrl(Constant.URL_SHOW_HOME)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // Home sections arrive as a JSON array, so a TypeToken is
                                    // again needed to build List<ShowHomeBean>.
                                    Type type = new TypeToken<AResponseRoot<List<ShowHomeBean>>>() {
                                    }.getType();
                                    AResponseRoot<List<ShowHomeBean>> root = new Gson().fromJson(resultJson, type);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * Home消息内容列表
     *
     * @param page
     * @param titleId
     * @param requestCode
     * @param listener
     */
    public void homeContentList(int page, String titleId, final int requestCode, final TreatmentListener listener) {
        // title_id selects which home section's content is listed; page and the fixed 20 rows page
        // through it.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addParam("title_id", titleId)
                                .setRequestType(1)
                                .setUrl(Constant.URL_HOME_CONTENT_LIST)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<HomeContentResponse> root = AResponseRoot.fromJson(resultJson, HomeContentResponse.class);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * Home消息内容详情
     *
     * @param id
     * @param requestCode
     * @param listener
     */
    public void homeContentDetails(String id, final int requestCode, final TreatmentListener listener) {
        // id picks one content item; it is parsed into a single HomeContentBean.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .setRequestType(1)
                                .setUrl(Constant.URL_HOME_CONTENT_DETAILS)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<HomeContentBean> root = AResponseRoot.fromJson(resultJson, HomeContentBean.class);
                                    listener.onSuccess(requestCode, root.getRes_data());
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学生课程列表
     *
     * @param page
     * @param listener
     */
    public void studentCourse(int page, final TreatmentListener listener) {
        // Pages through the student's courses, 20 per page, and delivers a StudentCourseResponse
        // under the fixed code 101.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addHead("Authorization", getToken())
                                .setUrl(Constant.URL_STUDENT_COURSE)
                                .setRequestType(2)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<StudentCourseResponse> root = AResponseRoot.fromJson(resultJson, StudentCourseResponse.class);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学习报告列表
     *
     * @param page
     * @param courseId
     * @param listener
     */
    public void feedbackCourse(int page, String courseId, final TreatmentListener listener) {
        // course_id narrows the learning reports to one course; pages are 20 rows and are parsed
        // into the shared library's LearningReportResponse.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("page", String.valueOf(page))
                                .addParam("rows", "20")
                                .addParam("course_id", courseId)
                                .setRequestType(2)
                                .setUrl(Constant.URL_FEEDBACK_COURSE)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    AResponseRoot<LearningReportResponse> root = AResponseRoot.fromJson(resultJson, LearningReportResponse.class);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 学习中心-分享成功
     *
     * @param courseWorkId
     * @param requestCode
     * @param listener
     */
    public void shareSuccess(String courseWorkId, final int requestCode, final TreatmentListener listener) {
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("course_work_id", courseWorkId)
                                .addParam("time", String.valueOf(new Date().getTime() / 1000))
                                .setRequestType(1)
                                .setUrl(Constant.URL_SHARE_SUCCESSED)
                                .addHead("Authorization", getToken())
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // The inherited getResData result is passed on as is rather
                                    // than being parsed into a bean.
                                    listener.onSuccess(requestCode, getResData(resultJson));
                                } else {
                                    listener.onFailure(requestCode, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(requestCode, info.getRetDetail());
                            }
                        });
    }

    /**
     * 发音课/演讲课演讲任务列表
     *
     * @param id
     * @param listener
     */
    public void voiceMissions(String id, final TreatmentListener listener) {
        // id is sent with request type 2 to list the missions belonging to that item.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .addHead("Authorization", getToken())
                                .setRequestType(2)
                                .setUrl(Constant.URL_VOICE_MISSIONS)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    Type type = new TypeToken<AResponseRoot<List<MissionsBean>>>() {
                                    }.getType();
                                    // Missions arrive as an array, parsed with a TypeToken into
                                    // List<MissionsBean> and reported under 101.
                                    AResponseRoot<List<MissionsBean>> root = new Gson().fromJson(resultJson, type);
                                    listener.onSuccess(101, root.getRes_data());
                                } else {
                                    listener.onFailure(101, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 课堂反馈详情
     *
     * @param id
     * @param classId
     * @param lessonDate
     * @param listener
     */
    public void feedBacksDetail(String id, String classId, String lessonDate, final TreatmentListener listener) {
        // Sends id, class_id and lesson_date. The callback comes from the inherited reply helper,
        // given code 101 and FeedBacksBean.class, instead of being written inline.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addParam("id", id)
                                .addParam("class_id", classId)
                                .addParam("lesson_date", lessonDate)
                                .setRequestType(2)
                                .setUrl(Constant.URL_FEEDBACK_DETAIL)
                                .addHead("Authorization", getToken())
                                .build(), reply(101, FeedBacksBean.class, listener));
    }

    /**
     * 七牛上传凭证
     *
     * @param listener
     */
    public void getQiniuToken(final TreatmentListener listener) {
        // Requests the upload token with request type 2. Code 200 is used on every path, which
        // sets it apart from the 101/102 codes of the other calls.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .addHead("Authorization", getToken())
                                .setRequestType(2)
                                .setUrl(Constant.URL_QINIU_TOKEN)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                String resultJson = info.getRetDetail();
                                if (HttpUtils.this.checkCode(resultJson)) {
                                    // The token is delivered as getResData's result. upload turns
                                    // it into text with toString() before using it, so it must
                                    // print as the token itself.
                                    listener.onSuccess(200, getResData(resultJson));
                                } else {
                                    listener.onFailure(200, getResMsg(resultJson));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(200, info.getRetDetail());
                            }
                        });
    }

    /**
     * 上传多个文件，成功返回以","连接的文件地址
     *
     * @param paths
     * @param listener
     */
    public void uploadFile(List<String> paths, TreatmentListener listener) {
        // The multi-file form always reports code 101, and the caller cannot choose another.
        upload(paths, 101, listener);
    }

    /**
     * 上传单个文件，成功返回文件地址
     *
     * @param path
     * @param requestCode
     * @param listener
     */
    public void uploadFile(String path, int requestCode, TreatmentListener listener) {
        // singletonList wraps the single path so the same loop runs. With one entry, the joined
        // result contains no comma and is just that file's address.
        upload(Collections.singletonList(path), requestCode, listener);
    }

    /**
     * Each batch fetches a fresh token, then starts putFile with an empty address list. If the
     * token request fails, the batch ends before any file is sent.
     */
    private void upload(final List<String> paths, final int requestCode, final TreatmentListener listener) {
        getQiniuToken(new TreatmentListener() {
            @Override
            public void onSuccess(int type, Object data) {
                // The new ArrayList is the batch's only progress record; putFile appends one
                // address to it after each stored file.
                putFile(paths, new ArrayList<String>(), data.toString(), requestCode, listener);
            }

            @Override
            public void onFailure(int type, String msg) {
                // The token request's own code 200 is replaced by the caller's requestCode before
                // the failure is passed on.
                listener.onFailure(requestCode, msg);
            }
        });
    }

    //逐个上传到七牛，全部完成后返回地址
    private void putFile(final List<String> paths, final List<String> urls, final String token, final int requestCode, final TreatmentListener listener) {
        // urls.size() counts finished uploads and also serves as the index of the next path. With
        // three paths, sizes 0, 1 and 2 pick paths 0, 1 and 2, and at size 3 the joined list is
        // delivered. An empty paths list succeeds at once with nothing joined.
        if (urls.size() == paths.size()) {
            // TextUtils.join puts a comma between addresses and none at either end, so two stored
            // files give "u1,u2".
            listener.onSuccess(requestCode, TextUtils.join(",", urls));
            return;
        }
        File file = new File(paths.get(urls.size()));
        String name = file.getName();
        // The suffix keeps the last dot and everything after it, lowercased: "Clip.Final.MP3"
        // gives ".mp3". A name without a dot gets no suffix.
        String suffix = name.contains(".") ? name.substring(name.lastIndexOf(".")).toLowerCase() : "";
        // The key is an MD5 of the current milliseconds concatenated with the file's path,
        // followed by the suffix. Because of the time part, the same file gets a different key on
        // each upload.
        String key = EncryptUtil.MD5StringTo32Bit(System.currentTimeMillis() + file.getPath(), false) + suffix;
        // The upload runs asynchronously: putFile returns at once, and the handler below drives
        // the next step. The trailing null passes no extra upload options.
        ApplicationCom.getUploadManager().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only info.isOK() decides the outcome; the response JSON is not read.
                if (info.isOK()) {
                    // The stored address is Constant.URL_QINIU_HOST followed directly by the key.
                    // The recursive call then moves on to the next file, or finishes when every
                    // path has an address.
                    urls.add(Constant.URL_QINIU_HOST + key);
                    putFile(paths, urls, token, requestCode, listener);
                } else {
                    // The first failed file stops the batch. Later files are not tried, files
                    // already stored stay stored, and their addresses are not reported.
                    listener.onFailure(requestCode, "上传文件失败");
                }
            }
        }, null);
    }

    /**
     * 下载文件到DOWNLOAD_ADDRESS，成功返回文件地址
     *
     * @param url
     * @param fileName
     * @param listener
     */
    public void downloadFile(final String url, String fileName, final TreatmentListener listener) {
        // No Authorization header is sent, and request type 2 targets the full url given. The body
        // is written to Constant.DOWNLOAD_ADDRESS followed directly by fileName, so any separator
        // between them must be part of those strings.
        OkHttpUtil.getDefault()
                .doAsync(HttpInfo.Builder()
                                .setRequestType(2)
                                .setUrl(url)
                                .setDownloadPath(Constant.DOWNLOAD_ADDRESS + fileName)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                // Success reports the remote url the caller passed in, under code
                                // 101. The local path must be rebuilt by the caller from
                                // DOWNLOAD_ADDRESS and fileName.
                                listener.onSuccess(101, url);
                            }

                            @Override
                            public void onFailure(HttpInfo info) {
                                listener.onFailure(101, info.getRetDetail());
                            }
                        });
    }

    /**
     * 上传评测日志，listener可为空
     *
     * @param path
     * @param requestCode
     * @param listener
     */
    public void uploadMscLogFile(String path, final int requestCode, final TreatmentListener listener) {
        // First uploads the log file through uploadFile with the caller's requestCode, then
        // records the resulting address at URL_UPLOAD_LOG. The wrapping listener given to
        // uploadFile is never null, so only the caller's listener needs checks.
        uploadFile(path, requestCode, new TreatmentListener() {
            @Override
            public void onSuccess(int type, Object data) {
                // Runs inside the upload-complete callback, so the log record is requested only
                // after the file has been stored.
                OkHttpUtil.getDefault()
                        .doAsync(HttpInfo.Builder()
                                        .addParam("file_uri", data.toString())
                                        .setRequestType(1)
                                        .setUrl(Constant.URL_UPLOAD_LOG)
                                        .addHead("Authorization", getToken())
                                        .build(),
                                new Callback() {
                                    @Override
                                    public void onSuccess(HttpInfo info) {
                                        String resultJson = info.getRetDetail();
                                        if (HttpUtils.this.checkCode(resultJson)) {
                                            // Each call on the caller's listener is guarded
                                            // because null is allowed. With null, the upload and
                                            // the log request still run and their results are
                                            // dropped.
                                            if (listener != null) listener.onSuccess(requestCode, getResMsg(resultJson));
                                        } else if (listener != null) {
                                            listener.onFailure(requestCode, getResMsg(resultJson));
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpInfo info) {
                                        if (listener != null) listener.onFailure(requestCode, info.getRetDetail());
                                    }
                                });
            }

            @Override
            public void onFailure(int type, String msg) {
                // An upload or token failure is forwarded with the caller's requestCode; the log
                // request is never sent in that case.
                if (listener != null) listener.onFailure(requestCode, msg);
            }
        });
    }

}
