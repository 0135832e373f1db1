/*
 * Tests classroom feedback from the class list. It checks the teacher's ratings and attachments,
 * the reply button for unanswered lessons, and the parent's reply once one exists. The reply tests
 * add text, a photo, a recording and a video on the reply screen, send it, and check what the
 * feedback screen then shows. Screens are chained by taking the next started intent, showing that
 * activity, and handing its result back to the screen that started it with `giveBack`.
 * `StubServer.failNext` makes a single reply request fail so that a retry can be tested.
 */
package com.elrerel.app.student;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyronex.library.photopicker.PhotoPickerActivity;
import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.adapter.AttachmentAdapter;
import com.elrerel.library.common.bean.AttachmentBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.EnumSet;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends MediaTestCase {

    /**
     * Opens the feedback for a class list row. The list holds 10 rows, with row 0 being the latest
     * lesson and row 2 a lesson already answered. The method returns only after the teacher's text
     * has loaded, so callers can read the screen at once.
     */
    private static FeedbackClassroomActivity openFeedback(int position) {
        ClassListActivity classes = show(ClassListActivity.class, new Intent());
        RecyclerView list = list(classes, R.id.swipe_recycler_view);
        waitFor(() -> count(list) == 10);
        row(list, position).performClick();
        FeedbackClassroomActivity feedback = showNext(FeedbackClassroomActivity.class);
        waitFor(() -> !text(feedback, R.id.teacher_content).isEmpty());
        return feedback;
    }

    /** Picks the first device picture through the picker that the reply's add-photos tile opens. */
    private static void pickFirstPhoto(FeedbackRespondActivity respond, RecyclerView grid) {
        // Tile 0 of the reply grid is the add-photos tile here. Handing the picker's result back
        // to the reply screen through the same intent is what puts the photo in the grid.
        row(grid, 0).findViewById(R.id.message_photos).performClick();
        Intent pick = nextScreen();
        PhotoPickerActivity picker = show(PhotoPickerActivity.class, pick);
        row(list(picker, R.id.picker_grid), 0).performClick();
        picker.findViewById(R.id.picker_done).performClick();
        giveBack(respond, pick, picker);
    }

    /** Sends the reply and gives its result back to the feedback screen, which then shows the parent's reply. */
    private static void sendReply(FeedbackClassroomActivity feedback, Intent reply, FeedbackRespondActivity respond) {
        respond.findViewById(R.id.reply_teacher).performClick();
        // The reply screen finishes only after the send succeeds. Its result is then returned to
        // the feedback screen, which reveals the parent's reply layout.
        waitFor(respond::isFinishing);
        giveBack(feedback, reply, respond);
        waitFor(() -> feedback.findViewById(R.id.parents_feedback_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void classroomFeedbackShowsRatingsAttachmentsAndTheReply() {
        signIn();
        playableMedia();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        failedLoadsStop(show(ClassListActivity.class, new Intent()), "lesson/student-feedbacks");
        FeedbackClassroomActivity latest = openFeedback(0);
        // the latest lesson before today: the seed's classes meet on Wednesdays, Saturdays and Sundays
        LocalDate last = LocalDate.now().minusDays(1);
        while (!EnumSet.of(DayOfWeek.WEDNESDAY, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY).contains(last.getDayOfWeek())) last = last.minusDays(1);
        // `LocalDate.toString` gives yyyy-MM-dd, the form the class time starts with. The search
        // begins at yesterday, so a lesson today never counts. For example, on a Wednesday it
        // steps back from Tuesday to Monday to Sunday.
        assertTrue(text(latest, R.id.class_time).startsWith(last.toString()));
        assertTrue(text(latest, R.id.teacher_content).startsWith("今天课堂表现很棒"));
        assertEquals("非常棒", text(latest, R.id.discipline_remark));
        assertEquals("优秀", text(latest, R.id.concentrate_remark));
        RecyclerView teacher = list(latest, R.id.teacher_recycler_view);
        // In the reply test a photo shows as 0, a recording as 2 and a video as 1. The teacher's
        // lesson therefore has two photos, a recording and, at row 3, a video.
        assertEquals("[0, 0, 2, 1]", tiles(teacher));
        row(teacher, 3).findViewById(R.id.message_photos).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().endsWith("/media/class_video.mp4"));
        // An unanswered lesson offers the reply button and hides the parent's section.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.reply_teacher).getVisibility());
        assertEquals(View.GONE, latest.findViewById(R.id.parents_feedback_layout).getVisibility());

        // Row 2 is already answered, so it hides the reply button and shows the parent's text and
        // one photo.
        FeedbackClassroomActivity replied = openFeedback(2);
        assertEquals(View.GONE, replied.findViewById(R.id.reply_teacher).getVisibility());
        assertEquals("谢谢老师，孩子回家后主动给我们讲了课上的故事。", text(replied, R.id.parents_content));
        assertEquals("[0]", tiles(list(replied, R.id.parents_recycler_view)));
    }

    @Test
    public void replyWithTextPhotoRecordingAndVideoIsUploadedAndShown() {
        signIn();
        playableMedia();
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        pictures(2);
        FeedbackClassroomActivity feedback = openFeedback(0);
        feedback.findViewById(R.id.reply_teacher).performClick();
        Intent reply = nextScreen();
        FeedbackRespondActivity respond = show(FeedbackRespondActivity.class, reply);
        RecyclerView grid = list(respond, R.id.photo_recycler_view);
        // The reply screen repeats the class title of the feedback it answers.
        assertEquals(text(feedback, R.id.class_title), text(respond, R.id.class_title));
        ((EditText) respond.findViewById(R.id.feedback_content)).setText("孩子很喜欢这节课");
        // The counter shows characters typed out of 200. The eight-character text gives "8/200".
        assertEquals("8/200", text(respond, R.id.feedback_number));

        pickFirstPhoto(respond, grid);

        row(grid, 2).findViewById(R.id.message_photos).performClick();
        recordAudio();
        // After a photo and a recording, the remaining add tiles follow the attachments in the
        // order add-photos, then add-media.
        assertEquals("[0, 2, addPhotos, addMedia]", tiles(grid));

        // Row 3 is the add-media tile, which starts the camera. Its result is given back as a
        // recorded video.
        row(grid, 3).findViewById(R.id.message_photos).performClick();
        Intent camera = nextScreen();
        giveBack(respond, camera, recordVideo(camera));
        // The video takes its place among the attachments, and no add-media tile is left once both
        // a recording and a video are present.
        assertEquals("[0, 2, 1, addPhotos]", tiles(grid));
        row(grid, 2).findViewById(R.id.message_photos).performClick();
        assertEquals("video/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());

        sendReply(feedback, reply, respond);
        assertEquals(View.GONE, feedback.findViewById(R.id.reply_teacher).getVisibility());
        assertEquals("孩子很喜欢这节课", text(feedback, R.id.parents_content));
        RecyclerView parents = list(feedback, R.id.parents_recycler_view);
        assertEquals("[0, 2, 1]", tiles(parents));
        // After sending, every attachment path starts with the upload host, so the parent's
        // section shows uploaded files rather than local ones.
        for (AttachmentBean bean : ((AttachmentAdapter) parents.getAdapter()).getAllItem()) {
            assertTrue(bean.getPath(), bean.getPath().startsWith(AppConstant.URL_QINIU_HOST));
        }
    }

    @Test
    public void photoReplyAfterAFailedVideoReplySendsNoVideo() {
        signIn();
        playableMedia();
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        pictures(1);
        FeedbackClassroomActivity feedback = openFeedback(0);
        feedback.findViewById(R.id.reply_teacher).performClick();
        Intent reply = nextScreen();
        FeedbackRespondActivity respond = show(FeedbackRespondActivity.class, reply);
        RecyclerView grid = list(respond, R.id.photo_recycler_view);
        pickFirstPhoto(respond, grid);
        // Here row 3 is the add-media tile, which opens the camera for a video.
        row(grid, 3).findViewById(R.id.message_photos).performClick();
        Intent camera = nextScreen();
        giveBack(respond, camera, recordVideo(camera));
        // With no recording yet, an add-audio tile remains after the add-photos tile.
        assertEquals("[0, 1, addPhotos, addAudio]", tiles(grid));

        // the reply fails after the video went up; the parent drops the video and sends the photo
        StubServer.failNext("lesson/parent-feedback", "服务器忙");
        respond.findViewById(R.id.reply_teacher).performClick();
        // The failed send shows the server's message in a popup and leaves the reply screen open.
        waitFor(() -> "服务器忙".equals(Popups.text(R.id.msg_content)));
        Popups.latest().dismiss();
        // Row 1 is the video tile. Its delete control removes the video before the second send.
        row(grid, 1).findViewById(R.id.message_photos_del).performClick();
        sendReply(feedback, reply, respond);
        // Only the photo reaches the parent's section, so the earlier upload of the video is not
        // sent with the reply.
        assertEquals("[0]", tiles(list(feedback, R.id.parents_recycler_view)));
    }
}
