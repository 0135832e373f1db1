/*
 * Connects the three view fields of MyHomeworkSpeechActivity to views in its layout through
 * ButterKnife, and clears them again in unbind. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType fails at once if an id is missing or the view found
 * has a different type.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;

public class MyHomeworkSpeechActivity_ViewBinding implements Unbinder {
  private MyHomeworkSpeechActivity target;

  public MyHomeworkSpeechActivity_ViewBinding(MyHomeworkSpeechActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHomeworkSpeechActivity_ViewBinding(MyHomeworkSpeechActivity target, View source) {
    this.target = target;

    target.homeworkRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'homeworkRecyclerView'", RecyclerView.class);
    target.swipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'swipeLoadLayout'", SwipeToLoadLayout.class);
    target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
  }

  @Override
  public void unbind() {
    MyHomeworkSpeechActivity target = this.target;
    // Unbinding may happen only once: the target reference is cleared first, so a second call
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkRecyclerView = null;
    target.swipeLoadLayout = null;
    target.loadStateLayout = null;
  }
}
