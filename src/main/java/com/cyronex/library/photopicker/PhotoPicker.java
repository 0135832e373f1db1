/*
 * Launch helper for the grid picker. The Builder collects the preselected paths, the maximum count
 * and the column count as intent extras, and start opens PhotoPickerActivity for a result under
 * REQUEST_CODE. The chosen paths come back under KEY_SELECTED_PHOTOS, the same key that carries
 * the preselected list in.
 */
package com.cyronex.library.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** 从相册选图, 结果在 onActivityResult(REQUEST_CODE) 的 KEY_SELECTED_PHOTOS 里 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    /**
     * Also used by PhotoPreview and PhotoPagerActivity, for both the list going in and the list
     * coming back.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_GRID_COLUMN = "GRID_COLUMN";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public Builder setPhotoCount(int count) {
            intent.putExtra(EXTRA_MAX_COUNT, count);
            return this;
        }

        public Builder setGridColumnCount(int column) {
            intent.putExtra(EXTRA_GRID_COLUMN, column);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPickerActivity.class);
            // The result reaches the given activity's onActivityResult only because it is started
            // with startActivityForResult from that activity.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
