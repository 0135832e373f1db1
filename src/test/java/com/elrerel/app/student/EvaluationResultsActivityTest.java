/*
 * Tests the evaluation results screen, which is opened with a score bean under "dataValueA". The
 * first test checks the award text and the final score. It then checks that sharing from the share
 * board raises the reward total by 2, and that the screen's buttons lead to the speech homework
 * list or finish the screen. The second test reopens the screen for several marks and samples the
 * grade text to check how the score counts up. `rewards()` fetches the reward summary through
 * `HttpUtils`, so the share test can compare totals taken before and after a share.
 */
package com.elrerel.app.student;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.elrerel.app.student.bean.ScoresFeedbackBean;
import com.elrerel.app.student.bean.response.MyRewardResponse;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.okhttp.TreatmentListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationResultsActivityTest extends HomeworkTestCase {

    /**
     * Builds the launch intent for a given score. The reward number of 8 is what the award line
     * "+8已放入我的奖励" is checked against, and the remaining fields fill the share page and the cover.
     */
    private static Intent results(int score) {
        ScoresFeedbackBean bean = new ScoresFeedbackBean();
        bean.setScore(score);
        bean.setReward_number(8);
        bean.setWork_week_th(1);
        bean.setStudent_id(1001);
        bean.setUrl(HOST + "/static/share.html");
        bean.setCover_image(HOST + "/media/cover_unit1.png");
        bean.setWork_title("Unit 1 Hello");
        bean.setCourse_work_id("203");
        Intent intent = intent(EvaluationResultsActivity.class);
        intent.putExtra("dataValueA", bean);
        return intent;
    }

    /**
     * The callback sets an `AtomicReference` because the anonymous listener can only capture
     * effectively final locals. `onFailure` stores nothing, so only a successful reply satisfies
     * the wait.
     */
    private static MyRewardResponse rewards() {
        AtomicReference<MyRewardResponse> got = new AtomicReference<>();
        HttpUtils.getInstance().myReward(1, new TreatmentListener() {
            @Override
            public void onSuccess(int code, Object data) {
                got.set((MyRewardResponse) data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void showsTheScoreSharesAndLeads() {
        signIn();
        EvaluationResultsActivity screen = open(EvaluationResultsActivity.class, results(87));
        TextView grade = screen.findViewById(R.id.grade);
        assertEquals("+8已放入我的奖励", ((TextView) screen.findViewById(R.id.award)).getText().toString());
        // The grade counts up rather than appearing at once, so the test waits for "87" instead of
        // asserting it immediately.
        waitFor(() -> "87".equals(grade.getText().toString()));

        // The total is read before sharing so that the expected rise of 2 is measured against the
        // current server state rather than a fixed number.
        int total = Integer.parseInt(rewards().getTotal_reward());
        screen.findViewById(R.id.btn_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board offers four targets, and clicking item 0 is what credits the share
        // reward.
        assertEquals(4, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        // `rewards()` is called again on every check, so each poll makes a fresh request until the
        // total has grown by exactly 2.
        waitFor(() -> Integer.parseInt(rewards().getTotal_reward()) == total + 2);
        // The newest reward entry is first in the list, and it must be the one for sharing speech
        // homework.
        assertEquals("分享语音作业", rewards().getList().get(0).getType());

        screen.findViewById(R.id.btn_job_list).performClick();
        started(MyHomeworkSpeechActivity.class);
        settle(50);
        screen.findViewById(R.id.btn_return).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scoreCountsUpToTheMarkAndStops() {
        for (int mark : new int[]{75, 100, 45}) {
            TextView grade = open(EvaluationResultsActivity.class, results(mark)).findViewById(R.id.grade);
            int shown = 0;
            // Sampling stops once the mark is shown or after 300 ticks of 200 ms, which is at most
            // 60 s of simulated time per mark.
            for (int tick = 0; tick < 300 && shown != mark; tick++) {
                settle(200);
                int now = Integer.parseInt(grade.getText().toString());
                // Each sample must never go down, never pass the mark, and never be below 60, or
                // below the mark when the mark is under 60. For 45, every sample must therefore be
                // exactly 45. For 75, samples climb from at least 60 to 75.
                assertTrue(mark + ": " + shown + " -> " + now, now >= shown && now <= mark && now >= Math.min(60, mark));
                shown = now;
            }
            // The extra two seconds show that the counter stops at the mark instead of running
            // past it.
            settle(2000);
            assertEquals(String.valueOf(mark), grade.getText().toString());
        }
    }
}
