/*
 * Records a voice clip while a button is held inside a full-screen popup and hands the finished
 * file path to a listener. A press starts recording through the shared AudioRecordFunc instance,
 * sliding off the button turns the overlay into a cancel warning, and releasing on or off the
 * button stops or discards the clip. animationDrawable is set when a recording starts and cleared
 * by both stop paths, so it serves as the flag they check; mHandler ends a recording after 60
 * seconds, and clips under 3 seconds are stopped but not reported. The microphone permission is
 * requested when the popup is shown, and a permanent denial leads to a settings prompt.
 */
package com.elrerel.library.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronex.library.base.BasePopupWindow;
import com.elrerel.library.common.R;
import com.elrerel.library.common.action.AudioFileFunc;
import com.elrerel.library.common.action.AudioRecordFunc;
import com.elrerel.library.common.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 录音对话框
 */
public class RecordingDialog extends BasePopupWindow implements  EasyPermissions.PermissionCallbacks{

    LinearLayout recordingLayout;
    ImageView recordingAnimation;
    TextView recordingHint;
    Button recordingButton;
    /**
     * Warning text color, set in onBindHolder and used for the slide-off and too-short hints.
     */
    int colorWarn;

    /**
     * MOVE may swap in a fresh instance after the finger slides back onto the button, so the stop
     * paths stop whichever one is current.
     */
    AnimationDrawable animationDrawable;
    /**
     * Wall-clock start in milliseconds, compared with the time at stop to tell a too-short clip.
     */
    long startTime;
    OnCompleteRecordListener recordingListener;

    public RecordingDialog(Activity activity) {
        super(activity);
    }

    public interface OnCompleteRecordListener{
        void onCompleteRecord(String audioAbsolutePath);
    }

    public void setOnCompleteRecordListener(OnCompleteRecordListener listener){
        recordingListener= listener;
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_recording;
    }


