/*
 * ButterKnife view binding for the task management screen. The constructor finds the title text,
 * the recycler view and the pull-to-refresh frame, writes them into the activity's fields, and
 * attaches a click listener to the back icon. unbind() clears those fields and the listener so the
 * views can be released. It may run only once; a second call throws IllegalStateException.
 */
package com.ixvivo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixvivo.R;

public class TaskManageActivity_ViewBinding implements Unbinder {
  private TaskManageActivity target;

  private View backView;

  @UiThread
  public TaskManageActivity_ViewBinding(TaskManageActivity target) {
    // With no explicit root, views are searched in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskManageActivity_ViewBinding(final TaskManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new ButterKnifeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
