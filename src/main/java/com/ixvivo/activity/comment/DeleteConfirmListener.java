/*
 * Handles the delete button of the confirm dialog. The selected comment is sent for removal only
 * if its author is the signed-in user; otherwise a toast explains that others' comments can't be
 * deleted.
 */
package com.ixvivo.activity.comment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CommentActivity activity;

	DeleteConfirmListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.userInfo.getId().equals(activity.selectedComment.getUserId())) {
			// The result arrives in the activity's callback with type "comment".
			activity.callInvokeFunctionByRemove("comment", activity.selectedComment.getId(), null,
					activity.userInfo);
		} else {
			activity.toast("别人的评论无法删除哦！");
		}
	}
	
}
