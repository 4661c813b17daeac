/*
 * Handles a click on a list item's comment control. It stores the item position in the activity,
 * builds a Task that carries the tagged MyTaskExecute's id with domain type "taskExecute", and
 * opens CommentActivity with it, or LoginActivity when the user is not logged in.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.Task;

/**
 * 
 * 打开评论页面
 * 
 */
class CommentClickListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	private final int position;

	CommentClickListener(MeWorksActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View vi) {
		// The position is stored one higher, so item 0 sets scrollX to 1.
		activity.scrollX = position + 1;
		activity.adapterReady = false;
		// The clicked view must carry a MyTaskExecute tag, or this cast throws.
		MyTaskExecute taskExecute = (MyTaskExecute) vi.getTag();
		Task task = new Task();
		task.setId(taskExecute.getId());
		task.setDomainType("taskExecute");
		if (activity.isLogin()) {
			activity.jump2Page(CommentActivity.class, task);
		} else {
			activity.jump2Page(LoginActivity.class);
		}
	}

}
