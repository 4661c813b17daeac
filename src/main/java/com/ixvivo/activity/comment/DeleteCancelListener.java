/*
 * Clears the selected comment when the delete dialog is cancelled, so a later removal has no
 * target.
 */
package com.ixvivo.activity.comment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final CommentActivity activity;

	DeleteCancelListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedComment = null;
	}
	
}
