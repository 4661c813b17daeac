/*
 * Clears the detail screen's selected comment when its delete dialog is cancelled, so
 * removeComment has nothing to remove.
 */
package com.ixvivo.activity.comment;

import android.content.DialogInterface;

class DetailDeleteCancelListener implements DialogInterface.OnClickListener {
	final CommentDetailActivity activity;

	DetailDeleteCancelListener(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedComment = null;
	}
	
}
