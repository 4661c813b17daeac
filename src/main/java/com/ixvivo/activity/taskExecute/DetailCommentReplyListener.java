/*
 * Starts a reply to the comment held in the clicked view's tag: sets the hint text and reply user
 * on the activity and task, then opens the comment input.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.util.ImageUtil;

class DetailCommentReplyListener implements android.view.View.OnClickListener {

	final TaskExecuteDetailActivity activity;

	DetailCommentReplyListener(final TaskExecuteDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 两次点击间最少间隔2s
		if (!ImageUtil.isRecentAction(2000L)) {
			// A view with no tag, or a tag of another type, throws here.
			AsopComment opComment = (AsopComment) v.getTag();
			activity.hintText = "回复"+opComment.getUserNickName()+"：";

			activity.replyUserId = opComment.getUserId();
			activity.task.setFeedBackUserId(activity.replyUserId);

			activity.openComment();
		}
	}
}
