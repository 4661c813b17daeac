/*
 * Butter Knife binding for ExecuteUnCheckFragment: the constructor fills two view fields from the
 * source view, and after the single allowed unbind those fields are null again.
 */
package com.ixvivo.activity.taskExecute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixvivo.R;

/**
 * Binds the review tab's list and its pull frame. unbind nulls them, and a second unbind throws.
 */
public class ExecuteUnCheckFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private ExecuteUnCheckFragment target;

  @UiThread
  public ExecuteUnCheckFragment_ViewBinding(ExecuteUnCheckFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found under source; the quoted field name
    // goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ts, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExecuteUnCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any later call stops at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
