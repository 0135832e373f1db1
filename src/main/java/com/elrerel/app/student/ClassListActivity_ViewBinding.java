/*
 * Binds ClassListActivity's three view fields to views found by id in its layout and sets them
 * back to null on unbind. Because the activity's code uses those fields directly, binding has to
 * happen before doBusiness runs.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class ClassListActivity_ViewBinding implements Unbinder {
	private ClassListActivity target;

	public ClassListActivity_ViewBinding (ClassListActivity target) {
		// With only the activity given, views are looked up under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public ClassListActivity_ViewBinding (ClassListActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
		// quoted field name is used in that error's message.
		target.learningReportRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'learningReportRecyclerView'", RecyclerView.class);
		target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
		target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
	}

	@Override
	public void unbind () {
		ClassListActivity target = this.target;
		// Unbinding works once: it clears target, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.learningReportRecyclerView = null;
		target.loadStateLayout = null;
		target.swipeToLoadLayout = null;
	}
}
