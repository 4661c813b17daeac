/*
 * Connects MyWalletActivity's bound fields and its single onClick method to views found under the
 * activity's decor view or a given root. Each of the three clickable views gets a
 * DebouncingOnClickListener that forwards to target.onClick, which then switches on the view id.
 * unbind nulls the fields and removes the listeners; it works once, and a second call throws
 * IllegalStateException.
 */
package com.ixvivo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewTvBaseRight;

  private View viewIvBaseLeft;

  private View viewWithdrawConfirm;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the window's root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the given field, if the id is missing or has the wrong
    // type.
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", LinearLayout.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    // tv_base_right is both a field and a click source, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    viewTvBaseRight = view;
    // The debouncing listener ignores clicks that come too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    viewIvBaseLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_withdraw_confirm, "method 'onClick'");
    viewWithdrawConfirm = view;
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
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above
    // instead of touching the views again.
    this.target = null;

    target.studentLayout = null;
    target.balance = null;
    target.tvBaseMiddle = null;
    target.tvBaseRight = null;

    viewTvBaseRight.setOnClickListener(null);
    viewTvBaseRight = null;
    viewIvBaseLeft.setOnClickListener(null);
    viewIvBaseLeft = null;
    viewWithdrawConfirm.setOnClickListener(null);
    viewWithdrawConfirm = null;
  }
}
