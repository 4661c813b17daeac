/*
 * Connects IntegralMallActivity's fields to its layout and sends the back button's click to the
 * activity's onClick through IntegralMallClickListener. unbind reverses this and can be called
 * only once.
 */
package com.ixvivo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixvivo.R;

/**
 * Binds IntegralMallActivity's title, web view and the back button's click.
 */
public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  private View viewIvBaseLeft;

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so the layout
    // must contain tv_base_middle, webView and iv_base_left.
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    // The back view is kept so unbind can detach its listener.
    viewIvBaseLeft = view;
    view.setOnClickListener(new IntegralMallClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.webView = null;

    // Removing the listener stops the button from holding on to the activity after unbinding.
    viewIvBaseLeft.setOnClickListener(null);
    viewIvBaseLeft = null;
  }
}
