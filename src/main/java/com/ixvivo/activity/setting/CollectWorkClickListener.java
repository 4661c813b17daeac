/*
 * Opens the comment page for a collected work, or the login page when signed out, and records the
 * clicked row in the fragment first.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

class CollectWorkClickListener implements android.view.View.OnClickListener {
	final MeCollectWorksFragment fragment;
	private final int position;

	CollectWorkClickListener(MeCollectWorksFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Stores the row after the clicked one, so position 0 gives lastPosition 1, and clears
		// isAdapterReady before leaving the page.
		fragment.lastPosition = (this.position + 1);
		fragment.isAdapterReady = false;
		// The view's tag must be the row's TaskExecute; its id is wrapped in a Task typed
		// "taskExecute" for CommentActivity.
		TaskExecute execute = ((TaskExecute) view.getTag());
		Task task = new Task();
		task.setId(execute.getId());
		task.setDomainType("taskExecute");
		if(fragment.isLogin()){
			fragment.jump2Page(CommentActivity.class, task);
		} else{
			fragment.jump2Page(LoginActivity.class);
		}
	}
}
