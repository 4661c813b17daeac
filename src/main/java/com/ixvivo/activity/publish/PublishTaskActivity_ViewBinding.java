/*
 * Butter Knife view binding for PublishTaskActivity. The constructor looks up each required view
 * under a root view, casts it into the matching activity field, and sends clicks on seven views to
 * the activity's single onClick through debouncing listeners. The binder keeps its own references
 * to those seven clickable views so that unbind can detach their listeners and clear every field
 * it set. Calling unbind a second time throws.
 */
package com.ixvivo.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;
import com.ixvivo.view.MyEditText;

public class PublishTaskActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PublishTaskActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove them; viewBaseLeft is the
   * same view as the ivBaseLeft field.
   */
  private View viewBaseLeft;

  private View viewAddWebVideo;

  private View viewEndTime;

  private View viewPeopleCheck;

  private View viewAutoCheck;

  private View viewPublishSubmit;

  private View viewPayExample;

  @UiThread
  public PublishTaskActivity_ViewBinding(PublishTaskActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTaskActivity_ViewBinding(final PublishTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_base_left, "field 'ivBaseLeft' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.ivBaseLeft = Utils.castView(view, R.id.iv_base_left, "field 'ivBaseLeft'", ImageView.class);
    viewBaseLeft = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, then forwards to
    // target.onClick; the activity tells the source views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields from here on are only assigned, with no listener; findRequiredViewAsType combines the
    // lookup with the type check.
    target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_pt_title, "field 'mEtTitle'", EditText.class);
    // Declared as MyEditText, so the layout must use that class for et_pt_task_des.
    target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_pt_task_des, "field 'mEtDes'", MyEditText.class);
    target.mTvImageNum = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'mTvImageNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pt_image, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvVideoWeb = Utils.findRequiredViewAsType(source, R.id.tv_video_web, "field 'mTvVideoWeb'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_pt_time, "field 'mTvTimeEnd'", TextView.class);
    target.mEtAllMoney = Utils.findRequiredViewAsType(source, R.id.et_all_money, "field 'mEtAllMoney'", EditText.class);
    target.mEtEachMoney = Utils.findRequiredViewAsType(source, R.id.et_each_money, "field 'mEtEachMoney'", EditText.class);
    target.mIvRPeople = Utils.findRequiredViewAsType(source, R.id.radio_people_check, "field 'mIvRPeople'", ImageView.class);
    target.mIvRAuto = Utils.findRequiredViewAsType(source, R.id.radio_auto_check, "field 'mIvRAuto'", ImageView.class);
    target.mLlPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'mLlPayWay'", LinearLayout.class);
    // These views are bound for clicks only; no activity field holds them, which is why the binder
    // keeps them itself.
    view = Utils.findRequiredView(source, R.id.rl_add_web_video, "method 'onClick'");
    viewAddWebVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_people_check, "method 'onClick'");
    viewPeopleCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto_check, "method 'onClick'");
    viewAutoCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish_submit, "method 'onClick'");
    viewPublishSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_example, "method 'onClick'");
    viewPayExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field first, so a second call finds null and
    // throws.
    PublishTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivBaseLeft = null;
    target.tvBaseMiddle = null;
    target.mEtTitle = null;
    target.mEtDes = null;
    target.mTvImageNum = null;
    target.mRecyclerView = null;
    target.mTvVideoWeb = null;
    target.mTvTimeEnd = null;
    target.mEtAllMoney = null;
    target.mEtEachMoney = null;
    target.mIvRPeople = null;
    target.mIvRAuto = null;
    target.mLlPayWay = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captures target.
    viewBaseLeft.setOnClickListener(null);
    viewBaseLeft = null;
    viewAddWebVideo.setOnClickListener(null);
    viewAddWebVideo = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewPeopleCheck.setOnClickListener(null);
    viewPeopleCheck = null;
    viewAutoCheck.setOnClickListener(null);
    viewAutoCheck = null;
    viewPublishSubmit.setOnClickListener(null);
    viewPublishSubmit = null;
    viewPayExample.setOnClickListener(null);
    viewPayExample = null;
  }
}
