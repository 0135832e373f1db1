/*
 * Finds the nine views of FeedbackRespondActivity by id, stores them into its fields, and clears
 * them again on unbind.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.library.common.widget.CircleImageView;

public class FeedbackRespondActivity_ViewBinding implements Unbinder {
  private FeedbackRespondActivity target;

  public FeedbackRespondActivity_ViewBinding(FeedbackRespondActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackRespondActivity_ViewBinding(FeedbackRespondActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.nameZh = Utils.findRequiredViewAsType(source, R.id.name_zh, "field 'nameZh'", TextView.class);
    target.nameEn = Utils.findRequiredViewAsType(source, R.id.name_en, "field 'nameEn'", TextView.class);
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.feedbackNumber = Utils.findRequiredViewAsType(source, R.id.feedback_number, "field 'feedbackNumber'", TextView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    target.replyTeacher = Utils.findRequiredViewAsType(source, R.id.reply_teacher, "field 'replyTeacher'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackRespondActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call; the fields are nulled
    // after that to drop view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameZh = null;
    target.nameEn = null;
    target.classTitle = null;
    target.classTime = null;
    target.feedbackContent = null;
    target.feedbackNumber = null;
    target.photoRecyclerView = null;
    target.replyTeacher = null;
  }
}
