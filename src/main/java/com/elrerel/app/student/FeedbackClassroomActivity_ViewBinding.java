/*
 * Binds FeedbackClassroomActivity's views. The constructor looks up twenty-one views by id in the
 * given root, checks each against its expected type and assigns it to the activity's
 * package-visible field. unbind clears every one of those fields. No click listeners are attached
 * here, because the activity sets the reply button's listener itself once data has loaded. The
 * activity must not touch these fields before the constructor runs or after unbind.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.library.common.widget.CircleImageView;
import com.elrerel.library.common.widget.SimpleRatingBar;

public class FeedbackClassroomActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields; it becomes null once unbind runs.
     */
    private FeedbackClassroomActivity target;

    public FeedbackClassroomActivity_ViewBinding(FeedbackClassroomActivity target) {
        // Uses the window's decor view as the root so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackClassroomActivity_ViewBinding(FeedbackClassroomActivity target, View source) {
        // target is stored before the lookups so unbind can reach it later.
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // text names the field in that error.
        target.nameZh = Utils.findRequiredViewAsType(source, R.id.name_zh, "field 'nameZh'", TextView.class);
        target.nameEn = Utils.findRequiredViewAsType(source, R.id.name_en, "field 'nameEn'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
        target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
        // The five rating bars and their remark text views are bound in pairs, matching the pairs
        // that updateTeacher fills.
        target.disciplineStar = Utils.findRequiredViewAsType(source, R.id.discipline_star, "field 'disciplineStar'", SimpleRatingBar.class);
        target.disciplineRemark = Utils.findRequiredViewAsType(source, R.id.discipline_remark, "field 'disciplineRemark'", TextView.class);
        target.concentrateStar = Utils.findRequiredViewAsType(source, R.id.concentrate_star, "field 'concentrateStar'", SimpleRatingBar.class);
        target.concentrateRemark = Utils.findRequiredViewAsType(source, R.id.concentrate_remark, "field 'concentrateRemark'", TextView.class);
        target.interactionStar = Utils.findRequiredViewAsType(source, R.id.interaction_star, "field 'interactionStar'", SimpleRatingBar.class);
        target.interactionRemark = Utils.findRequiredViewAsType(source, R.id.interaction_remark, "field 'interactionRemark'", TextView.class);
        target.graspStar = Utils.findRequiredViewAsType(source, R.id.grasp_star, "field 'graspStar'", SimpleRatingBar.class);
        target.graspRemark = Utils.findRequiredViewAsType(source, R.id.grasp_remark, "field 'graspRemark'", TextView.class);
        target.workStar = Utils.findRequiredViewAsType(source, R.id.work_star, "field 'workStar'", SimpleRatingBar.class);
        target.workRemark = Utils.findRequiredViewAsType(source, R.id.work_remark, "field 'workRemark'", TextView.class);
        target.teacherContent = Utils.findRequiredViewAsType(source, R.id.teacher_content, "field 'teacherContent'", TextView.class);
        // Both attachment grids are bound here. doBusiness needs them bound before it sets their
        // layout managers and adapters.
        target.teacherRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_recycler_view, "field 'teacherRecyclerView'", RecyclerView.class);
        // The parent section and the reply button are bound separately because updateTeacher shows
        // one and hides the other.
        target.parentsFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.parents_feedback_layout, "field 'parentsFeedbackLayout'", LinearLayout.class);
        target.replyTeacher = Utils.findRequiredViewAsType(source, R.id.reply_teacher, "field 'replyTeacher'", Button.class);
        target.parentsContent = Utils.findRequiredViewAsType(source, R.id.parents_content, "field 'parentsContent'", TextView.class);
        target.parentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.parents_recycler_view, "field 'parentsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedbackClassroomActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call to unbind throws even if this one
        // stops partway.
        this.target = null;

        // Nulling the fields drops the activity's references to the views. Any use of them in the
        // activity after this finds null.
        target.nameZh = null;
        target.nameEn = null;
        target.headImg = null;
        target.classTitle = null;
        target.classTime = null;
        target.disciplineStar = null;
        target.disciplineRemark = null;
        target.concentrateStar = null;
        target.concentrateRemark = null;
        target.interactionStar = null;
        target.interactionRemark = null;
        target.graspStar = null;
        target.graspRemark = null;
        target.workStar = null;
        target.workRemark = null;
        target.teacherContent = null;
        target.teacherRecyclerView = null;
        target.parentsFeedbackLayout = null;
        target.replyTeacher = null;
        target.parentsContent = null;
        target.parentsRecyclerView = null;
    }
}
