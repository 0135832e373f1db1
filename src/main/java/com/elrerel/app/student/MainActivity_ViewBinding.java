/*
 * Binds MainActivity's navigation bar field to the view with id home_navigation_bar and clears it
 * on unbind. The lookup throws if the view is missing or of another type; unbind may run once, and
 * a second call throws because the target was already nulled.
 */
package com.elrerel.app.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.navigation.BottomNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.homeNavigationBar = Utils.findRequiredViewAsType(source, R.id.home_navigation_bar, "field 'homeNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeNavigationBar = null;
  }
}
