/*
 * Manages an attachment grid of photos (type 0), one video (type 1) and one audio clip (type 2),
 * plus add tiles marked by fixed path keys. In edit mode, the add tiles open the photo picker, the
 * recording dialog or the camera recording activity, and the results come back through addItem,
 * addAudio and addMedia. sortBeans keeps the order fixed: photos first, then audio, then video,
 * then the add tiles, and it always notifies the view. Photo paths are also kept in mAttachments,
 * which feeds the picker, the preview and getAttachment. A single MediaPlayer plays the audio
 * item, and destroy must be called to release it and the cache listener.
 */
package com.elrerel.library.common.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.photopicker.PhotoPicker;
import com.cyronex.library.photopicker.PhotoPreview;
import com.elrerel.library.common.ApplicationCom;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.AttachmentBean;
import com.elrerel.library.common.dialog.RecordingDialog;
import com.elrerel.library.common.view.CustomRecordActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AttachmentAdapter extends BaseRecyclerAdapter<AttachmentBean> implements RecordingDialog.OnCompleteRecordListener, CacheListener, View.OnClickListener {
    /**
     * Request codes for the activity's onActivityResult: CAMERA is used for the recording activity
     * and ALBUM for the system video picker.
     */
    public static final int REQUEST_CODE_CAMERA = 1100;
    public static final int REQUEST_CODE_ALBUM = 1200;

    /**
     * An item whose path equals one of these keys is an add tile, not a real attachment.
     */
    final String KEY_ADD_PHOTO = "addPhotos";
    final String KEY_ADD_AUDIO = "addAudio";
    final String KEY_ADD_MEDIA = "addMedia";
    /**
     * The photo limit, passed to the picker and checked before addItem appends the add-photo tile.
     */
    final int maxCount = 6;
    boolean isEdit = true;
    boolean isAudio = true;
    boolean isMedia = true;
    /**
     * The positions last bound for the audio and video items. In read-only mode, they shift a
     * photo's index when opening the preview.
     */
    int audioIndex = 0;
    int mediaIndex = 0;
    AnimationDrawable animationDrawable;
    /**
     * Holds photo paths only, in the same order as the photo items at the front of the grid.
     */
    ArrayList<String> mAttachments = null;
    Intent mediaIntent;
    /**
     * Both are set only for read-only content: hasAudio in addItem's non-edit branch, hasMedia in
     * initVideo.
     */
    boolean hasAudio = false;
    boolean hasMedia = false;
    AttachmentBean addPhoto;
    AttachmentBean addAudio;
    AttachmentBean addMedia;
    AttachmentBean audioBean;
    AttachmentBean mediaBean;
    /**
     * The audio item whose path is currently loaded into mMediaPlayer.
     */
    AttachmentBean playerBean;
    /**
     * isPreparing is true between prepareAsync and onPrepared. playOnPrepared records a play tap
     * made during that window.
     */
    boolean isPreparing = false;
    boolean playOnPrepared = false;
    MediaPlayer mMediaPlayer;
    RecordingDialog audioDialog;

    HttpProxyCacheServer proxy;

    public AttachmentAdapter(Activity activity) {
        super(activity);
        // Field initializers have already run here, so isAudio and isMedia are both true and all
        // three add tiles are added. setAudioMode and setMediaMode remove them later.
        mAttachments = new ArrayList<>();
        addPhoto = new AttachmentBean(KEY_ADD_PHOTO);
        addAudio = new AttachmentBean(KEY_ADD_AUDIO);
        addMedia = new AttachmentBean(KEY_ADD_MEDIA);
        audioDialog = new RecordingDialog(activity);
        mMediaPlayer = new MediaPlayer();
        audioDialog.setOnCompleteRecordListener(this);
        addItem(addPhoto);
        if (isAudio) {
            addItem(addAudio);
        }
        if (isMedia) {
            addItem(addMedia);
        }
    }

    /**
     * Recomputes whether the submit button is enabled after every kind of change in the adapter's
     * data. Edits to the text field alone do not reach this observer.
     */
    public void registerTextAudioMediaDataObserver(final Button feedbackSubmit, final EditText feedbackContent) {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onTextAudioMediaChanged(feedbackSubmit, feedbackContent);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                onTextAudioMediaChanged(feedbackSubmit, feedbackContent);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                onTextAudioMediaChanged(feedbackSubmit, feedbackContent);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                onTextAudioMediaChanged(feedbackSubmit, feedbackContent);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                onTextAudioMediaChanged(feedbackSubmit, feedbackContent);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                onTextAudioMediaChanged(feedbackSubmit, feedbackContent);
            }
        });
    }

    private void onTextAudioMediaChanged(Button feedbackSubmit, EditText feedbackContent) {
        // Any one source is enough. For example, empty text with no photos but a recorded
        // audioBean still enables submit.
        boolean canClick = feedbackContent.getText().toString().trim().length() != 0 || mAttachments.size() > 0;
        canClick = canClick || getAudioBean() != null;
        canClick = canClick || getMediaBean() != null;
        feedbackSubmit.setEnabled(canClick);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_photos;
    }

    @Override
    public void onBindHolder(final ViewHolder holder, final int position) {
        final AttachmentBean item = getItem(position);
        // The type string must parse as an int, or binding throws. Only the values 0, 1 and 2 have
        // their own branches below.
        final int type = Integer.parseInt(item.getType());
        if (type == 2) {
            // Binding an audio item remembers its position; the player is set to its path only the
            // first time, so a rebind does not stop the playback.
            audioIndex = position;
            if (item != playerBean) {
                playerBean = item;
                initMediaPlayer(item.getPath());
            }
        }
        if (type == 1) {
            mediaIndex = position;
        }
        final ImageView imageView = holder.getView(R.id.message_photos);
        if (KEY_ADD_PHOTO.equals(item.getPath())) {
            imageView.setImageResource(R.mipmap.ic_add_photo);
            holder.getView(R.id.message_photos_del).setVisibility(View.GONE);
            // The picker preselects the current photo paths and caps the selection at 6 in a
            // 4-column grid. The result goes to the activity, not to this adapter.
            holder.getView(R.id.message_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPicker.builder()
                            .setSelected(mAttachments)
                            .setPhotoCount(maxCount)
                            .setGridColumnCount(4)
                            .start(getActivity());
                }
            });
        } else if (KEY_ADD_AUDIO.equals(item.getPath())) {
            imageView.setImageResource(R.mipmap.ic_add_audio);
            holder.getView(R.id.message_photos_del).setVisibility(View.GONE);
            holder.getView(R.id.message_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //先隐藏软键盘
                    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    audioDialog.show(view);
                }
            });
        } else if (KEY_ADD_MEDIA.equals(item.getPath())) {
            imageView.setImageResource(R.mipmap.ic_add_media);
            holder.getView(R.id.message_photos_del).setVisibility(View.GONE);
            holder.getView(R.id.message_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //先隐藏软键盘
                    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    openCamera();
                }
            });
        } else {
            // Real attachments show the delete badge only in edit mode.
            holder.getView(R.id.message_photos_del).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // Photos load from their path, while video and audio use fixed icons. The icons load
            // at immediate priority.
            Glide.with(getActivity()).load(type == 0 ? item.getPath() : (type == 1 ? R.mipmap.ic_video_play : R.mipmap.ic_audio_e)).
                    asBitmap().thumbnail(0.1f)
                    .dontAnimate().dontTransform()
                    .placeholder(R.mipmap.ic_occupied)
                    .error(R.mipmap.ic_occupied)
                    .priority(type == 0 ? Priority.NORMAL : Priority.IMMEDIATE)
                    .into(imageView);
            if (isEdit) {
                holder.getView(R.id.message_photos_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After the item is removed, the matching add tile is restored. The
                        // add-photo tile may already be present below the limit, so it is added
                        // only if missing. Removing the photo path by the same position relies on
                        // photos holding the first positions, which sortBeans keeps.
                        removeItem(position);
                        if (type == 0) {
                            if (!getAllItem().contains(addPhoto)) {
                                getAllItem().add(addPhoto);
                            }
                            mAttachments.remove(position);
                        } else if (type == 2) {
                            mMediaPlayer.pause();
                            audioBean = null;
                            getAllItem().add(addAudio);
                        } else if (type == 1) {
                            mediaBean = null;
                            getAllItem().add(addMedia);
                        }
                        // Moves the restored tile back to the end and notifies the view.
                        sortBeans();
                    }
                });
            }
            holder.getView(R.id.message_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 0) {
                        // Stops the audio before the photo preview opens over it.
                        if (mMediaPlayer.isPlaying()) {
                            animationDrawable.stop();
                            mMediaPlayer.pause();
                        }
                        // In read-only mode, the preview index counts photos only. For example,
                        // with audio bound at position 0 and a photo at 1, the preview opens at
                        // index 0.
                        int currentPosition = position;
                        if (!isEdit && hasAudio) {
                            if (audioIndex < position) {
                                currentPosition = position - 1;
                            }
                        }
                        if (!isEdit && hasMedia) {
                            if (mediaIndex < position) {
                                currentPosition = position - 1;
                            }
                        }
                        PhotoPreview.builder()
                                .setPhotos(mAttachments)
                                .setCurrentItem(currentPosition)
                                .setShowDeleteButton(isEdit)
                                .setShowSaveButton(!isEdit)
                                .start(mContext);
                    } else if (type == 2) {
                        // Switches the tile to the animated drawable, which onPlayPausePressed
                        // then starts or stops.
                        ImageView imageView = holder.getView(R.id.message_photos);
                        imageView.setImageResource(R.drawable.animation_audio);
                        animationDrawable = (AnimationDrawable) imageView.getDrawable();
                        onPlayPausePressed();
                    } else if (type == 1) {
                        if (mMediaPlayer.isPlaying()) {
                            animationDrawable.stop();
                            mMediaPlayer.pause();
                        }
                        // Needs both storage permissions. Without them, it only requests them, and
                        // the tap must be repeated after they are granted.
                        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // In edit mode, the local video file opens in a viewer. On API 24 and
                            // above, it goes through a FileProvider whose authority is the package
                            // name, with a read grant. In read-only mode, the intent built in
                            // initVideo is used.
                            if (isEdit) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                File file = new File(mediaBean.getPath());
                                Uri fileUri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplication().getPackageName(), file);
                                } else {
                                    fileUri = Uri.fromFile(file);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(fileUri, "video/*");
                                getActivity().startActivity(intent);
                            } else if (mediaIntent != null) {
                                getActivity().startActivity(mediaIntent);
                            }
                        } else {
                            EasyPermissions.requestPermissions(getActivity(), "需要开启相关权限", 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads a path into the shared player. Paths containing "http" are rewritten to the cache
     * proxy's URL, so the audio streams through the proxy.
     */
    public void initMediaPlayer(String path) {
        try {
            if (path.contains("http")) {
                proxy = ApplicationCom.getProxy(getActivity());
                proxy.registerCacheListener(this, path);
                path = proxy.getProxyUrl(path);
            }
            // reset is required before setDataSource, because the same player is reused for each
            // new path.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            // Preparation is asynchronous; a tap before it ends starts the playback once prepared.
            mMediaPlayer.prepareAsync();
            // Reset for each new source so that a tap on an earlier clip does not autoplay this
            // one.
            isPreparing = true;
            playOnPrepared = false;
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPreparing = false;
                    if (playOnPrepared) {
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
            });
        } catch (IOException e) {
            // On failure, the player is left reset and unprepared, and isPreparing keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    /**
     * Relies on animationDrawable being set by the tap handler. A tap while playing pauses.
     * Otherwise, playback starts now or once prepared, and the animation starts in both cases.
     */
    private void onPlayPausePressed() {
        if (mMediaPlayer.isPlaying()) {
            animationDrawable.stop();
            mMediaPlayer.pause();
        } else {
            if (isPreparing) {
                playOnPrepared = true;
            } else {
                mMediaPlayer.start();
            }
            animationDrawable.start();
        }
    }

    /**
     * Sets up read-only video playback: an empty URL is ignored, otherwise a view intent is built
     * and a video item is added.
     */
    public void initVideo(String video) {
        if (TextUtils.isEmpty(video)) {
            return;
        }
        mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mediaIntent.setDataAndType(Uri.parse(video), "video/*");
        addMedia(video);
        hasMedia = true;
    }

    /**
     * In edit mode, this appends the add tiles: the photo tile only when every item is a photo and
     * fewer than 6 are present, e.g. 3 photos gets the tile and 6 does not. The audio and video
     * slots get their item or tile once each. In read-only mode, it only records photo paths and
     * whether audio exists.
     */
    @Override
    public void addItem(Collection<? extends AttachmentBean> list) {
        super.addItem(list);
        if (isEdit) {
            if (getItemCount() == mAttachments.size() && mAttachments.size() < maxCount) {
                getAllItem().add(addPhoto);
            }
            if (isAudio && !getAllItem().contains(audioBean == null ? addAudio : audioBean)) {
                // Each of the audio and video slots shows either the current item or its add tile,
                // never both, and only once.
                if (audioBean == null) {
                    getAllItem().add(addAudio);
                } else {
                    getAllItem().add(audioBean);
                }
            }
            if (isMedia && !getAllItem().contains(mediaBean == null ? addMedia : mediaBean)) {
                if (mediaBean == null) {
                    getAllItem().add(addMedia);
                } else {
                    getAllItem().add(mediaBean);
                }
            }
        } else {
            for (AttachmentBean bean : list) {
                if ("0".equals(bean.getType())) {
                    mAttachments.add(bean.getPath());
                } else if ("2".equals(bean.getType())) {
                    hasAudio = true;
                }
            }
        }
        // Moves the audio, video and tiles to the end and redraws.
        sortBeans();
    }

    public List<String> getAttachment() {
        // The photo paths plus the audio path, in a new list so the photo list keeps only photos.
        List<String> attachments = new ArrayList<>(mAttachments);
        if (audioBean != null) {
            attachments.add(audioBean.getPath());
        }
        return attachments;
    }

    public void setSelectPhotos(ArrayList<String> photos) {
        // Stores the given list itself, so later changes the caller makes to it show here.
        mAttachments = photos;
    }

    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        if (!isEdit) {
            // Leaving edit mode clears every item, the add tiles included, so read-only content
            // added afterwards has no tiles.
            clearAllItem();
        }
    }

    /**
     * Turning audio off removes its tile and stops addItem from re-adding it. This method does not
     * notify the view itself.
     */
    public void setAudioMode(boolean isAudio) {
        this.isAudio = isAudio;
        if (!isAudio && getAllItem().contains(addAudio)) {
            getAllItem().remove(addAudio);
        }
    }

    public void setMediaMode(boolean isMedia) {
        this.isMedia = isMedia;
        if (!isMedia && getAllItem().contains(addMedia)) {
            getAllItem().remove(addMedia);
        }
    }

    /**
     * Afterwards the player is released and cannot be used again by this adapter.
     */
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        if (proxy != null) {
            proxy.unregisterCacheListener(this);
        }
    }

    /**
     * Cache progress is not used.
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }

    @Override
    public void onCompleteRecord(String path) {
        addAudio(path);
    }

    /**
     * Makes the new path the current audio item, replaces the add-audio tile with it and re-sorts.
     */
    public void addAudio(String path) {
        audioBean = new AttachmentBean(path);
        audioBean.setType("2");
        if (getAllItem().contains(addAudio) && addAudio != null) {
            remove(addAudio);
        }
        getAllItem().add(audioBean);
        sortBeans();
    }

    /**
     * Works like addAudio, but for the single video slot.
     */
    public void addMedia(String path) {
        mediaBean = new AttachmentBean(path);
        mediaBean.setType("1");
        if (getAllItem().contains(addMedia) && addMedia != null) {
            remove(addMedia);
        }
        getAllItem().add(mediaBean);
        sortBeans();
    }

    /**
     * Each remove-and-append moves an item to the end, so the final order is photos, audio, video,
     * add-photo, add-audio, add-video. For example, [addPhoto, photo, audio] becomes [photo,
     * audio, addPhoto].
     */
    private void sortBeans() {
        if (getAllItem().contains(audioBean)) {
            getAllItem().remove(audioBean);
            getAllItem().add(audioBean);
        }
        if (getAllItem().contains(mediaBean)) {
            getAllItem().remove(mediaBean);
            getAllItem().add(mediaBean);
        }
        if (getAllItem().contains(addPhoto)) {
            getAllItem().remove(addPhoto);
            getAllItem().add(addPhoto);
        }
        if (getAllItem().contains(addAudio)) {
            getAllItem().remove(addAudio);
            getAllItem().add(addAudio);
        }
        if (getAllItem().contains(addMedia)) {
            getAllItem().remove(addMedia);
            getAllItem().add(addMedia);
        }
        notifyDataSetChanged();
    }

    private void openCamera() {
        // Recording needs both the microphone and the camera. If either is missing, only a request
        // is made with code 100, and nothing opens.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getActivity(), CustomRecordActivity.class);
            getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "需要开启相关权限", 100, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens the system picker for any openable video. The result arrives under REQUEST_CODE_ALBUM.
     */
    private void chooseVideo() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            getActivity().startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "需要开启相关权限", 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_shoot) {
            openCamera();
        } else if (v.getId() == R.id.choose_photo) {
            chooseVideo();
        }
    }

    /**
     * null means no audio has been recorded or set.
     */
    public AttachmentBean getAudioBean() {
        return audioBean;
    }

    /**
     * Sets the field only. The grid changes only on the next addItem or sortBeans.
     */
    public void setAudioBean(AttachmentBean audioBean) {
        this.audioBean = audioBean;
    }

    public AttachmentBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(AttachmentBean videoBean) {
        this.mediaBean = videoBean;
    }
}
