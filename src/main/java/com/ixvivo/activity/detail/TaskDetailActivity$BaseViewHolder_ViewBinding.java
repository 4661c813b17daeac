/*
 * Butter Knife binding for TaskDetailActivity.BaseViewHolder: the constructor looks up four text
 * views by id in the row view and assigns them to the holder's fields, and unbind clears those
 * fields and forgets the holder.
 */
package com.ixvivo.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class TaskDetailActivity$BaseViewHolder_ViewBinding implements Unbinder {
  private TaskDetailActivity.BaseViewHolder target;

  @UiThread
  public TaskDetailActivity$BaseViewHolder_ViewBinding(TaskDetailActivity.BaseViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks this id or the view is not a TextView.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_pd_username, "field 'mTvUserName'", TextView.class);
    target.tvPdUsersex = Utils.findRequiredViewAsType(source, R.id.tv_pd_usersex, "field 'tvPdUsersex'", TextView.class);
    target.mTvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_pd_university, "field 'mTvUniversity'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_pd_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity.BaseViewHolder target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.tvPdUsersex = null;
    target.mTvUniversity = null;
    target.mTvTime = null;
  }
}
