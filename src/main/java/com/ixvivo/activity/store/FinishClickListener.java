/*
 * A click listener that simply finishes CommentListActivity, so any view it is attached to acts as
 * a close control.
 */
package com.ixvivo.activity.store;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CommentListActivity activity;

	FinishClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
