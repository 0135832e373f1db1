/*
 * Launch helper for the full-screen viewer. The Builder puts the photo list, the start position
 * and the delete and save button switches into an intent, and start opens PhotoPagerActivity. From
 * an Activity it starts for a result under REQUEST_CODE, so the photos left after deletion come
 * back. From any other Context it starts in a new task, and no result comes back.
 */
package com.cyronex.library.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** 大图预览, 删除后留下的图在 onActivityResult(REQUEST_CODE) 的 PhotoPicker.KEY_SELECTED_PHOTOS 里 */
public class PhotoPreview {
    public static final int REQUEST_CODE = 666;
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_SHOW_DELETE = "SHOW_DELETE";
    static final String EXTRA_SHOW_SAVE = "SHOW_SAVE";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotos(ArrayList<String> photos) {
            // Uses the picker's key, so the viewer and its result share one extra name with
            // PhotoPicker.
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int position) {
            intent.putExtra(EXTRA_CURRENT_ITEM, position);
            return this;
        }

        public Builder setShowDeleteButton(boolean show) {
            intent.putExtra(EXTRA_SHOW_DELETE, show);
            return this;
        }

        public Builder setShowSaveButton(boolean show) {
            intent.putExtra(EXTRA_SHOW_SAVE, show);
            return this;
        }

        public void start(Context context) {
            intent.setClass(context, PhotoPagerActivity.class);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
