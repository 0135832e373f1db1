/*
 * Finds the list, state layout and swipe layout of HomeContentActivity by id, stores them into its
 * fields, and clears them on unbind.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class HomeContentActivity_ViewBinding implements Unbinder {
  private HomeContentActivity target;

  public HomeContentActivity_ViewBinding(HomeContentActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeContentActivity_ViewBinding(HomeContentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRecyclerView'", RecyclerView.class);
    target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    HomeContentActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.loadStateLayout = null;
    target.swipeToLoadLayout = null;
  }
}
