/*
 * Drives the homework screen's listen, exercise and read tabs as a signed-in user. Helpers
 * register audio durations with ShadowMediaPlayer, both under the URL and under the cached file
 * path, open the screen as the list does, and read private state by reflection: the caption lines
 * and the read tab's evaluator listener. The read test feeds the microphone a square wave, sends
 * evaluator callbacks by hand, and follows the hand-in through to the results screen. It then
 * checks the saved work twice: through the app's parsed myWork response and through the raw
 * response body.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.elrerel.app.student.bean.ScoresFeedbackBean;
import com.elrerel.app.student.bean.response.MyWorkResponse;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.fragment.sound.AudioExerciseFragment;
import com.elrerel.app.student.fragment.sound.AudioPlayerFragment;
import com.elrerel.app.student.fragment.sound.AudioReadFragment;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.app.student.widget.ScrollCaptionView;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.cyronex.library.okhttp.HttpInfo;
import com.cyronex.library.okhttp.OkHttpUtil;
import com.cyronex.library.okhttp.callback.Callback;
import com.iflytek.cloud.EvaluatorListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoHomeworkActivityTest extends HomeworkTestCase {
    /**
     * Where the read tab's recording is expected; it is given a 5 s duration so the replay label
     * can be checked.
     */
    private static final String RECORDING = Constant.DEFAULT_CACHE + "speech.wav";

    /** Lets the player open a URL, or the local copy that the cache proxy hands back once it has the file. */
    private static void media(String url, int millis) throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        // The same duration is registered under the URL and under the cached copy, so either
        // source the player gets can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        // Hex of the MD5 digest, taken as a positive BigInteger; leading zero digits are dropped,
        // so a digest that starts with byte 0x0a gives a 31-character name.
        String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())).toString(16);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache/" + name + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), info);
    }

    /** Opens the homework as the list does, its listen tab showing. */
    private static DoHomeworkActivity homework(String id, int explainMillis) throws Exception {
        // Registering the explanation audio is what lets the listen tab show its length, 34000 ms
        // as 00:34.
        media(HOST + "/media/explain_" + id + ".mp3", explainMillis);
        DoHomeworkActivity screen = open(DoHomeworkActivity.class, intent(DoHomeworkActivity.class, "dataValueA", id, "dataValueB", "作业" + id));
        fragmentView(screen, AudioPlayerFragment.class);
        return screen;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Lets 50 ms pass on the looper so that work posted by the click runs.
        settle(50);
    }

    private static PopupWindow popup() {
        // Latest popup the app showed, or null before the first one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lines of the lyric file that the caption view has taken in. */
    private static int captions(View tab) {
        try {
            Field lines = ScrollCaptionView.class.getDeclaredField("lines");
            lines.setAccessible(true);
            return ((List<?>) lines.get(tab.findViewById(R.id.scroll_caption_view))).size();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of returning a count.
            throw new AssertionError(e);
        }
    }

    @Test
    public void listenTabPlaysTheExplanationWithSeekAndNewWords() throws Exception {
        signIn();
        DoHomeworkActivity screen = homework("201", 34000);
        View listen = fragmentView(screen, AudioPlayerFragment.class);
        assertEquals("作业201", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
        assertTrue(text(listen, R.id.detail).startsWith("I get up at seven o'clock."));
        RecyclerView words = list(listen, R.id.new_word_recycler_view);
        assertEquals(3, words.getAdapter().getItemCount());
        assertEquals("breakfast", text(row(words, 0), R.id.word));
        assertEquals("英 [ ˈbrekfəst ]", text(row(words, 0), R.id.en_phonetic));
        assertEquals("school", text(row(words, 2), R.id.word));

        // Seeking is only tried once the player is prepared, which shows up as the end time 00:34.
        waitFor(() -> "00:34".equals(text(listen, R.id.audio_end_time)));
        click(listen, R.id.audio_enter);
        click(listen, R.id.audio_enter);
        click(listen, R.id.audio_out);
        // Two steps forward and one back; if the steps are equal, that leaves one step in, 5000
        // ms.
        assertEquals(5000, ((SeekBar) listen.findViewById(R.id.audio_seek_bar)).getProgress());
        assertEquals("00:05", text(listen, R.id.audio_start_time));
        click(listen, R.id.audio_play_pause);
        ImageView button = listen.findViewById(R.id.audio_play_pause);
        assertEquals(R.mipmap.ic_audio_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Playing from 00:05 must reach 00:08 as looper time passes.
        waitFor(() -> "00:08".equals(text(listen, R.id.audio_start_time)));
    }

    @Test
    public void exerciseTabPicksAVersionShowsTasksAndCaptionsAndReportsCompletion() throws Exception {
        signIn();
        // The chosen version's audio, 8000 ms, shown as 00:08.
        media(HOST + "/media/hw_201_0.mp3", 8000);
        DoHomeworkActivity screen = homework("201", 34000);
        screen.findViewById(R.id.sound_exercise).performClick();
        View exercise = fragmentView(screen, AudioExerciseFragment.class);
        // Opening the exercise tab for this homework shows the version chooser, with two choices.
        PopupWindow versions = popup();
        RecyclerView choices = list(versions.getContentView(), R.id.versions_recycler_view);
        assertEquals(2, choices.getAdapter().getItemCount());
        assertEquals("常速版", text(row(choices, 0), R.id.edition_a));
        click(row(choices, 0), R.id.edition_a);
        assertFalse(versions.isShowing());
        waitFor(() -> "00:08".equals(text(exercise, R.id.audio_end_time)));
        // Three readings in total, none done yet.
        waitFor(() -> "3".equals(text(exercise, R.id.read_total)));
        assertEquals("0", text(exercise, R.id.has_read));
        waitFor(() -> captions(exercise) == 5);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.scroll_caption_view).getVisibility());
        assertEquals(View.GONE, exercise.findViewById(R.id.detail_layout).getVisibility());

        click(exercise, R.id.audio_task);
        RecyclerView tasks = list(popup().getContentView(), R.id.swipe_recycler_view);
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("原文读3遍,并提交语音作业", text(row(tasks, 0), R.id.task_content));
        // A failed refresh of the task list must stop its spinner.
        failedRefreshStops(popup().getContentView().findViewById(R.id.swipe_load_layout), "course-work/voice-missions");
        popup().dismiss();

        click(exercise, R.id.audio_play_pause);
        // Playing the exercise counts one reading.
        waitFor(() -> "1".equals(text(exercise, R.id.has_read)));

        // 再次打开: 沿用所选版本, 字幕取已下载的文件
        screen.finish();
        // Reopening the same homework goes straight to the chosen version's audio and loads the 5
        // caption lines again.
        DoHomeworkActivity again = homework("201", 34000);
        again.findViewById(R.id.sound_exercise).performClick();
        View second = fragmentView(again, AudioExerciseFragment.class);
        waitFor(() -> "00:08".equals(text(second, R.id.audio_end_time)));
        assertEquals(View.VISIBLE, second.findViewById(R.id.scroll_caption_view).getVisibility());
        assertEquals(5, captions(second));

        // another homework asks for its own version
        again.finish();
        DoHomeworkActivity other = homework("203", 22000);
        other.findViewById(R.id.sound_exercise).performClick();
        View otherExercise = fragmentView(other, AudioExerciseFragment.class);
        // Homework 203 has no stored version, so the chooser pops up.
        assertTrue(popup().isShowing());
        assertEquals(2, list(popup().getContentView(), R.id.versions_recycler_view).getAdapter().getItemCount());
        // its reading counts come back within this test, not in the next one
        waitFor(() -> "2".equals(text(otherExercise, R.id.read_total)));
    }

    @Test
    public void readTabKeepsToTheAttemptLimit() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DoHomeworkActivity screen = homework("201", 34000);
        screen.findViewById(R.id.sound_read).performClick();
        View read = fragmentView(screen, AudioReadFragment.class);
        // The message counts the remaining pronunciation tasks before reading is allowed.
        String limit = "共3次发音任务,\n还有3次就可以去朗读了";
        waitFor(() -> popup() != null && popup().isShowing() && limit.equals(text(popup().getContentView(), R.id.msg_content)));
        popup().dismiss();
        click(read, R.id.audio_read_start);
        // Pressing start while the limit applies shows the message again, and recording never
        // starts.
        assertTrue(popup().isShowing());
        assertEquals(limit, text(popup().getContentView(), R.id.msg_content));
        assertEquals(View.GONE, read.findViewById(R.id.audio_read_stop_layout).getVisibility());
    }

    @Test
    public void readTabRecordsEvaluatesReplaysAndUploads() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 朗读声: 幅度 3000 的方波
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 16-bit samples written low byte first: 20 samples at 3000, then 20 at -3000, so
                // the period is 40 samples; byte i=40 is sample 20, which is -3000.
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) ((i / 2) % 40 < 20 ? 3000 : -3000);
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
        // The recorded file plays for 5000 ms, shown as 00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RECORDING), new ShadowMediaPlayer.MediaInfo(5000, 0));
        DoHomeworkActivity screen = homework("203", 22000);
        screen.findViewById(R.id.sound_read).performClick();
        View read = fragmentView(screen, AudioReadFragment.class);
        // 次数答复到达前点开始只提示, 用户再点
        waitFor(() -> {
            click(read, R.id.audio_read_start);
            return read.findViewById(R.id.audio_read_stop_layout).getVisibility() == View.VISIBLE;
        });
        // the engine's other events, one without a bundle and one without a session id
        EvaluatorListener engine = evaluatorListener(screen);
        // One event with no bundle and one with an empty bundle; the test only needs both calls to
        // return.
        engine.onEvent(20002, 0, 0, null);
        engine.onEvent(20002, 0, 0, new Bundle());
        long until = System.currentTimeMillis() + 5500;
        // Recording runs for about 5.5 s of real time, with the looper kept running, before stop
        // is pressed.
        waitFor(() -> System.currentTimeMillis() > until);
        read.findViewById(R.id.audio_read_stop).performClick();
        // the engine reports the end of speech after the stop, before its result
        Method endOfSpeech = engine.getClass().getMethod("onEndOfSpeech");
        endOfSpeech.setAccessible(true);
        endOfSpeech.invoke(engine);
        settle(50);
        // No toast may appear after end of speech.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, read.findViewById(R.id.audio_read_player_layout).getVisibility());
        waitFor(() -> "00:00/00:05".equals(text(read, R.id.audio_read_player)));

        click(read, R.id.audio_read_player);
        // Tapping the label replays the recording to its end.
        waitFor(() -> "00:05/00:05".equals(text(read, R.id.audio_read_player)));

        click(read, R.id.audio_hand);
        // Handing in closes the screen and opens the results screen with the score bean.
        waitFor(screen::isFinishing);
        ScoresFeedbackBean result = (ScoresFeedbackBean) started(EvaluationResultsActivity.class).getSerializableExtra("dataValueA");
        assertEquals(100, result.getScore());
        assertEquals(10, result.getReward_number());
        assertEquals("203", result.getCourse_work_id());
        AtomicReference<MyWorkResponse> works = new AtomicReference<>();
        // The saved work must head the first page of the user's works, with score 100.
        HttpUtils.getInstance().myWork(1, new TreatmentListener() {
            @Override
            public void onSuccess(int code, Object data) {
                works.set((MyWorkResponse) data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(() -> works.get() != null);
        assertEquals("203", works.get().getList().get(0).getId());
        assertEquals("100", works.get().getList().get(0).getScore());
        AtomicReference<String> raw = new AtomicReference<>();
        OkHttpUtil.getDefault().doAsync(HttpInfo.Builder().addParam("page", "1").setRequestType(2).setUrl(Constant.URL_MY_WORK)
                .addHead("Authorization", HttpUtils.getInstance().getToken()).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                raw.set(info.getRetDetail());
            }

            @Override
            public void onFailure(HttpInfo info) {
            }
        });
        waitFor(() -> raw.get() != null);
        // The raw body must carry a voice_sid that begins with ise; on failure the whole body is
        // printed.
        assertTrue(raw.get(), raw.get().contains("\"voice_sid\":\"ise"));
    }

    /** The read tab's evaluator listener, to send it the engine's callbacks that the stand-in does not make. */
    private static EvaluatorListener evaluatorListener(DoHomeworkActivity screen) throws Exception {
        Field field = AudioReadFragment.class.getDeclaredField("mEvaluatorListener");
        field.setAccessible(true);
        return (EvaluatorListener) field.get(find(screen, AudioReadFragment.class));
    }
}
