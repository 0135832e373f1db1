/*
 * Lets a student answer a teacher's feedback entry with text, photos and one media file, then
 * submits the answer and closes the screen. The reply button runs replyTeacher, which starts the
 * first step that applies. With a media file, it fetches an upload token (code 200) and uploads
 * the file to Qiniu. Photos are then uploaded (code 101), and the final feedback submit (code 102)
 * finishes the activity with RESULT_OK. The steps share bean, vPath, photosAdapter and
 * messageDialog, and each step is started from the callback of the one before it, so the order is
 * fixed.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.cyronex.library.okhttp.util.EncryptUtil;
import com.cyronex.library.photopicker.PhotoPicker;
import com.cyronex.library.photopicker.PhotoPreview;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.ApplicationCom;
import com.elrerel.library.common.adapter.AttachmentAdapter;
import com.elrerel.library.common.bean.AttachmentBean;
import com.elrerel.library.common.bean.FeedBacksBean;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.UriUtils;
import com.elrerel.library.common.utils.VariedUtils;
import com.elrerel.library.common.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import butterknife.BindView;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackRespondActivity extends AppActivity implements TreatmentListener, EasyPermissions.PermissionCallbacks, PopupWindow.OnDismissListener {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name_zh)
    TextView nameZh;
    @BindView(R.id.name_en)
    TextView nameEn;
    @BindView(R.id.class_title)
    TextView classTitle;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.feedback_number)
    TextView feedbackNumber;
    @BindView(R.id.photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.reply_teacher)
    Button replyTeacher;

    /**
     * Holds both the photo attachments and the single media item (getMediaBean); what it holds
     * decides which upload path replyTeacher takes.
     */
    AttachmentAdapter photosAdapter;
    /**
     * The feedback entry passed in under "dataValueA"; it supplies class id and lesson date for
     * the submit and carries the uploaded video URL from the Qiniu callback to the later submit.
     */
    FeedBacksBean bean;
    /**
     * Set in replyTeacher before the token request so that onSuccess with code 200 knows which
     * file to upload.
     */
    String vPath;

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback_respond;
    }

    @Override
    public void doBusiness(Context mContext) {
        photosAdapter=new AttachmentAdapter(this);
        // Attachments are laid out in a four-column grid.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        photoRecyclerView.setAdapter(photosAdapter);

        bean= (FeedBacksBean) getIntent().getSerializableExtra("dataValueA");
        if(bean!=null){
            nameZh.setText(bean.getZh_name());
            nameEn.setText(bean.getEn_name());
            classTitle.setText(bean.getCourse_title());
            classTime.setText(bean.getTime());

            // The teacher's head image is scaled to 140x140 with the source cached on disk;
            // ic_head shows while loading and on error.
            Glide.with(this).load(bean.getHeadimg())
                    .asBitmap().override(140,140)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head).into(headImg);
        }

        feedbackContent.addTextChangedListener(VariedUtils.getTextAudioMediaWatcher(replyTeacher,feedbackNumber,feedbackContent,photosAdapter));
        photosAdapter.registerTextAudioMediaDataObserver(replyTeacher,feedbackContent);

        // The dialog's onDismiss callback restores full window alpha.
        messageDialog.setOnDismissListener(this);
        replyTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyTeacher();
            }
        });
    }

    /**
     * Picks the first case that holds: media present, photos present, text present, else the
     * content_null message. For example, media, two photos and text go token, video upload, photo
     * upload, submit, in that order.
     */
    private void replyTeacher(){
        String content = feedbackContent.getText().toString().trim();
        if (photosAdapter.getMediaBean() != null) {
            messageDialog.showLoading(toolbarTitle,R.string.upload_attachment);
            vPath=photosAdapter.getMediaBean().getPath();
            // If the path check fails, the dialog closes and nothing is sent.
            if (VariedUtils.checkPath(this, vPath))//判断文件路径
                HttpUtils.getInstance().getQiniuToken(this);
            else messageDialog.dismiss();
        } else if (photosAdapter.getAttachment().size() > 0) {
            messageDialog.showLoading(toolbarTitle,R.string.upload_attachment);
            HttpUtils.getInstance().uploadFile(photosAdapter.getAttachment(), this);
        } else if (!TextUtils.isEmpty(content)) {
            messageDialog.showLoading(toolbarTitle,R.string.submit_info);
            final String classId = String.valueOf(bean.getClass_id());
            // Text-only submit, so photos and video are sent as empty strings.
            HttpUtils.getInstance().parentFeedback(classId, bean.getLesson_date(),
                    content, "", "", this);
        } else {
            // The loading dialog is reused here just to show the content_null message; nothing is
            // sent.
            messageDialog.showLoading(toolbarTitle, R.string.content_null);
        }
    }

    @Override
    public void onDismiss() {
        messageDialog.setBackgroundAlpha(1f);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Code 200 is the token request, so the result is taken as the Qiniu upload token.
        if (requestCode == 200) {
            final String token = result.toString();
            final File file = new File(vPath);
            // The stored name is the MD5 of the current time in milliseconds plus the lowercased
            // extension. "clip.MP4" gives ".mp4"; a name with no dot gives lastIndexOf -1, so
            // "clip" gives ".clip".
            String tempName = String.valueOf(System.currentTimeMillis());
            String suffix = "." + file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
            try {
                // If hashing throws, the raw millisecond string stays as the base name.
                tempName = EncryptUtil.MD5StringTo32Bit(tempName, false) + suffix;
            } catch (Exception e) {
                tempName += suffix;
                e.printStackTrace();
            }
            final String fileName = tempName;
            ApplicationCom.getUploadManager().put(file, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        final String content = feedbackContent.getText().toString().trim();
                        // The returned key is turned into a full URL and kept on bean, because the
                        // photo step may run before the submit that needs it.
                        bean.setStudent_video(AppConstant.URL_QINIU_HOST + key);
                        // Photos still pending go up next, and their callback (code 101) submits
                        // together with this video; with no photos, the video is submitted at
                        // once.
                        if (photosAdapter.getAttachment().size() > 0) {
                            messageDialog.showLoading(toolbarTitle, R.string.upload_attachment);
                            HttpUtils.getInstance().uploadFile(photosAdapter.getAttachment(), FeedbackRespondActivity.this);
                        } else {
                            messageDialog.showLoading(toolbarTitle,R.string.submit_info);
                            final String classId = String.valueOf(bean.getClass_id());
                            HttpUtils.getInstance().parentFeedback(classId, bean.getLesson_date(),
                                    content, "", bean.getStudent_video(), FeedbackRespondActivity.this);
                        }
                    } else {
                        // The flow stops here with the error shown in the dialog; nothing further
                        // is sent.
                        messageDialog.setMsgContent("上传视频失败");
                    }
                }
            }, null);
        } else if (requestCode == 101) {
            // The photo upload arrives here with or without a video before it. Without a video
            // selected, the video sent is empty, as on the text-only path.
            messageDialog.setLoadingMsg(R.string.submit_info);
            final String content = feedbackContent.getText().toString().trim();
            final String classId = String.valueOf(bean.getClass_id());
            // result is the photo value returned by uploadFile and is sent as the photo field.
            HttpUtils.getInstance().parentFeedback(classId, bean.getLesson_date(),
                    content, result.toString(), photosAdapter.getMediaBean() != null ? bean.getStudent_video() : "", this);
        } else if (requestCode == 102) {
            // Code 102 is a successful feedback submit: the dialog closes and RESULT_OK is
            // returned to the caller.
            messageDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // Any failed step (token, photo upload or submit) ends the flow and shows its message in
        // the dialog.
        messageDialog.setMsgContent(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview both return the full selection, so the list is rebuilt from scratch
        // rather than appended; a photo removed in preview disappears.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                List<AttachmentBean> attachments = new ArrayList<>();
                photosAdapter.setSelectPhotos(selectedPhotos);
                photosAdapter.clearAllItem();
                for (String photoUrl : selectedPhotos) {
                    attachments.add(new AttachmentBean(photoUrl));
                }
                photosAdapter.addItem(attachments);
            }
        } else if (resultCode == RESULT_OK && requestCode == AttachmentAdapter.REQUEST_CODE_CAMERA) {
            // The camera result returns a path in the "filePath" extra, while the album result
            // returns a content Uri that UriUtils turns into a path; both go to addMedia.
            String filePath = data.getStringExtra("filePath");
            photosAdapter.addMedia(filePath);
        } else if (resultCode == RESULT_OK && requestCode == AttachmentAdapter.REQUEST_CODE_ALBUM) {
            String filePath = UriUtils.getPath(this, data.getData());
            photosAdapter.addMedia(filePath);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base class tears down.
        photosAdapter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 100 is handled: if a permission was denied for good, a dialog points
        // the user to app settings; otherwise nothing happens.
        if (requestCode == 100) {
            // 不再提示使用
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("需要开启相关权限")
                        .setRationale(getString(R.string.permissions))
                        .setPositiveButton(getString(R.string.setting)).build().show();
            }
        }
    }

}
