/*
 * Looks up the gold count text, the reward list, the load-state layout and the swipe layout of
 * MyRewardActivity by id through ButterKnife, and clears them in unbind. The one-argument form
 * searches the activity window's decor view. findRequiredViewAsType stops with an error if any id
 * is missing or the view found has a different type.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  public MyRewardActivity_ViewBinding(MyRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    target.goldNumber = Utils.findRequiredViewAsType(source, R.id.gold_number, "field 'goldNumber'", TextView.class);
    // The list uses the same swipe_recycler_view, load_state_layout and swipe_load_layout ids as
    // the homework list screens.
    target.rewardRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'rewardRecyclerView'", RecyclerView.class);
    target.loadingStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadingStateLayout'", LoadStateLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    MyRewardActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goldNumber = null;
    target.rewardRecyclerView = null;
    target.loadingStateLayout = null;
    target.swipeToLoadLayout = null;
  }
}
