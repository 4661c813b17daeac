/*
 * Opens CommentActivity for the Task stored as the clicked view's tag, through the activity's
 * jump2Page. A click does nothing if ImageUtil.isRecentAction(2000L) returns true or if the view
 * has no tag.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;

class CommentTagClickListener implements android.view.View.OnClickListener {

	final CommentMessageActivity activity;

	CommentTagClickListener(CommentMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		if (!ImageUtil.isRecentAction(2000L)) {
			Task task = (Task) v.getTag();
			if (task != null) {
				activity.jump2Page(CommentActivity.class, task);
			}
		}

	}

};
