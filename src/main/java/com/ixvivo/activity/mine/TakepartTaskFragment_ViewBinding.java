/*
 * Binds the fragment's RecyclerView and PtrClassicFrameLayout fields to views found by id in the
 * given root, failing if either view is missing or of the wrong type. On unbind it clears both
 * fields and its own target reference.
 */
package com.ixvivo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixvivo.R;

public class TakepartTaskFragment_ViewBinding implements Unbinder {
  private TakepartTaskFragment target;

  @UiThread
  public TakepartTaskFragment_ViewBinding(TakepartTaskFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ts, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakepartTaskFragment target = this.target;
    // A second unbind, after the target has been cleared, throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
