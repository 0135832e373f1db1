/*
 * Looks up three required views of a StudentCourseActivity by id, stores them in its fields, and
 * sets them back to null on unbind. The one-argument constructor searches the activity's whole
 * window decor view.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class StudentCourseActivity_ViewBinding implements Unbinder {
    private StudentCourseActivity target;

    public StudentCourseActivity_ViewBinding(StudentCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudentCourseActivity_ViewBinding(StudentCourseActivity target, View source) {
        this.target = target;

        // Each ButterKnife lookup throws if the id is missing or the view has another type, and
        // the quoted field name appears in that error message.
        target.loadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'loadingRecyclerView'", RecyclerView.class);
        target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    public void unbind() {
        StudentCourseActivity target = this.target;
        // Clearing target before the fields means a second unbind call fails here, so each binding
        // can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingRecyclerView = null;
        target.loadStateLayout = null;
        target.swipeToLoadLayout = null;
    }
}
