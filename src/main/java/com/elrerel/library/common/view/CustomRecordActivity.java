/*
 * Records a camera video into the app's external movies directory and hands the file path back to
 * the caller. One button toggles recording: the first tap builds and starts a MediaRecorder, and
 * the next tap stops it, returns filePath with RESULT_OK and closes the screen. A null
 * mediaRecorder means not recording, and each path that ends a recording resets it.
 */
package com.elrerel.library.common.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.cyronex.library.base.BaseActivity;
import com.elrerel.library.common.R;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频,完成后以 filePath 返回文件路径
 */
public class CustomRecordActivity extends BaseActivity {
    SurfaceView surfaceView;
    Button recordButton;
    MediaRecorder mediaRecorder;
    String filePath;

    @Override
    public int bindLayout() {
        return R.layout.screen_custom_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        surfaceView = findViewById(R.id.record_surface);
        recordButton = findViewById(R.id.record_button);
    }

    @Override
    public void doBusiness(Context mContext) {
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    private void startRecord() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // A millisecond timestamp in the name gives each recording its own file.
        filePath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: sources, then output format, then encoders and output
        // file, then prepare and start; calls made out of order throw.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setOrientationHint(90);//竖屏录制
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordButton.setText("停止录制");
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is released and cleared, so the next tap tries a fresh
            // start.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void stopRecord() {
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        setResult(RESULT_OK, new Intent().putExtra("filePath", filePath));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen while recording releases the recorder without returning a result.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        super.onDestroy();
    }
}
