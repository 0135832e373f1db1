/*
 * Finds the radio group and its two buttons of PastWorkActivity by id through ButterKnife, and
 * clears the fields in unbind. The one-argument constructor uses the activity window's decor view
 * as the search root, and a missing or mistyped view stops construction.
 */
package com.elrerel.app.student;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PastWorkActivity_ViewBinding implements Unbinder {
  private PastWorkActivity target;

  public PastWorkActivity_ViewBinding(PastWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PastWorkActivity_ViewBinding(PastWorkActivity target, View source) {
    this.target = target;

    target.rgPastWork = Utils.findRequiredViewAsType(source, R.id.rg_past_work, "field 'rgPastWork'", RadioGroup.class);
    target.rbAllPastWork = Utils.findRequiredViewAsType(source, R.id.rb_all_past_work, "field 'rbAllPastWork'", RadioButton.class);
    target.rbPastWork = Utils.findRequiredViewAsType(source, R.id.rb_past_work, "field 'rbPastWork'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PastWorkActivity target = this.target;
    // Setting target to null before the fields are cleared makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgPastWork = null;
    target.rbAllPastWork = null;
    target.rbPastWork = null;
  }
}
