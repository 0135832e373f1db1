/*
 * Binds the recycler view, the swipe layout and the load-state layout of
 * MyHomeworkSpeechFilteredActivity by id through ButterKnife, and nulls them in unbind. With only
 * the activity given, the search starts at its window's decor view. A missing id or a view of the
 * wrong type makes findRequiredViewAsType fail during construction instead of later.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class MyHomeworkSpeechFilteredActivity_ViewBinding implements Unbinder {
  private MyHomeworkSpeechFilteredActivity target;

  public MyHomeworkSpeechFilteredActivity_ViewBinding(MyHomeworkSpeechFilteredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHomeworkSpeechFilteredActivity_ViewBinding(MyHomeworkSpeechFilteredActivity target,
      View source) {
    this.target = target;

    target.homeworkRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'homeworkRecyclerView'", RecyclerView.class);
    target.swipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeLoadLayout'", SwipeToLoadLayout.class);
    target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
  }

  @Override
  public void unbind() {
    MyHomeworkSpeechFilteredActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkRecyclerView = null;
    target.swipeLoadLayout = null;
    target.loadStateLayout = null;
  }
}
