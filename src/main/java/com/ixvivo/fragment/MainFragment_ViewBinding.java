/*
 * Connects the add-task view's clicks to MainFragment.onClick through a debouncing listener.
 * unbind detaches the listener and drops both references, and it may be called only once.
 */
package com.ixvivo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View addTaskView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_add_task is missing from the layout, and the description names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_add_task, "method 'onClick'");
    addTaskView = view;
    // The debouncing listener ignores clicks that come right after a handled one, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addTaskView.setOnClickListener(null);
    addTaskView = null;
  }
}
