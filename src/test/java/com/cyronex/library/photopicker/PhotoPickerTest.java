/*
 * Runs the feedback screen's photo attachment end to end: choosing two of three photos in the
 * picker, handing the result back, then deleting one photo in the preview pager. After each return
 * it compares the attachment adapter's list and its tile layout with the photos that should
 * remain, so picking, returning and deleting are checked in a single flow.
 */
package com.cyronex.library.photopicker;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elrerel.app.student.FeedbackRespondActivity;
import com.elrerel.app.student.MediaTestCase;
import com.elrerel.library.common.R;
import com.elrerel.library.common.adapter.AttachmentAdapter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhotoPickerTest extends MediaTestCase {

    @Test
    public void pickerReturnsTheChosenPhotosAndPreviewTheKeptOnes() {
        pictures(3);
        FeedbackRespondActivity respond = show(FeedbackRespondActivity.class, new Intent());
        RecyclerView grid = list(respond, R.id.photo_recycler_view);
        row(grid, 0).findViewById(R.id.message_photos).performClick();
        Intent pick = nextScreen();
        PhotoPickerActivity picker = show(PhotoPickerActivity.class, pick);
        RecyclerView photos = list(picker, R.id.picker_grid);
        assertEquals(3, count(photos));
        // Waits for the first thumbnail to be drawn before any row is clicked.
        waitFor(() -> ((ImageView) row(photos, 0).findViewById(R.id.picker_photo)).getDrawable() != null);
        row(photos, 2).performClick();
        row(photos, 0).performClick();
        // Row 0 was picked after row 2, so its badge reads 2; the done button shows 2 chosen out
        // of a limit of 6.
        assertEquals("2", text(row(photos, 0), R.id.picker_check));
        assertEquals("完成(2/6)", text(picker, R.id.picker_done));
        picker.findViewById(R.id.picker_done).performClick();
        // The picker's result list is read before it is handed back, so the adapter can be
        // compared with exactly what was returned.
        List<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        giveBack(respond, pick, picker);
        AttachmentAdapter adapter = (AttachmentAdapter) grid.getAdapter();
        assertEquals(chosen, adapter.getAttachment());
        // One tile per attached photo, followed by the three add tiles.
        assertEquals("[0, 0, addPhotos, addAudio, addMedia]", tiles(grid));

        row(grid, 1).findViewById(R.id.message_photos).performClick();
        Intent preview = nextScreen();
        PhotoPagerActivity pager = show(PhotoPagerActivity.class, preview);
        // The pager opens on the tapped photo, the second of two.
        assertEquals("2/2", text(pager, R.id.picker_index));
        pager.findViewById(R.id.picker_delete).performClick();
        assertEquals("1/1", text(pager, R.id.picker_index));
        pager.onBackPressed();
        giveBack(respond, preview, pager);
        // Only the first chosen photo is left, so the deleted one was the second.
        assertEquals(chosen.subList(0, 1), adapter.getAttachment());
        assertEquals("[0, addPhotos, addAudio, addMedia]", tiles(grid));
    }
}
