/*
 * Fixes the recording format (microphone, 16 kHz, mono, 16-bit PCM) and builds the fixed raw and
 * WAV file paths in the app cache folder.
 */
package com.elrerel.library.common.action;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.elrerel.library.common.AppConstant;

import java.io.File;

/**
 * 录音参数与文件位置
 */
public class AudioFileFunc {
    public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    public static final int AUDIO_SAMPLE_RATE = 16000;
    public static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static String path(String name) {
        File dir = new File(AppConstant.DEFAULT_CACHE);
        // The folder is created on every path lookup, so callers never need to prepare it first.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static String getRawFilePath() {
        return path("record.raw");
    }

    public static String getWavFilePath() {
        return path("record.wav");
    }
}
