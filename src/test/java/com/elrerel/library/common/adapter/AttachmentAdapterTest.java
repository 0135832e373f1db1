/*
 * Drives AttachmentAdapter through the photo grid of the feedback reply screen. open grants the
 * microphone and camera, makes media playable, shows the screen and returns the grid's adapter.
 * tiles prints the grid, where 0 is a photo, 2 an audio and 1 a video, and the add tiles appear by
 * name. The tests check the tile order, at most one audio and one video, add tiles that hide while
 * their kind is present or full, and the six-photo cap.
 */
package com.elrerel.library.common.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyronex.library.photopicker.PhotoPicker;
import com.cyronex.library.photopicker.PhotoPickerActivity;
import com.elrerel.app.student.FeedbackRespondActivity;
import com.elrerel.app.student.MediaTestCase;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.AttachmentBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttachmentAdapterTest extends MediaTestCase {
    /**
     * Set by open and used by tapAndReturn and the tests.
     */
    private FeedbackRespondActivity respond;
    private RecyclerView grid;

    private AttachmentAdapter open() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        playableMedia();
        respond = show(FeedbackRespondActivity.class, new Intent());
        grid = list(respond, R.id.photo_recycler_view);
        return (AttachmentAdapter) grid.getAdapter();
    }

    /** Taps a tile and answers the screen it opens with a result. */
    private void tapAndReturn(int position, Intent result) {
        row(grid, position).findViewById(R.id.message_photos).performClick();
        shadowOf(respond).receiveResult(nextScreen(), Activity.RESULT_OK, result);
    }

    @Test
    public void tilesKeepPhotosThenAudioThenVideoThenTheAddTiles() {
        AttachmentAdapter adapter = open();
        assertEquals("[addPhotos, addAudio, addMedia]", tiles(grid));
        // a recording that takes a while to prepare, tapped at once, plays when it is ready
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 1000));
        adapter.onCompleteRecord("/sdcard/voice.wav");
        // The audio tile goes first and addAudio leaves the grid.
        assertEquals("[2, addPhotos, addMedia]", tiles(grid));
        row(grid, 0).findViewById(R.id.message_photos).performClick();
        // Advancing the clock by the 1000 ms delay lets preparation finish.
        settle(1000);
        assertTrue(adapter.mMediaPlayer.isPlaying());
        // Position 2 is addMedia; the returned clip becomes video tile 1 after the audio.
        tapAndReturn(2, new Intent().putExtra("filePath", "/sdcard/clip.mp4"));
        assertEquals("[2, 1, addPhotos]", tiles(grid));
        // Position 2 is now addPhotos; the two picked photos go before the audio.
        tapAndReturn(2, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"))));
        assertEquals("[0, 0, 2, 1, addPhotos]", tiles(grid));
        // adding items again adds no second audio, video or add tile
        adapter.addItem(new ArrayList<AttachmentBean>());
        assertEquals("[0, 0, 2, 1, addPhotos]", tiles(grid));

        // Position 2 is the audio tile; removing it brings addAudio back after addPhotos.
        row(grid, 2).findViewById(R.id.message_photos_del).performClick();
        assertEquals("[0, 0, 1, addPhotos, addAudio]", tiles(grid));
        // Position 2 is now the video tile, so addMedia returns too.
        row(grid, 2).findViewById(R.id.message_photos_del).performClick();
        assertEquals("[0, 0, addPhotos, addAudio, addMedia]", tiles(grid));
        // After the deletions, an empty add still creates no second add tile.
        adapter.addItem(new ArrayList<AttachmentBean>());
        assertEquals("[0, 0, addPhotos, addAudio, addMedia]", tiles(grid));
    }

    @Test
    public void aPressThatStartsNoRecordingAddsNoAudio() {
        AttachmentAdapter adapter = open();
        // Row 1 is addAudio; after recordAudio the grid holds one audio tile and no addAudio.
        row(grid, 1).findViewById(R.id.message_photos).performClick();
        recordAudio();
        assertEquals("[2, addPhotos, addMedia]", tiles(grid));
        // Deleting the audio puts addAudio back at row 1, and tapping it shows the dialog again.
        row(grid, 0).findViewById(R.id.message_photos_del).performClick();
        row(grid, 1).findViewById(R.id.message_photos).performClick();
        assertTrue(adapter.audioDialog.isShowing());

        // without the microphone the press starts nothing, so letting go keeps the dialog and adds no audio
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        View button = adapter.audioDialog.getContentView().findViewById(R.id.start_recording);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        assertTrue(adapter.audioDialog.isShowing());
        assertEquals("[addPhotos, addAudio, addMedia]", tiles(grid));
    }

    @Test
    public void photosStopAtSixAndADeletedOneBringsTheAddTileBack() {
        // Seven pictures are offered, one more than the cap.
        pictures(7);
        AttachmentAdapter adapter = open();
        row(grid, 0).findViewById(R.id.message_photos).performClick();
        Intent pick = nextScreen();
        PhotoPickerActivity picker = show(PhotoPickerActivity.class, pick);
        RecyclerView photos = list(picker, R.id.picker_grid);
        // The seventh tap is refused with a toast, and the counter stays at six of six.
        for (int i = 0; i < 7; i++) row(photos, i).performClick();
        assertEquals("最多只能选择6张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(6/6)", text(picker, R.id.picker_done));
        picker.findViewById(R.id.picker_done).performClick();
        // giveBack returns the picker's result to the reply screen for the pick intent.
        giveBack(respond, pick, picker);
        // Six photos fill the cap, so addPhotos is hidden.
        assertEquals("[0, 0, 0, 0, 0, 0, addAudio, addMedia]", tiles(grid));

        // getAttachment lists paths in tile order. Once the first photo is deleted, the second
        // moves to index 0 and addPhotos returns.
        String second = adapter.getAttachment().get(1);
        row(grid, 0).findViewById(R.id.message_photos_del).performClick();
        assertEquals("[0, 0, 0, 0, 0, addPhotos, addAudio, addMedia]", tiles(grid));
        assertEquals(5, adapter.getAttachment().size());
        assertEquals(second, adapter.getAttachment().get(0));
    }
}
