/*
 * Fills the fragment's RecyclerView and pull-to-refresh fields from an inflated view, and clears
 * them again on unbind.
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

public class MyTakepartTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private MyTakepartTaskFragment target;

  @UiThread
  public MyTakepartTaskFragment_ViewBinding(MyTakepartTaskFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws here, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ts, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTakepartTaskFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
