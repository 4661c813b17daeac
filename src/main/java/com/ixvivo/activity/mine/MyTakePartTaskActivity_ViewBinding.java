/*
 * Binds the activity's title and content views and registers a click listener on the back icon.
 * unbind clears the fields and removes that listener, and a second unbind throws
 * IllegalStateException.
 */
package com.ixvivo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class MyTakePartTaskActivity_ViewBinding implements Unbinder {
  private MyTakePartTaskActivity target;

  private View viewIvBaseLeft;

  @UiThread
  public MyTakePartTaskActivity_ViewBinding(MyTakePartTaskActivity target) {
    // The one-argument form searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTakePartTaskActivity_ViewBinding(MyTakePartTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    // Kept so that unbind can detach the listener from the same view.
    viewIvBaseLeft = view;
    // The listener is built with both this binding and the activity.
    view.setOnClickListener(new MyTakePartTaskClickAction(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTakePartTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.flContent = null;

    // Removing the listener releases the activity that the back view held through it.
    viewIvBaseLeft.setOnClickListener(null);
    viewIvBaseLeft = null;
  }
}