    /**
     * Receives the message sent 60 seconds after a start and ends the recording as a normal stop,
     * so a clip that reached the limit is reported; stopping or cancelling earlier removes that
     * message.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtils.showShort(getActivity(), "录音结束");
            stopRecording();

            return false;
        }
    });

    /**
     * Hides the overlay one second after a too-short clip so the warning stays readable, while the
     * popup itself stays open for another try.
     */
    Handler shortHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            recordingLayout.setVisibility(View.GONE);
            return false;
        }
    });

    @Override
    public void onBindHolder(View contentView) {
        colorWarn = Color.parseColor("#FFFF6262");

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        recordingLayout = findViewById(R.id.animation_layout);
        recordingAnimation = findViewById(R.id.recording_animation);
        recordingHint = findViewById(R.id.recording_hint);
        recordingButton = findViewById(R.id.start_recording);

        recordingButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Always returns true so the button receives MOVE and UP for the same gesture.
                // DOWN without permission only shows the settings prompt, and MOVE and UP then do
                // nothing while animationDrawable is null.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: { //录音开始
                        // Checks the permission on every press; when it is missing, no recording
                        // starts and the settings prompt opens.
                        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            startRecording();
                        } else {
                            new AppSettingsDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.permissions_microphone))
                                    .setRationale(getString(R.string.permissions))
                                    .setPositiveButton(getString(R.string.setting))
                                    .build().show();
                        }
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: { //录音中
                        // 录音未能开始时没有动画
                        if (animationDrawable == null) {
                            break;
                        }
                        // Back on the button: if an earlier slide-off stopped the animation, the
                        // resource is set again and the new drawable replaces the field before
                        // starting, because the cancel icon had replaced the image.
                        if (inRangeOfView(view, event)) {
                            if (!animationDrawable.isRunning()) {
                                recordingAnimation.setImageResource(R.drawable.animation_audio_);
                                animationDrawable = (AnimationDrawable) recordingAnimation.getDrawable();
                                animationDrawable.start();
                            }
                            recordingHint.setTextColor(Color.WHITE);
                            recordingHint.setText(R.string.record_progressing);
                        } else {
                            // Off the button only the visuals change and recording goes on;
                            // whether the clip is kept is decided on release.
                            if (animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                            recordingAnimation.setImageResource(R.mipmap.ic_audio_cancel);
                            recordingHint.setTextColor(colorWarn);
                            recordingHint.setText(R.string.record_loose_stop);
                        }
                        break;
                    }

                    // Releasing on the button keeps the clip, and releasing off it discards it, as
                    // does a gesture taken away by a parent or the system.
                    case MotionEvent.ACTION_CANCEL: {
                        cancelRecording();
                        break;
                    }

                    case MotionEvent.ACTION_UP: { //录音结束
                        if (inRangeOfView(view, event)) {
                            stopRecording();
                        } else {
                           cancelRecording();
                        }
                        break;
                    }

                }
                return true;
            }
        });

        // Closes the popup from its own cancel control and hides the overlay.
        findViewById(R.id.cancel_recording).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordingLayout.setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included; for a button
     * at (100, 500) sized 200 by 80, a release at raw x 300 counts as inside and one at 301 as
     * outside.
     */
    private boolean inRangeOfView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int X = location[0];
        int Y = location[1];
        if (event.getRawX() < X || event.getRawX() > (X + view.getWidth())
                || event.getRawY() < Y || event.getRawY() > (Y + view.getHeight())) {
            return false;
        }
        return true;
    }

    private void startRecording() {
        // E_STARTUP is treated as the failure code. Any other return value starts the UI and the
        // 60-second limit.
        if (AudioRecordFunc.getInstance().startRecordAndFile() == AudioRecordFunc.E_STARTUP) {
            ToastUtils.showShort(getActivity(), getActivity().getResources().getString(R.string.record_error_startup));
        } else {
            // The button shows the finish label while held, and show or either stop path puts the
            // start label back.
            recordingAnimation.setImageResource(R.drawable.animation_audio_);
            animationDrawable = (AnimationDrawable) recordingAnimation.getDrawable();
            animationDrawable.start();

            recordingHint.setTextColor(Color.WHITE);
            recordingHint.setText(R.string.record_progressing);
            recordingButton.setText(R.string.record_btn_finish);
            recordingLayout.setVisibility(View.VISIBLE);
            startTime = System.currentTimeMillis();

            // 60 * 1000 is 60000 ms, the longest a single hold records before mHandler stops it.
            mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    public String getString(int messageId){
       return getActivity().getResources().getString(messageId);
    }

    private void stopRecording() {
        // Null unless a recording has started; stop and cancel clear it, so a later press that
        // starts no recording stops nothing and reports no clip.
        if (animationDrawable == null) {
            return;
        }

        animationDrawable.stop();
        animationDrawable = null;
        // Removing message 0 keeps the 60-second timer from stopping a later recording.
        mHandler.removeMessages(0);
        // The recorder is stopped before the duration check, so a too-short clip still ends the
        // capture; it is just not reported.
        AudioRecordFunc.getInstance().stopRecordAndFile();

        long endTime = System.currentTimeMillis();
        long timer = endTime - startTime;
        recordingButton.setText(R.string.record_btn_start);
        // For example, a hold of 2500 ms takes this branch and keeps the popup open, while 3000 ms
        // or more dismisses it and reports the WAV path from AudioFileFunc.
        if (timer < 3 * 1000) {
            recordingAnimation.setImageResource(R.mipmap.ic_audio_point);
            recordingHint.setTextColor(colorWarn);
            recordingHint.setText(R.string.record_short);
            shortHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
           dismiss();
            recordingLayout.setVisibility(View.GONE);
            if(recordingListener != null)
                recordingListener.onCompleteRecord(AudioFileFunc.getWavFilePath());
        }
    }

    /**
     * Same teardown as stopRecording without the duration check or the listener call, and the
     * overlay is hidden at once rather than after a warning.
     */
    private void cancelRecording() {
        if (animationDrawable == null) {
            return;
        }

        animationDrawable.stop();
        animationDrawable = null;
        mHandler.removeMessages(0);
        AudioRecordFunc.getInstance().stopRecordAndFile();
        recordingButton.setText(R.string.record_btn_start);
        recordingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows first and then asks for the microphone with request code 100, the code
     * onPermissionsDenied checks before showing the settings prompt.
     */
    public void show(View view) {
        recordingButton.setText(R.string.record_btn_start);
        showAtLocation(view, Gravity.CENTER, 0, 0);
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.permissions_microphone), 100, Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial of this dialog's own request opens the settings prompt; an
        // ordinary denial lets the next show ask again.
        if (requestCode == 100 && EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            new AppSettingsDialog.Builder(getActivity())
                    .setTitle(getString(R.string.permissions_microphone))
                    .setRationale(getString(R.string.permissions))
                    .setPositiveButton(getString(R.string.setting))
                    .build().show();
        }
    }

    /**
     * EasyPermissions reaches onPermissionsGranted and onPermissionsDenied only through this
     * method, so the result for request 100 has to be passed into it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
