/*
 * Singleton recorder. startRecordAndFile opens an AudioRecord with the AudioFileFunc format and
 * starts a thread that streams PCM into the raw file while isRecord is true. stopRecordAndFile
 * clears that flag, joins the thread, and releases the recorder. It then copies the raw bytes into
 * the WAV file behind a 44-byte header. A second start while recording returns SUCCESS without
 * doing anything, and stop without a running recording returns at once.
 */
package com.elrerel.library.common.action;

import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用AudioRecord录音: 先写PCM原始文件, 结束时转为WAV
 */
public class AudioRecordFunc {
    public static final int SUCCESS = 1000;
    public static final int E_STARTUP = 1004;//无法开始录音(如没有麦克风权限)

    private static AudioRecordFunc instance;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * This is volatile because the writer thread polls it while the caller's thread clears it in
     * stop.
     */
    private volatile boolean isRecord = false;

    public static synchronized AudioRecordFunc getInstance() {
        if (instance == null) {
            instance = new AudioRecordFunc();
        }
        return instance;
    }

    public int startRecordAndFile() {
        if (isRecord) {
            return SUCCESS;
        }
        int bufferSize = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFileFunc.AUDIO_CHANNEL, AudioFileFunc.AUDIO_ENCODING);
        // Failures in the constructor or in startRecording are caught, so the state check below
        // decides the result.
        try {
            audioRecord = new AudioRecord(AudioFileFunc.AUDIO_INPUT, AudioFileFunc.AUDIO_SAMPLE_RATE,
                    AudioFileFunc.AUDIO_CHANNEL, AudioFileFunc.AUDIO_ENCODING, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A recorder that exists but is not in RECORDSTATE_RECORDING is released and reported as
        // E_STARTUP, and no thread is started.
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return E_STARTUP;
        }
        isRecord = true;
        // The writer reads at least 1024 bytes per call, even when the minimum buffer size is
        // smaller.
        final int size = Math.max(bufferSize, 1024);
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeRawFile(size);
            }
        });
        recordThread.start();
        return SUCCESS;
    }

    /**
     * 结束录音并写好WAV文件后返回
     */
    public void stopRecordAndFile() {
        if (!isRecord) {
            return;
        }
        isRecord = false;
        try {
            // Joining first ensures the writer has stopped reading and closed the raw file before
            // the recorder stops and the file is copied.
            recordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        copyWaveFile(AudioFileFunc.getRawFilePath(), AudioFileFunc.getWavFilePath());
    }

    private void writeRawFile(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        // 16-bit mono means 2 bytes per sample, so 16000 Hz gives 32000 bytes per second.
        long bytesPerSecond = AudioFileFunc.AUDIO_SAMPLE_RATE * 2;
        long start = System.currentTimeMillis(), total = 0;
        try (OutputStream out = new FileOutputStream(AudioFileFunc.getRawFilePath())) {
            while (isRecord) {
                int n = audioRecord.read(buffer, 0, bufferSize);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
                // 读取不阻塞的环境下, 不超前于真实时间
                long ahead = total * 1000 / bytesPerSecond - (System.currentTimeMillis() - start);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void copyWaveFile(String rawPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(rawPath); OutputStream out = new FileOutputStream(wavPath)) {
            // The channel size gives the raw length up front for the header's two size fields.
            long dataLength = in.getChannel().size();
            out.write(waveHeader(dataLength, AudioFileFunc.AUDIO_SAMPLE_RATE));
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 16位单声道PCM的WAV文件头
     */
    private static byte[] waveHeader(long dataLength, int sampleRate) {
        // The header uses little-endian RIFF layout. The chunk size is the data length plus the 36
        // header bytes that follow it. The other fields are fmt size 16, format 1 (PCM), 1
        // channel, byte rate of sampleRate*2, block align 2 and 16 bits per sample. For example,
        // 32000 data bytes give a RIFF size of 32036.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (dataLength + 36)).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }
}
