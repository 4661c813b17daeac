/*
 * Connects IndentityDesActivity to its layout: it looks up the title, the right-hand button and
 * the editor in the window's views, stores them in the activity's fields, and sends clicks on the
 * right button and the back icon to the activity's onClick. unbind reverses this, clearing the
 * fields and listeners, and may be called once.
 */
package com.ixvivo.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class IndentityDesActivity_ViewBinding implements Unbinder {
  private IndentityDesActivity target;

  private View rightClickView;
  private View backClickView;

  @UiThread
  public IndentityDesActivity_ViewBinding(IndentityDesActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndentityDesActivity_ViewBinding(final IndentityDesActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is missing from the
    // layout.
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvMiddle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    // Kept so unbind can remove the listener later.
    rightClickView = view;
    // DebouncingOnClickListener lets only the first of several quick clicks through before passing
    // it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndentityDesActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMiddle = null;
    target.tvBaseRight = null;
    target.mEtContent = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
