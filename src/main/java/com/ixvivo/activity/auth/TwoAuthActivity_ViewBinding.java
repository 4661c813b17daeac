/*
 * ButterKnife view binding for TwoAuthActivity. The constructor looks up each view by resource id
 * in a source view and writes it into the activity's fields, and unbind sets those same fields
 * back to null. The one-argument constructor uses the window's decor view as the source, so it
 * must run after the activity's content view is set. Every lookup is required, so a missing id or
 * a view of the wrong type fails at bind time rather than on later use.
 */
package com.ixvivo.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class TwoAuthActivity_ViewBinding implements Unbinder {
  private TwoAuthActivity target;

  @UiThread
  public TwoAuthActivity_ViewBinding(TwoAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoAuthActivity_ViewBinding(TwoAuthActivity target, View source) {
    this.target = target;

    target.mRbAuthStudent = Utils.findRequiredViewAsType(source, R.id.rb_auth_student, "field 'mRbAuthStudent'", RadioButton.class);
    target.mRbAuthOrg = Utils.findRequiredViewAsType(source, R.id.rb_auth_org, "field 'mRbAuthOrg'", RadioButton.class);
    target.mRgAuth = Utils.findRequiredViewAsType(source, R.id.rg_auth, "field 'mRgAuth'", RadioGroup.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // VLeft and VRight are bound as plain Views, which is enough for the setBackgroundColor calls
    // in AuthTypeCheckListener.
    target.VLeft = Utils.findRequiredView(source, R.id.V_left, "field 'VLeft'");
    target.VRight = Utils.findRequiredView(source, R.id.V_right, "field 'VRight'");
    target.mIvBaseLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_left, "field 'mIvBaseLeft'", ImageView.class);
    target.mTvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvBaseMiddle'", TextView.class);
    target.mTvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'mTvBaseRight'", TextView.class);
    target.activityTwoAuth = Utils.findRequiredViewAsType(source, R.id.activity_two_auth, "field 'activityTwoAuth'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoAuthActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no references to these views, and reading any of these
    // fields gives null.
    target.mRbAuthStudent = null;
    target.mRbAuthOrg = null;
    target.mRgAuth = null;
    target.mFlContent = null;
    target.VLeft = null;
    target.VRight = null;
    target.mIvBaseLeft = null;
    target.mTvBaseMiddle = null;
    target.mTvBaseRight = null;
    target.activityTwoAuth = null;
  }
}
