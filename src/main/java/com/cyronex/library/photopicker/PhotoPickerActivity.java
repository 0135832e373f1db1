/*
 * Lets the user pick up to a maximum number of images from the device's external image store,
 * shown in a grid. onCreate copies the preselected paths, sizes grid cells from the screen width,
 * and loads photo paths from MediaStore once read permission is granted, asking for it first if
 * needed. Tapping a cell toggles its path in the selected list, which drives both each cell's
 * badge and the done button's count. Done returns the selected list in the order the photos were
 * picked.
 */
package com.cyronex.library.photopicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrerel.library.common.R;

import java.util.ArrayList;
import java.util.List;

/** 相册选图: 网格显示设备里的图片, 点一下选中/取消, 完成返回选中的路径 */
public class PhotoPickerActivity extends AppCompatActivity {
    private static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * All image file paths, newest first; only loadPhotos fills it.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Kept in the order each path was picked; that order gives the badge numbers and the returned
     * list.
     */
    private ArrayList<String> selected;
    private int maxCount, itemSize;
    private TextView done;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        Intent intent = getIntent();
        // When the builder left an extra unset, the defaults are 9 photos and 4 columns.
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        int column = intent.getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 4);
        ArrayList<String> origin = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        selected = origin == null ? new ArrayList<String>() : new ArrayList<>(origin);
        // Cell height equals one column's width, so cells are square; e.g. a 1080-pixel-wide
        // screen with 4 columns gives 270.
        itemSize = getResources().getDisplayMetrics().widthPixels / column;

        RecyclerView grid = findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, column));
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);

        done = findViewById(R.id.picker_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
                finish();
            }
        });
        // Shows the preselected count, e.g. 2/9, before any photo has loaded.
        updateDone();

        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // Loading then waits for onRequestPermissionsResult, and the grid stays empty until it
            // arrives.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission was asked for; a denial
        // leaves the grid empty and only shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadPhotos() {
        // Reads only the DATA column, the file path, sorted by date added so the newest images
        // come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the current list and grid as they were.
        if (cursor == null) return;
        // Cleared before filling, so loading twice does not duplicate entries.
        photos.clear();
        while (cursor.moveToNext()) {
            photos.add(cursor.getString(0));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void toggle(String path) {
        // remove returns true when the path was already picked, which is the deselect case; only
        // adding is limited by maxCount.
        if (!selected.remove(path)) {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, "最多只能选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        // Every cell is rebound because deselecting one photo shifts the numbers of all photos
        // picked after it, e.g. removing the first of three renumbers 2 and 3 as 1 and 2.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView check;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.picker_photo);
            check = itemView.findViewById(R.id.picker_check);
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false);
            // Overrides the inflated height so each row matches itemSize; the width comes from the
            // grid column.
            view.getLayoutParams().height = itemSize;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            final String path = photos.get(position);
            Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(holder.photo);
            // Looked up in the selected list on every bind; -1 means not picked and gives an empty
            // badge on the dim background.
            int index = selected.indexOf(path);
            // 选中的显示第几张
            holder.check.setText(index < 0 ? "" : String.valueOf(index + 1));
            holder.check.setBackgroundColor(index < 0 ? 0x66000000 : 0xFFFF8A1F);
            // A new listener on each bind captures this cell's current path, so a recycled holder
            // always toggles the photo it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
