/*
 * Binds the main activity's views: two fields are assigned from the source view and eight
 * clickable views are wired to target.onClick. unbind clears fields and listeners and may run only
 * once.
 */
package com.ixvivo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View[] clickViews;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Fails with the quoted description if the id is missing or of another type.
    target.mLlAuth = Utils.findRequiredViewAsType(source, R.id.ll_realname_real, "field 'mLlAuth'", LinearLayout.class);
    target.mRlDistribute = Utils.findRequiredViewAsType(source, R.id.rl_distribute, "field 'mRlDistribute'", RelativeLayout.class);
    int[] ids = {R.id.iv_distribute, R.id.ll_distributer, R.id.iv_interact, R.id.ll_interact,
        R.id.ll_realname_real, R.id.ll_more_contact, R.id.iv_close, R.id.rl_distribute};
    // Keeps every wired view so unbind can remove its listener; ll_realname_real and rl_distribute
    // are both a field and a click target.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // DebouncingOnClickListener drops rapid repeat clicks before passing the view on.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlAuth = null;
    target.mRlDistribute = null;
    target = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
