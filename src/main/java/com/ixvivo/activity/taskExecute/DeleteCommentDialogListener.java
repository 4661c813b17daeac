/*
 * Dialog button handler that deletes the comment held in the activity's pendingDeleteComment, but
 * only when the logged-in user wrote it; otherwise it shows a toast instead.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

class DeleteCommentDialogListener implements DialogInterface.OnClickListener {
	DeleteCommentDialogListener(TaskExecuteDetailActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDetailActivity activity;

	public void onClick(DialogInterface arg0, int arg1) {
		// Ownership is checked by comparing user ids, so a mismatch never reaches the remove call.
		if (activity.userInfo.getId().equals(activity.pendingDeleteComment.getUserId())) {
			activity.callInvokeFunctionByRemove("comment", activity.pendingDeleteComment.getId(), null, activity.userInfo);
		} else {
			// The toast tells the user that other people's comments cannot be deleted.
			activity.toast("别人的评论无法删除哦！");
		}
	}
}
