/*
 * Binds three ButterKnife fields of ModifyUserInfoActivity to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * looks up each id under the given root and fails if a view is missing or of the wrong type. A
 * second unbind call throws IllegalStateException.
 */
package com.ixvivo.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  private ModifyUserInfoActivity target;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target, View source) {
    this.target = target;

    target.mTvOrgDes = Utils.findRequiredViewAsType(source, R.id.tv_org_des, "field 'mTvOrgDes'", TextView.class);
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mLlcollege = Utils.findRequiredViewAsType(source, R.id.ll_unviersity, "field 'mLlcollege'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is how a repeated unbind is detected.
    this.target = null;

    target.mTvOrgDes = null;
    target.mTvOrgName = null;
    target.mLlcollege = null;
  }
}
