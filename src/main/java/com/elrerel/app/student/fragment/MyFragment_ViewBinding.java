/*
 * Connects MyFragment to its views: four profile views are looked up by id into the fragment's
 * fields, and four rows send their clicks to target.onViewClicked. unbind clears the fields and
 * the click listeners, and may run only once.
 */
package com.elrerel.app.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrerel.app.student.R;
import com.elrerel.library.common.widget.CircleImageView;

/**
 * Binds MyFragment's profile views and its four link rows to onViewClicked.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View[] clickViews;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the quoted field in the message.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userNameZh = Utils.findRequiredViewAsType(source, R.id.user_name_cn, "field 'userNameZh'", TextView.class);
    target.userNameEn = Utils.findRequiredViewAsType(source, R.id.user_name_en, "field 'userNameEn'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'address'", TextView.class);
    // All four rows share one handler, and onViewClicked tells them apart by the view it receives.
    // clickViews keeps the views so unbind can detach their listeners.
    int[] ids = {R.id.user_info_layout, R.id.user_setting, R.id.user_award, R.id.user_work};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // DebouncingOnClickListener ignores repeated clicks that arrive before the current click has
      // been handled.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userNameZh = null;
    target.userNameEn = null;
    target.address = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
