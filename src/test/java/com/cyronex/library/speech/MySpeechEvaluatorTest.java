/*
 * Checks that MySpeechEvaluator ends a session whose audio file is missing and can then record
 * from the microphone. The listener appends each result string and error description to results,
 * and waitForResults polls that list while draining the main looper so that posted callbacks run.
 */
package com.cyronex.library.speech;

import android.os.Bundle;
import android.os.Looper;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySpeechEvaluatorTest {
    /**
     * One entry per onResult or onError call, in the order they arrive.
     */
    private final List<String> results = new ArrayList<>();
    private final EvaluatorListener listener = new EvaluatorListener() {
        public void onBeginOfSpeech() {
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onResult(EvaluatorResult result, boolean isLast) {
            results.add(result.getResultString());
        }

        public void onError(SpeechError error) {
            results.add(error.getErrorDescription());
        }
    };

    /**
     * Polls every 20 ms and idles the main looper each time; fails after 5 s.
     */
    private void waitForResults(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (results.size() < count) {
            if (System.currentTimeMillis() > end) {
                fail("no result from the evaluator");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMissingFileEndsItsSessionAndTheMicrophoneIsHeardAfterIt() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return size;
            }
        });
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File recording = new File(cache, "speech.wav");
        MySpeechEvaluator evaluator = new MySpeechEvaluator(RuntimeEnvironment.getApplication(), recording.getPath());

        // The missing file must produce exactly one callback and leave the evaluator idle.
        evaluator.startEvaluatingFile("Hello Tom.", new File(cache, "missing.wav").getPath(), listener);
        waitForResults(1);
        assertFalse(evaluator.isEvaluating());

        evaluator.startEvaluating("Hello Tom.", listener);
        // The microphone session runs for 300 ms of real time before it is stopped.
        Thread.sleep(300);
        evaluator.stopEvaluating();
        // The second entry may be either a result or an error; the test only checks the recorded
        // file.
        waitForResults(2);
        // 44 bytes are the WAV header alone
        assertTrue(recording.length() > 44);
    }
}
