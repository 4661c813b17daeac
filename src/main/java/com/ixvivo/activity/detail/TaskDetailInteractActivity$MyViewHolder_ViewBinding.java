/*
 * Copies each view of one interaction row into the matching field of a
 * TaskDetailInteractActivity.MyViewHolder, and clears those fields again on unbind. The
 * constructor keeps the holder as target and fills every field from source. unbind takes the
 * target back, nulls the same fields and leaves target null, so the two calls form a pair. Each
 * lookup is strict: findRequiredViewAsType fails if the id is missing from source or the view is
 * not of the stated class. The failure message names the quoted field.
 */
package com.ixvivo.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;
import com.ixvivo.view.CircleImageView;

public class TaskDetailInteractActivity$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays non-null from construction until the first unbind, and that
   * is how unbind tells whether it has already run.
   */
  private TaskDetailInteractActivity.MyViewHolder target;

  /**
   * Every field is set from a view of source, so source must be a layout that contains all
   * eighteen ids. An item_task_detail_interact row, as inflated by InteractAdapter, is such a
   * layout.
   */
  @UiThread
  public TaskDetailInteractActivity$MyViewHolder_ViewBinding(TaskDetailInteractActivity.MyViewHolder target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.id_user_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.blueVip = Utils.findRequiredViewAsType(source, R.id.blueVip, "field 'blueVip'", ImageView.class);
    target.tvMissionUsername = Utils.findRequiredViewAsType(source, R.id.tv_mission_username, "field 'tvMissionUsername'", TextView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.tvNameExt = Utils.findRequiredViewAsType(source, R.id.tv_name_ext, "field 'tvNameExt'", TextView.class);
    target.tvPraiseNumExt = Utils.findRequiredViewAsType(source, R.id.tv_praise_num_ext, "field 'tvPraiseNumExt'", TextView.class);
    target.ivPraiseExt = Utils.findRequiredViewAsType(source, R.id.iv_praise_ext, "field 'ivPraiseExt'", ImageView.class);
    target.ivRewardExt = Utils.findRequiredViewAsType(source, R.id.iv_reward_ext, "field 'ivRewardExt'", ImageView.class);
    target.tvTopicTitleExt = Utils.findRequiredViewAsType(source, R.id.tv_topic_title_ext, "field 'tvTopicTitleExt'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tvReplyNum'", TextView.class);
    // The id is tv_rewared_num while the field is tvRewardNum. A change to either side must keep
    // this pairing.
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_rewared_num, "field 'tvRewardNum'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailInteractActivity.MyViewHolder target = this.target;
    // A second call to unbind throws here instead of silently nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are. Even if a later step fails, this binding then
    // counts as released.
    this.target = null;

    target.mIvAvatar = null;
    target.blueVip = null;
    target.tvMissionUsername = null;
    target.tvPraiseNum = null;
    target.ivPraise = null;
    target.ivReward = null;
    target.tvTopicTitle = null;
    target.tvNameExt = null;
    target.tvPraiseNumExt = null;
    target.ivPraiseExt = null;
    target.ivRewardExt = null;
    target.tvTopicTitleExt = null;
    target.llReply = null;
    target.tvTaskTime = null;
    target.tvReplyNum = null;
    target.tvRewardNum = null;
    target.llTask = null;
    target.llContent = null;
  }
}
