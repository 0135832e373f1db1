/*
 * Follows a video from the feedback screen's attachment grid into CustomRecordActivity and back.
 * One button starts and stops recording, and the resulting .mp4 path must come back both as the
 * activity result and as the grid's media item. grant, show, list, row, nextScreen, giveBack and
 * tiles are inherited from MediaTestCase.
 */
package com.elrerel.library.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.elrerel.app.student.FeedbackRespondActivity;
import com.elrerel.app.student.MediaTestCase;
import com.elrerel.library.common.R;
import com.elrerel.library.common.adapter.AttachmentAdapter;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomRecordActivityTest extends MediaTestCase {

    @Test
    public void recordingReturnsTheVideoFilesPath() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FeedbackRespondActivity respond = show(FeedbackRespondActivity.class, new Intent());
        RecyclerView grid = list(respond, R.id.photo_recycler_view);
        // Tapping the third tile launches the recorder, whose intent nextScreen picks up.
        row(grid, 2).findViewById(R.id.message_photos).performClick();
        Intent camera = nextScreen();
        CustomRecordActivity record = show(CustomRecordActivity.class, camera);
        Button button = (Button) record.findViewById(R.id.record_button);
        button.performClick();
        assertEquals("停止录制", button.getText().toString());
        // The second click stops recording, sets the result and finishes the screen.
        button.performClick();

        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        File video = new File(shadowOf(record).getResultIntent().getStringExtra("filePath"));
        // The video must be saved straight into the app's own external Movies folder.
        assertEquals(record.getExternalFilesDir(Environment.DIRECTORY_MOVIES), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        // Hands the recorder's result back to the feedback screen as the answer to the camera
        // request.
        giveBack(respond, camera, record);
        assertEquals(video.getPath(), ((AttachmentAdapter) grid.getAdapter()).getMediaBean().getPath());
        // The grid then shows the one attachment first, followed by its add tiles.
        assertEquals("[1, addPhotos, addAudio]", tiles(grid));
    }
}
