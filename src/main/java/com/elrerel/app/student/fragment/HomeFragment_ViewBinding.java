/*
 * Generated view binding for HomeFragment. The constructor looks up the three annotated views in
 * the root view, stores them in the fragment's fields and attaches a debouncing click listener to
 * each of the six menu views, each of which calls onViewClicked. It keeps its own references to
 * the menu views, so unbind can detach their listeners and then clear every field it set.
 */
package com.elrerel.app.student.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.library.banner.ConvenientBanner;
import com.elrerel.app.student.R;
import com.elrerel.library.common.widget.ScrollEntryView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View menuHomeworkView;
  private View menuFeedbackView;
  private View menuTimetableView;
  private View menuLiveView;
  private View menuOnlineView;
  private View menuVipView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or of
    // another type, so layout mismatches show up at bind time.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.scrollEntryView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollEntryView'", ScrollEntryView.class);
    target.llShowHome = Utils.findRequiredViewAsType(source, R.id.ll_show_home, "field 'llShowHome'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_homework, "method 'onViewClicked'");
    menuHomeworkView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before the previous one is
    // let through, then passes on the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feedback, "method 'onViewClicked'");
    menuFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_timetable, "method 'onViewClicked'");
    menuTimetableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_live, "method 'onViewClicked'");
    menuLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_online, "method 'onViewClicked'");
    menuOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_vip, "method 'onViewClicked'");
    menuVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields, so fragment code that runs after unbind sees null views.
    target.convenientBanner = null;
    target.scrollEntryView = null;
    target.llShowHome = null;

    // Detaches each click listener before dropping the reference, so the menu views no longer call
    // into the fragment.
    menuHomeworkView.setOnClickListener(null);
    menuHomeworkView = null;
    menuFeedbackView.setOnClickListener(null);
    menuFeedbackView = null;
    menuTimetableView.setOnClickListener(null);
    menuTimetableView = null;
    menuLiveView.setOnClickListener(null);
    menuLiveView = null;
    menuOnlineView.setOnClickListener(null);
    menuOnlineView = null;
    menuVipView.setOnClickListener(null);
    menuVipView = null;
  }
}
