/*
 * Lets a user long-press a comment row to delete it: the AsopComment stored as the view's tag
 * becomes the activity's selectedComment, and only the current user's own comments open the delete
 * dialog, while others get a toast.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;

class NewDetailCommentLongClickListener implements View.OnLongClickListener {

	@Override
	public boolean onLongClick(View v) {
		AsopComment comment = (AsopComment) v.getTag();
		activity.selectedComment=comment;
		if (activity.userInfo.getId().equals(activity.selectedComment.getUserId())) {
			// 是自己的评论，弹出是否删除框
			activity.showDeleteCommentDialog(activity.context);
		} else {
			// 不是自己的评论，提示不能删除
			activity.toast("别人的评论无法删除哦！");
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}

	NewDetailCommentLongClickListener(TaskExecuteNewDetailActivity taskExecuteDetailActivity) {
		activity = taskExecuteDetailActivity;
	}

    final TaskExecuteNewDetailActivity activity;
}
