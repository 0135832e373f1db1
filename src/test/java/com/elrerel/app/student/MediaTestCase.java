package com.elrerel.app.student;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elrerel.library.common.adapter.AttachmentAdapter;
import com.elrerel.library.common.bean.AttachmentBean;
import com.elrerel.library.common.view.CustomRecordActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the study, feedback and media tests: focused screens, list rows, the device's pictures and camera. */
public abstract class MediaTestCase extends AppTestCase {

    protected static <T extends Activity> T showNext(Class<T> type) {
        return show(type, started(type));
    }

    protected static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Types of an attachment grid's tiles in order ("0" photo, "1" video, "2" audio), add tiles by their key. */
    protected static String tiles(RecyclerView grid) {
        List<String> types = new ArrayList<>();
        for (AttachmentBean bean : ((AttachmentAdapter) grid.getAdapter()).getAllItem()) {
            types.add(bean.getPath().startsWith("add") ? bean.getPath() : bean.getType());
        }
        return types.toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static String write(File file, int size) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    /** Puts pictures on the device through the media store. */
    protected static void pictures(int n) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 1; i <= n; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            try (Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                write(new File(cursor.getString(0)), 256);
            }
        }
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    protected static void giveBack(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Records a video on the screen the caller opened; the camera writes the file. */
    protected static CustomRecordActivity recordVideo(Intent started) {
        CustomRecordActivity record = show(CustomRecordActivity.class, started);
        record.findViewById(R.id.record_button).performClick();
        record.findViewById(R.id.record_button).performClick();
        write(new File(shadowOf(record).getResultIntent().getStringExtra("filePath")), 4096);
        return record;
    }

    /** Holds the record button of the recording dialog for over three seconds, then lets go on it. */
    protected static void recordAudio() {
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = dialog.getContentView().findViewById(R.id.start_recording);
        touch(button, MotionEvent.ACTION_DOWN);
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 3200);
        touch(button, MotionEvent.ACTION_UP);
        assertFalse(dialog.isShowing());
    }

    protected static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
    }
}
