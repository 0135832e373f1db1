/*
 * Wraps an iFlytek SpeechEvaluator that is set up once for English chapter-reading assessment and
 * then runs sessions from either the microphone or a whole audio file. The constructor stores the
 * record path and applies every fixed parameter. Each start call changes only the audio source, so
 * all sessions share one configuration. File evaluation loads the file with toFileByte, writes it
 * after a short pause and then stops the session. Results reach the caller only through the
 * EvaluatorListener it passes in.
 */
package com.cyronex.library.speech;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MySpeechEvaluator {

    /**
     * Created once in the constructor and used by every later call, including destroy.
     */
    private SpeechEvaluator speechEvaluator;

    /**
     * Kept so callers can locate the file that was passed to the engine as ise_audio_path.
     */
    private String recordPath;


    public MySpeechEvaluator(Context context, String recordPath) {
        this.recordPath = recordPath;
        initSpeechEvaluator(context, recordPath);
    }

    /**
     * Parameters set here are not touched again, apart from audio_source, which each start method
     * overrides.
     */
    private void initSpeechEvaluator(Context context, String recordPath) {
        speechEvaluator = SpeechEvaluator.createEvaluator(context, null);

        speechEvaluator.setParameter("language","en_us");

        speechEvaluator.setParameter("category", "read_chapter");

        speechEvaluator.setParameter("text_encoding","utf-8");

        // Values are passed as strings because setParameter takes string values.
        speechEvaluator.setParameter("vad_bos", "5000");
        speechEvaluator.setParameter("vad_eos", "5000");
        speechEvaluator.setParameter("speech_timeout", "-1");

        speechEvaluator.setParameter("result_level", "complete");

        speechEvaluator.setParameter("audio_format", "wav");

        // The same path is what getRecordPath returns.
        speechEvaluator.setParameter("ise_audio_path", recordPath);

        // Eight minutes, in milliseconds.
        speechEvaluator.setParameter("timeout","480000");

    }


    /**
     * The source is set on every call, so a source left at "-1" by an earlier file session does
     * not carry over into this one.
     */
    public void startEvaluating(String text, EvaluatorListener listener) {
        speechEvaluator.setParameter("audio_source","1");
        speechEvaluator.startEvaluating(text,null , listener);
    }

    // Evaluates audio read from a file instead of the microphone
    public void startEvaluatingFile(String text, String path,EvaluatorListener listener) {
        // Switches the source to written audio; startEvaluating switches it back to the microphone.
        speechEvaluator.setParameter("audio_source","-1");
        // A nonzero result means the session did not start; no file is then read and
        // stopEvaluating is not called here.
        int ret = speechEvaluator.startEvaluating(text,null,listener);
        if (ret != 0) {
            Log.e("TAG", "识别失败,错误码：" + ret);
        } else  {

            // The whole file is held in memory at once.
            byte[] audio_data = toFileByte(path);

            // Null when the file is missing or unreadable; the session is then ended with no audio.
            if (audio_data != null) {

                try {
                    // Waits 100 ms after starting before writing; if interrupted, the trace is
                    // printed and writing still goes ahead.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Writes the entire file in one call.
                speechEvaluator.writeAudio(audio_data, 0, audio_data.length);
            }
            // Ends input so scoring can finish.
            speechEvaluator.stopEvaluating();
        }

    }

    /**
     * Copies the file in 1024-byte chunks, so a 2500-byte file is read as 1024, 1024 and 452 bytes
     * before read returns -1. An empty file gives an empty array, and a missing or unreadable file
     * gives null.
     */
    public byte[] toFileByte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public void stopEvaluating() {
        speechEvaluator.stopEvaluating();
    }

    public boolean isEvaluating() {
        return speechEvaluator.isEvaluating();
    }

    public void destroy() {
        speechEvaluator.destroy();
    }

    public String getRecordPath() {
        return recordPath;
    }

}
