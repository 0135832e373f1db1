/*
 * Runs the read-aloud step of a speech homework item. It checks a server-side practice limit,
 * records and scores the student's reading with a speech evaluator, lets the student replay the
 * recording, and uploads the recording and then the score. Recording unlocks only when the limit
 * reply reports equal counts, which clears modelText. stopRecord ends a recording; the evaluator's
 * final result turns the XML score into JSON, prepares the MediaPlayer on the recorded file and
 * clears isStopping. Submitting chains REQUEST_UPLOAD, then REQUEST_SCORE, then a forward to the
 * results screen. One Handler drives two one-second clocks, MSG_PLAYER for playback time and
 * MSG_READ for recording time and its three-minute cap.
 */
package com.elrerel.app.student.fragment.sound;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.orhanobut.logger.Logger;
import com.cyronex.library.speech.MySpeechEvaluator;
import com.cyronex.library.speech.entity.SpeechRoot;
import com.cyronex.library.speech.xml.XmlResultParser;
import com.elrerel.app.student.EvaluationResultsActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.HomeworkSpeechDetailBean;
import com.elrerel.app.student.bean.ScoresFeedbackBean;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.dialog.CountDialog;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.TimeUtils;
import com.elrerel.library.common.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AudioReadFragment extends AppFragment implements TreatmentListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes for the limit check, file upload and score upload; onSuccess branches on them
     * to chain the steps.
     */
    private final int REQUEST_LIMIT = 1010, REQUEST_UPLOAD = 1011, REQUEST_SCORE = 1012;
    /**
     * The homework item from global data; its id goes with each request and its detail is the
     * reference text for evaluation.
     */
    HomeworkSpeechDetailBean bean;
    MessageDialog messageDialog;
    CountDialog countDialog;

    @BindView(R.id.audio_read_start)
    RelativeLayout audioReadStartLayout;
    @BindView(R.id.audio_read_stop)
    RelativeLayout audioReadStopLayout;
    @BindView(R.id.audio_read_player)
    TextView audioReadPlayer;
    @BindView(R.id.audio_read_player_layout)
    RelativeLayout audioReadPlayerLayout;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.audio_read_time)
    TextView audioRecordTime;


    MediaPlayer mMediaPlayer;
    MySpeechEvaluator mSpeechEvaluator;
    /**
     * Wall-clock start of the current recording, used by both the MSG_READ clock and the
     * short-recording check in stopRecord.
     */
    long startTime;
    /**
     * Formatted duration of the prepared recording, set in onPrepared and reused as the right half
     * of the playback label.
     */
    String playerEndTime;
    /**
     * The JSON form of the parsed evaluator result, sent with the score upload.
     */
    String xfResult;

    public static AudioReadFragment newInstance(Bundle args) {
        AudioReadFragment fragment = new AudioReadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_sound_read;
    }

    @Override
    public void doBusiness(Context mContext) {
        //数据加载和业务处理
        messageDialog = new MessageDialog(getActivity());
        countDialog = new CountDialog(getActivity());
        mMediaPlayer = new MediaPlayer();
        // The evaluator writes its recording to this cache path, which later feeds both playback
        // and the file upload.
        mSpeechEvaluator = new MySpeechEvaluator(getContext(), Constant.DEFAULT_CACHE + "speech.wav");
        bean = (HomeworkSpeechDetailBean) getOperation().getGlobalData("dataValueA");
        detail.setText(bean.getDetail());
        // Starts the limit check; until its reply, modelText still holds the template, so the
        // start button only shows a message.
        HttpUtils.getInstance().uploadLimit(bean.getId(), REQUEST_LIMIT, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // On hide, playback is paused and an active recording is stopped through the same path
            // as the stop button.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            if (mSpeechEvaluator.isEvaluating()) {
                onViewClicked(findViewById(R.id.audio_read_stop));
            }
        } else {
            // Re-querying the limit when the fragment shows again refreshes modelText.
            HttpUtils.getInstance().uploadLimit(bean.getId(), REQUEST_LIMIT, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPause() {
        // Stops both the playback clock and the recording clock; onResume restarts them.
        mHandler.removeMessages(MSG_READ);
        mHandler.removeMessages(MSG_PLAYER);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the clocks for a recording or a playback that went on while paused.
        if (mSpeechEvaluator.isEvaluating()) {
            mHandler.sendEmptyMessage(MSG_READ);
        }
        if (mMediaPlayer.isPlaying()) {
            mHandler.sendEmptyMessage(MSG_PLAYER);
        }
    }

    /**
     * Text size in pixels for the reading text, kept between 45 and 60 by the enlarge and shrink
     * buttons.
     */
    int textSize = 50;
    private static final String MODEL_TEXT_STR = "共%s次发音任务,\n还有%s次就可以去朗读了";
    /**
     * Non-empty means recording is locked. The limit reply either fills in the template with
     * counts or sets this empty.
     */
    String modelText = MODEL_TEXT_STR;

    @OnClick({R.id.audio_enlarge_font, R.id.audio_shrink_font, R.id.audio_record, R.id.audio_read_start, R.id.audio_hand, R.id.audio_read_player, R.id.audio_read_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_enlarge_font:
                if (textSize < 60) {
                    // The pre-increment applies the new size; at 59 one press gives 60, and
                    // further presses do nothing.
                    detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, ++textSize);
                }
                break;
            case R.id.audio_shrink_font:
                if (textSize > 45) {
                    detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, --textSize);
                }
                break;
            case R.id.audio_record:
                audioReadPlayerLayout.setVisibility(View.GONE);
                audioReadStartLayout.setVisibility(View.VISIBLE);
                // stop leaves the player unusable until initMediaPlayer resets and prepares it
                // after the next recording.
                mMediaPlayer.stop();
                mHandler.removeMessages(MSG_PLAYER);
                break;
            case R.id.audio_read_start:
                // While a limit message is pending, the start button shows it again instead of
                // recording.
                if (!TextUtils.isEmpty(modelText)) {
                    messageDialog.showMessage(audioReadPlayer, modelText);
                } else {
                    if (EasyPermissions.hasPermissions(getContext(), android.Manifest.permission.RECORD_AUDIO)) {
                        audioReadStartLayout.setVisibility(View.GONE);
                        audioReadStopLayout.setVisibility(View.VISIBLE);
                        // The clock is started before startTime is set, but the first tick runs
                        // later on the main thread, so it sees the new start time.
                        mHandler.sendEmptyMessage(MSG_READ);
                        startTime = System.currentTimeMillis();
                        mSpeechEvaluator.startEvaluating(bean.getDetail(), mEvaluatorListener);
                    } else {
                        // Request code 100 is matched in onPermissionsDenied.
                        EasyPermissions.requestPermissions(this, "需要开启麦克风权限", 100, android.Manifest.permission.RECORD_AUDIO);
                    }
                }
                break;
            case R.id.audio_read_stop:
                stopRecord();
                break;
            case R.id.audio_read_player:
                // Pause and resume also stop or restart the one-second label clock to match.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    setPlayerBtn(false);
                    mHandler.removeMessages(MSG_PLAYER);
                } else {
                    mMediaPlayer.start();
                    setPlayerBtn(true);
                    mHandler.sendEmptyMessage(MSG_PLAYER);
                }
                break;
            case R.id.audio_hand:
                // isStopping stays true from stopRecord until the final evaluator result, meaning
                // the recorded file is not ready to upload yet.
                if (isStopping) {
                    ToastUtils.showShort(getContext(), "音频文件生成中...");
                } else {
                    // Stops the playback clock before showing the upload dialog; the upload sends
                    // the recorded file from the evaluator's path.
                    mHandler.removeMessages(MSG_PLAYER);
                    messageDialog.showLoading(audioReadPlayer);
                    messageDialog.changeStatus(MessageDialog.PROGRESS, "上传录音文件");
                    HttpUtils.getInstance().uploadFile(mSpeechEvaluator.getRecordPath(), REQUEST_UPLOAD, this);
                }
                break;
        }
    }

    public void setPlayerBtn(boolean shouldPause) {
        // The pause icon shows while playing and the play icon otherwise. setCompoundDrawables
        // draws nothing without bounds, hence setBounds first.
        Drawable drawable = getResources().getDrawable(shouldPause ? R.mipmap.ic_audio_pause : R.mipmap.ic_audio_player);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        audioReadPlayer.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onSuccess(int requestCode, Object resultBean) {
        if (requestCode == REQUEST_UPLOAD) {
            // The file upload's result string goes to the score upload together with the evaluator
            // JSON and the latest session id.
            messageDialog.setLoadingMsg("上传分数");
            HttpUtils.getInstance().uploadScore(bean.getId(), xfResult, resultBean.toString(), voiceSid, REQUEST_SCORE, this);
        } else if (requestCode == REQUEST_LIMIT) {
            // The limit reply is read as two integers joined by '='. For example, "5=2" gives a
            // total of 5 and 2 done, and the message is filled with 5 and 3. Equal values empty
            // modelText and unlock recording.
            String[] count = resultBean.toString().split("=");
            if (!count[0].equals(count[1])) {
                int totalTimes = Integer.parseInt(count[0]);
                int hasTimes = Integer.parseInt(count[1]);
                modelText = String.format(MODEL_TEXT_STR, totalTimes, totalTimes - hasTimes);
                messageDialog.showMessage(audioReadPlayer, modelText);
            } else
                modelText = "";
        } else if (requestCode == REQUEST_SCORE) {
            messageDialog.dismiss();
            ScoresFeedbackBean scoresFeedbackBean = (ScoresFeedbackBean) resultBean;
            // The score bean is handed to the results screen under "dataValueA", and this screen's
            // activity finishes.
            getOperation().addParameter("dataValueA", scoresFeedbackBean).forward(EvaluationResultsActivity.class);
            getActivity().finish();
        }
    }

    @Override
    public void onFailure(int requestCode, String msgContent) {
        // Any failed request only shows the server message in the already open dialog.
        messageDialog.setMsgContent(msgContent);
    }

    public void initMediaPlayer(String recordFilePath) {
        try {
            // reset lets the same player be reused after an earlier recording or after the stop in
            // the record button.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(recordFilePath);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once prepared, the label shows zero elapsed against the full length, and the
                    // button shows the play icon.
                    setPlayerBtn(false);
                    playerEndTime = TimeUtils.durationToTime(mp.getDuration());
                    audioReadPlayer.setText("00:00/" + playerEndTime);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setPlayerBtn(false);
                    // The clock stops and the label is pinned to "end/end", so no tick overwrites
                    // the final time.
                    mHandler.removeMessages(MSG_PLAYER);
                    audioReadPlayer.setText(playerEndTime + "/" + playerEndTime);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * MINUTE is the recording cap in minutes, matching the "3:00" label drawn by MSG_READ.
     */
    private final int MSG_PLAYER = 101, MSG_READ = 102;
    private final int MINUTE=3;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAYER:
                    // Each tick re-posts itself one second later; removeMessages is the only way
                    // this chain stops.
                    String currentTime = TimeUtils.durationToTime(mMediaPlayer.getCurrentPosition());
                    audioReadPlayer.setText(currentTime + "/" + playerEndTime);
                    sendEmptyMessageDelayed(MSG_PLAYER, 1000);
                    break;
                case MSG_READ:
                    String speakTime = TimeUtils.durationToTime(System.currentTimeMillis() - startTime);
                    audioRecordTime.setText(speakTime + "/ 3:00");
                    sendEmptyMessageDelayed(MSG_READ, 1000);
                    // The countdown window is the last ten seconds. For example, at 172500 ms
                    // elapsed, 7500 ms remain and the countdown dialog is shown. At 180000 ms or
                    // more, the dialog closes and the recording is stopped.
                    if (System.currentTimeMillis() - startTime > (MINUTE * 60 * 1000) - 10000) {
                        if (System.currentTimeMillis() - startTime < (MINUTE * 60 * 1000)) {
                            long time = (MINUTE * 60 * 1000) - (System.currentTimeMillis() - startTime);
                            countDialog.showMessage(detail, TimeUtils.getSecond(time), getArguments().getInt("height"));
                        } else {
                            countDialog.dismiss();
                            stopRecord();
                        }
                    }
                    break;
            }
        }
    };


    /**
     * True from stopRecord until the evaluator's final result; while true, submitting is refused
     * and onEndOfSpeech does not stop again.
     */
    boolean isStopping = false;

    public void stopRecord() {
        isStopping = true;
        mSpeechEvaluator.stopEvaluating();
        mHandler.removeMessages(MSG_READ);
        audioReadStopLayout.setVisibility(View.GONE);
        // Recordings under five seconds return to the start layout without the loading dialog;
        // longer ones show the loading dialog until the final result dismisses it.
        if ((System.currentTimeMillis() - startTime) < 5000) {
            ToastUtils.showShort(getContext(), "录制时间过短");
            audioReadStartLayout.setVisibility(View.VISIBLE);
        } else {
            messageDialog.showLoading(audioReadPlayer);
            messageDialog.changeStatus(MessageDialog.PROGRESS, "音频文件生成中");
            audioReadPlayerLayout.setVisibility(View.VISIBLE);
        }
    }

    String voiceSid;
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(final EvaluatorResult result, boolean isLast) {
            // Only the last result carries the complete XML; earlier partial results are ignored.
            if (isLast) {
                messageDialog.dismiss();
                String resultString = result.getResultString();
                XmlResultParser myParser = new XmlResultParser();
                SpeechRoot xmlResult = myParser.parseXML(resultString + "");
                // The parsed score is kept as JSON for the later score upload, and the player is
                // prepared before isStopping is cleared.
                xfResult = new Gson().toJson(xmlResult);
                initMediaPlayer(mSpeechEvaluator.getRecordPath());
                isStopping = false;
                messageDialog.dismiss();
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                Logger.e("error:" + error.getErrorCode() + "," + error.getErrorDescription());
                // For error code 20006, the recording is stopped and the app-settings dialog with
                // the microphone-permission text is shown. Other errors show their description, or
                // a default message when it is blank.
                if (20006 == error.getErrorCode()) {
                    //没开权限
                    onViewClicked(findViewById(R.id.audio_read_stop));
                    new AppSettingsDialog.Builder(getActivity())
                            .setTitle(getString(R.string.permissions_microphone))
                            .setRationale(getString(R.string.permissions))
                            .setPositiveButton(getString(R.string.setting))
                            .build().show();
                } else {
                    onViewClicked(findViewById(R.id.audio_read_stop));
                    // setInitiative is called before showLoading(detail), and the failure text
                    // replaces the progress state.
                    messageDialog.setInitiative(true);
                    messageDialog.showLoading(detail);
                    if (error.getErrorDescription() != null && !TextUtils.isEmpty(error.getErrorDescription().trim())) {
                        messageDialog.changeStatus(MessageDialog.FAILURE, error.getErrorDescription());
                    } else
                        messageDialog.changeStatus(MessageDialog.FAILURE, "语音评测出错，请重试");
                }
            }
        }

        // When the evaluator detects the end of speech by itself, the recording is stopped as if
        // the stop button had been pressed.
        public void onEndOfSpeech() {
            // Speech also ends after the stop button, which has already run the stop routine.
            if (!isStopping) {
                onViewClicked(findViewById(R.id.audio_read_stop));
            }
        }

        public void onBeginOfSpeech() {

        }

        // Events are matched by bundle content only, not by eventType.
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // Keeps the latest session id from evaluator events, which is later sent with the
            // score; events without one leave it as it is.
            if (obj != null) {
                voiceSid = obj.getString("session_id", voiceSid);
            }
        }

        public void onVolumeChanged(int volume, byte[] data) {

        }
    };

    @Override
    public void onDestroy() {
        // Both the player and the evaluator are released here, so nothing may use them after
        // onDestroy.
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mSpeechEvaluator.destroy();
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial of the microphone request opens the settings dialog; a plain
        // denial leaves the start button to ask again.
        if (requestCode == 100 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.permissions_microphone))
                    .setRationale(getString(R.string.permissions))
                    .setPositiveButton(getString(R.string.setting))
                    .build().show();
        }
    }
}
