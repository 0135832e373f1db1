/*
 * Shows a student's homework evaluation result. It reads the scored result passed in the launching
 * Intent, shows the reward text, and animates the displayed score counting up to the real mark.
 * doBusiness does the setup and posts the first tick of the handler, which reposts itself every
 * 200 ms until it reaches the mark. The share flow opens a board of four platforms and shares one
 * web link whose query carries an AES-encrypted payload built by encipheredMessage. A completed
 * share is reported to the server through HttpUtils, and the reply arrives in onSuccess or
 * onFailure, which ignore it.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.cyronex.library.base.BaseActivity;
import com.elrerel.app.student.bean.ScoresFeedbackBean;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.AESCipher;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.utils.VariedUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Date;
import java.util.Random;

public class EvaluationResultsActivity extends BaseActivity implements TreatmentListener {
    TextView award;
    TextView grade;

    ScoresFeedbackBean bean;
    Random random = new Random();
    /**
     * Start value of the animated score. Because counting begins here, a mark at or below 60 is
     * shown on the first tick with no animation.
     */
    int score = 60;
    /**
     * Real score taken from the bean; it is the target the count-up stops at.
     */
    int mark = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        VariedUtils.transparencyBar(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for a batch of permissions with request code 123. The call returns at once, so
            // the rest of setup does not wait for the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        // Loads the digit font from assets and applies it to the score view only. grade must
        // already be bound or this line throws.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        grade.setTypeface(font);

        // The launching Intent must carry a ScoresFeedbackBean under "dataValueA"; if it is
        // missing, bean is null and getScore throws. The bean is kept because the share flow reads
        // it later.
        bean = (ScoresFeedbackBean) getIntent().getSerializableExtra("dataValueA");
        mark = bean.getScore();
        // The format puts a "+" before the reward number, followed by fixed text.
        award.setText(String.format("+%s已放入我的奖励", bean.getReward_number()));

        // Posts the first tick after 200 ms. The handler field is initialised when the activity is
        // constructed, so it already exists here.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    // Counts the displayed score up from its start value to the real mark.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each tick adds a random 0–8 to score and shows the smaller of score and mark. For
            // example, with mark 75: 60→65 shows 65, →73 shows 73, →79 shows 75, then the next
            // tick finds 79 not below 75, shows 75 and stops posting. A step of 0 repeats the same
            // value, so the count can pause.
            if (score < mark) {
                score += random.nextInt(9);
                grade.setText(String.valueOf(score > mark ? mark : score));
                handler.sendEmptyMessageDelayed(0, 200);
            } else {
                // score may have overshot, so the final display always uses mark itself.
                grade.setText(String.valueOf(mark));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish a share that returned
        // through another app's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {

    }

    @Override
    public void onFailure(int requestCode, String msg) {
    }

    /**
     * Click handler wired to three buttons by the view binding. Ids not listed in the switch do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_job_list:
                // Opens the homework list screen without finishing this one.
                getOperation().forward(MyHomeworkSpeechActivity.class);
                break;
            case R.id.btn_share:
                shareAction();
                break;
        }
    }

    private void shareAction() {
        // The thumbnail comes from the bean's cover image URL.
        UMImage thumb = new UMImage(getActivity(), bean.getCover_image());
        // The link is the bean's URL plus a query parameter p holding the encrypted payload. The
        // payload is built when the board opens, so its timestamp is that moment, not when a
        // platform is picked.
        StringBuffer buffer = new StringBuffer(bean.getUrl());
        buffer.append("?p=");
        buffer.append(encipheredMessage());
        Logger.i(buffer.toString());
        UMWeb web = new UMWeb(buffer.toString());
        web.setThumb(thumb);
        // The title is the week number wrapped in fixed text, followed by the work title.
        web.setTitle("第" + bean.getWork_week_th() + "周" + bean.getWork_title());
        web.setDescription("大朋友英语语音作业");
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a completed share is reported, with the work id and the fixed code 101.
                // Errors and cancels do nothing.
                HttpUtils.getInstance().shareSuccess(bean.getCourse_work_id(), 101, EvaluationResultsActivity.this);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
        //微信微信朋友圈QQQQ空间，设置
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                        // Each branch builds a new ShareAction bound to the picked platform,
                        // reusing the same web media and listener. A platform outside the four
                        // shown is ignored.
                        if (platform == SHARE_MEDIA.QQ) {
                            new ShareAction(getActivity()).
                                    setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();//执行分享
                        } else if (platform == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(getActivity()).
                                    setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();//执行分享
                        } else if (platform == SHARE_MEDIA.QZONE) {
                            new ShareAction(getActivity()).
                                    setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();//执行分享
                        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(getActivity()).
                                    setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();//执行分享
                        }
                    }
                })
                .open();
    }

    public String encipheredMessage() {
        // The key and IV are read from preferences under these names. This code does not check
        // that either is present.
        String secret = SPUtils.getString("signSecret");
        String iv = SPUtils.getString("signIv");

        // Builds JSON with the ids as quoted strings and time as a bare number of whole seconds.
        // Integer division drops the milliseconds, so 12,345,678 ms becomes 12345.
        String format = "{\"student_id\":\"%s\",\"course_work_id\":\"%s\",\"time\":%s}";
        String result = String.format(format, bean.getStudent_id(),
                bean.getCourse_work_id(), new Date().getTime() / 1000);

        return AESCipher.encryptAES(result, secret, iv);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_evaluation_results;
    }

}
