/*
 * Shows a list of image paths full screen in a ViewPager, one page per path, with a position label
 * kept in step with the pager. The list comes from the launching intent and is copied, so deleting
 * changes only this screen's copy. Every delete immediately sets that copy as the activity result,
 * and removing the last photo closes the screen. Saving loads the current image as a bitmap
 * through Glide and inserts it into the device gallery, and tapping any image closes the screen.
 */
package com.cyronex.library.photopicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrerel.library.common.R;

import java.util.ArrayList;

/** 大图预览: 左右翻看, 可删除(返回留下的路径)或保存到相册 */
public class PhotoPagerActivity extends AppCompatActivity {
    /**
     * Mutable copy of the intent's list; the adapter, the label and both buttons all read and
     * change this one list.
     */
    private ArrayList<String> photos;
    private ViewPager pager;
    private TextView index;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created on demand and not recycled; destroyItem removes them again.
            ImageView image = new ImageView(PhotoPagerActivity.this);
            Glide.with(PhotoPagerActivity.this).load(photos.get(position)).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so after
            // a delete the remaining photos shift into place instead of the old page staying on
            // screen.
            return POSITION_NONE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_pager_activity);
        Intent intent = getIntent();
        ArrayList<String> origin = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        // A missing extra gives an empty list, so the label reads 0/0 and both buttons do nothing.
        photos = origin == null ? new ArrayList<String>() : new ArrayList<>(origin);

        index = findViewById(R.id.picker_index);
        pager = findViewById(R.id.picker_pager);
        pager.setAdapter(adapter);
        // Set after the adapter so the pages exist; ViewPager clamps an out-of-range start index
        // to the valid range.
        pager.setCurrentItem(intent.getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // The page listener is added after the initial setCurrentItem, so the first label has to
        // be set here.
        updateIndex();

        View delete = findViewById(R.id.picker_delete);
        // When the extras are absent, delete defaults to shown and save defaults to hidden.
        delete.setVisibility(intent.getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.isEmpty()) return;
                photos.remove(pager.getCurrentItem());
                // The result is set on every delete, not only on exit, so leaving at any point
                // returns the current remaining list; removing the last photo returns an empty
                // list.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
                if (photos.isEmpty()) {
                    finish();
                    return;
                }
                // ViewPager clamps its current index to the new count; e.g. deleting page 3 of 3
                // leaves 2/2, and deleting page 2 of 3 shows the former third photo as 2/2.
                adapter.notifyDataSetChanged();
                updateIndex();
            }
        });

        View save = findViewById(R.id.picker_save);
        save.setVisibility(intent.getBooleanExtra(PhotoPreview.EXTRA_SHOW_SAVE, false) ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) savePhoto(photos.get(pager.getCurrentItem()));
            }
        });
    }

    private void updateIndex() {
        // The label is one-based, e.g. index 0 of 5 reads 1/5, and an empty list reads 0/0.
        index.setText((photos.isEmpty() ? 0 : pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void savePhoto(String path) {
        // asBitmap makes Glide decode the path into a Bitmap, which is what MediaStore.insertImage
        // takes.
        Glide.with(this).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // insertImage returns null when the insert fails, which picks the failure toast;
                // the time-based title differs between saves.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), resource,
                        "photo_" + System.currentTimeMillis(), null);
                Toast.makeText(PhotoPagerActivity.this, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(PhotoPagerActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
