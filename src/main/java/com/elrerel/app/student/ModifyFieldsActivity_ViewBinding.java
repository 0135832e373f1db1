/*
 * Assigns ModifyFieldsActivity's text field and clear button from the views with ids tv_text and
 * btn_clear, and nulls them on unbind. Each lookup throws, naming the field, if the view is
 * missing or not of the expected type; the one-argument constructor searches the window's decor
 * view. A second unbind throws since the target is already cleared.
 */
package com.elrerel.app.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModifyFieldsActivity_ViewBinding implements Unbinder {
  private ModifyFieldsActivity target;

  @UiThread
  public ModifyFieldsActivity_ViewBinding(ModifyFieldsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyFieldsActivity_ViewBinding(ModifyFieldsActivity target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", EditText.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyFieldsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.btnClear = null;
  }
}
