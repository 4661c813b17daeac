/*
 * Connects PublishInterTaskActivity's view fields and click handlers to its layout. The
 * constructor looks up each view by id, stores it in the target's field and sends clicks on the
 * back and submit views through debounced listeners to the activity's onClick. unbind clears the
 * fields and the listeners.
 */
package com.ixvivo.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class PublishInterTaskActivity_ViewBinding implements Unbinder {
  private PublishInterTaskActivity target;

  private View viewIvBaseLeft;

  private View viewBtPublishSubmit;

  @UiThread
  public PublishInterTaskActivity_ViewBinding(PublishInterTaskActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishInterTaskActivity_ViewBinding(final PublishInterTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_pt_task_des, "field 'mEtTitle'", EditText.class);
    target.mEtAllMoney = Utils.findRequiredViewAsType(source, R.id.et_all_money, "field 'mEtAllMoney'", EditText.class);
    target.mEtEachMoney = Utils.findRequiredViewAsType(source, R.id.et_each_money, "field 'mEtEachMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    viewIvBaseLeft = view;
    // The debouncing wrapper ignores rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish_submit, "method 'onClick'");
    viewBtPublishSubmit = view;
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
    PublishInterTaskActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMiddle = null;
    target.mEtTitle = null;
    target.mEtAllMoney = null;
    target.mEtEachMoney = null;

    viewIvBaseLeft.setOnClickListener(null);
    viewIvBaseLeft = null;
    viewBtPublishSubmit.setOnClickListener(null);
    viewBtPublishSubmit = null;
  }
}
