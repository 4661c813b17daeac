/*
 * Connects TaskDetailInteractActivity's fields and clicks to its layout, and later releases them.
 * The constructor looks up each view under the root and throws, quoting the field or method
 * description, if an id is missing or has the wrong type. It keeps the three clickable views so
 * unbind can detach their listeners. All three listeners forward to the single target.onClick,
 * which must tell the views apart by id.
 */
package com.ixvivo.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixvivo.R;

/**
 * Binds TaskDetailInteractActivity's toolbar, list and input views and its three click handlers
 * (the input line, back and the right-hand menu) to views found under the given root.
 */
public class TaskDetailInteractActivity_ViewBinding implements Unbinder {
  private TaskDetailInteractActivity target;

  /**
   * The clickable views are kept here rather than read back from the target: unbind nulls the
   * target's fields before it clears listeners, and two of these views have no target field at
   * all.
   */
  private View viewEtAddText;

  private View viewIvBaseLeft;

  private View viewIvBaseRightExt;

  @UiThread
  public TaskDetailInteractActivity_ViewBinding(TaskDetailInteractActivity target) {
    // Uses the window's decor view as the root, so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailInteractActivity_ViewBinding(final TaskDetailInteractActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found with findRequiredView and then
    // cast, instead of being looked up as a type in one step.
    view = Utils.findRequiredView(source, R.id.et_add_text, "field 'etAddText' and method 'onClick'");
    target.etAddText = Utils.castView(view, R.id.et_add_text, "field 'etAddText'", TextView.class);
    viewEtAddText = view;
    // DebouncingOnClickListener drops a repeat click that comes before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // mVToolbar is held as a plain View, so it needs no cast.
    target.mVToolbar = Utils.findRequiredView(source, R.id.v_toolbar, "field 'mVToolbar'");
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvMiddle'", TextView.class);
    target.mRlColorBg = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'mRlColorBg'", RelativeLayout.class);
    target.mRlTooler = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlTooler'", RelativeLayout.class);
    target.mRlToolerOut = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_out, "field 'mRlToolerOut'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    viewIvBaseLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_right_ext, "method 'onClick'");
    viewIvBaseRightExt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailInteractActivity target = this.target;
    // Binding is one-shot: a second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddText = null;
    target.mPtrClassicFrameLayout = null;
    target.mRecyclerView = null;
    target.mVToolbar = null;
    target.mTvMiddle = null;
    target.mRlColorBg = null;
    target.mRlTooler = null;
    target.mRlToolerOut = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    viewEtAddText.setOnClickListener(null);
    viewEtAddText = null;
    viewIvBaseLeft.setOnClickListener(null);
    viewIvBaseLeft = null;
    viewIvBaseRightExt.setOnClickListener(null);
    viewIvBaseRightExt = null;
  }
}
