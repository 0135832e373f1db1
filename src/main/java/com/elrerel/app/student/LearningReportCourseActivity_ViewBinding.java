/*
 * Connects LearningReportCourseActivity's three annotated view fields to the views in its layout
 * and disconnects them again. Each lookup finds the view by id under the given root and casts it
 * to the field's type, failing with an exception that names the field if the view is absent or of
 * another type. unbind nulls the fields and may run only once; a second call throws.
 */
package com.elrerel.app.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class LearningReportCourseActivity_ViewBinding implements Unbinder {
  private LearningReportCourseActivity target;

  @UiThread
  public LearningReportCourseActivity_ViewBinding(LearningReportCourseActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningReportCourseActivity_ViewBinding(LearningReportCourseActivity target,
      View source) {
    this.target = target;

    target.loadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'loadingRecyclerView'", RecyclerView.class);
    target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningReportCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingRecyclerView = null;
    target.loadStateLayout = null;
    target.swipeToLoadLayout = null;
  }
}
