/*
 * Shows a teacher's classroom feedback for one lesson and, if present, the parent's reply.
 * doBusiness prepares two read-only attachment grids and the five rating bars. The first time the
 * window gains focus, the screen shows a loading dialog and requests the feedback detail using the
 * id and role from the launching Intent. onSuccess fills the views through updateTeacher. If there
 * is no parent reply, a button opens FeedbackRespondActivity; a RESULT_OK return with REQUEST_CODE
 * triggers a fresh request that redraws the screen.
 */
package com.elrerel.app.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.adapter.AttachmentAdapter;
import com.elrerel.library.common.bean.FeedBacksBean;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.VariedUtils;
import com.elrerel.library.common.widget.CircleImageView;
import com.elrerel.library.common.widget.SimpleRatingBar;

public class FeedbackClassroomActivity extends AppActivity implements TreatmentListener {
    TextView nameZh;
    TextView nameEn;
    CircleImageView headImg;
    TextView classTitle;
    TextView classTime;
    SimpleRatingBar disciplineStar;
    TextView disciplineRemark;
    SimpleRatingBar concentrateStar;
    TextView concentrateRemark;
    SimpleRatingBar interactionStar;
    TextView interactionRemark;
    SimpleRatingBar graspStar;
    TextView graspRemark;
    SimpleRatingBar workStar;
    TextView workRemark;
    TextView teacherContent;
    RecyclerView teacherRecyclerView;
    LinearLayout parentsFeedbackLayout;
    Button replyTeacher;
    TextView parentsContent;
    RecyclerView parentsRecyclerView;

    AttachmentAdapter teacherAdapter;
    AttachmentAdapter parentsAdapter;

    FeedBacksBean feedBacksBean;
    /**
     * The forward to the reply screen and the check in onActivityResult both use this value, so
     * they must stay the same.
     */
    int REQUEST_CODE = 100;

    @Override
    public void doBusiness(Context mContext) {
        teacherAdapter = new AttachmentAdapter(this);
        teacherAdapter.setEditMode(false);
        // Shows attachments in four columns. Nested scrolling is turned off so the grid moves with
        // the page instead of scrolling on its own.
        teacherRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        teacherRecyclerView.setAdapter(teacherAdapter);
        teacherRecyclerView.setNestedScrollingEnabled(false);

        parentsAdapter = new AttachmentAdapter(this);
        parentsAdapter.setEditMode(false);
        parentsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        parentsRecyclerView.setAdapter(parentsAdapter);
        parentsRecyclerView.setNestedScrollingEnabled(false);

        // All five bars are put into indicator mode before any rating arrives.
        disciplineStar.setIndicator(true);
        concentrateStar.setIndicator(true);
        interactionStar.setIndicator(true);
        graspStar.setIndicator(true);
        workStar.setIndicator(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // flag comes from the base activity. Loading only while it is set, then clearing it, means
        // later focus changes (returning from another screen, closing a dialog) skip the reload.
        // The loading dialog is anchored to toolbarTitle.
        if (hasFocus && flag) {
            messageDialog.showLoading(toolbarTitle);
            requestData();
            flag = false;
        }
    }

    private void requestData() {
        String id = getIntent().getStringExtra("dataValueA");
        String role = getIntent().getStringExtra("dataValueB");
        // The first argument is passed empty. id and role come from the extras "dataValueA" and
        // "dataValueB", and the result is delivered to this listener.
        HttpUtils.getInstance().feedBacksDetail("", id, role, this);
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {
        // Kept in a field because the reply button sends this bean to the reply screen.
        feedBacksBean = (FeedBacksBean) entity;
        updateTeacher(feedBacksBean);
        // The dialog is dismissed only on success; on failure it stays open and shows the message
        // instead.
        messageDialog.dismiss();
    }

    private void updateTeacher(FeedBacksBean entity) {
        nameZh.setText(entity.getZh_name());
        nameEn.setText(entity.getEn_name());
        classTitle.setText(entity.getCourse_title());
        classTime.setText(entity.getTime());


        // Loads the avatar as a bitmap scaled to 140×140 and caches the source data on disk.
        Glide.with(this).load(entity.getHeadimg()).asBitmap().override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headImg);

        // Each bar shows its star value, and the remark beside it comes from VariedUtils.getRemark
        // for that same value.
        disciplineStar.setRating(entity.getDiscipline_star());
        disciplineRemark.setText(VariedUtils.getRemark(entity.getDiscipline_star()));

        concentrateStar.setRating(entity.getConcentrate_star());
        concentrateRemark.setText(VariedUtils.getRemark(entity.getConcentrate_star()));

        interactionStar.setRating(entity.getInteraction_star());
        interactionRemark.setText(VariedUtils.getRemark(entity.getInteraction_star()));

        graspStar.setRating(entity.getGrasp_star());
        graspRemark.setText(VariedUtils.getRemark(entity.getGrasp_star()));

        workStar.setRating(entity.getWork_star());
        workRemark.setText(VariedUtils.getRemark(entity.getWork_star()));

        teacherContent.setText(entity.getTeacher_content());

        // Teacher attachments are cleared first so a reload after replying does not append a
        // second copy.
        teacherAdapter.clearAllItem();
        teacherAdapter.addItem(entity.getTeacher_attachment());
        teacherAdapter.initVideo(entity.getTeacher_video());

        // A parent_time of 0 means there is no parent reply, so the reply section is hidden and
        // the reply button shown. Any other value shows the parent's text, attachments and student
        // video instead.
        if (entity.getParent_time() == 0) {
            parentsFeedbackLayout.setVisibility(View.GONE);
            replyTeacher.setVisibility(View.VISIBLE);
            replyTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field rather than entity, so the button sends whichever bean the
                    // latest load stored.
                    getOperation().addParameter("dataValueA", feedBacksBean)
                            .forward(FeedbackRespondActivity.class, REQUEST_CODE);
                }
            });
        } else {
            replyTeacher.setVisibility(View.GONE);
            parentsFeedbackLayout.setVisibility(View.VISIBLE);
            parentsContent.setText(entity.getParent_content());
            parentsAdapter.addItem(entity.getParent_attachment());
            parentsAdapter.initVideo(entity.getStudent_video());
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Shows the server message in the loading dialog, which is still open.
        messageDialog.setMsgContent(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the reply screen returned RESULT_OK for this request code.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // Both adapters are released before the base class's onDestroy runs.
        teacherAdapter.destroy();
        parentsAdapter.destroy();
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback_classroom;
    }

}
