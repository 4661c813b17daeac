/*
 * Click handler that opens the comment page for the Task in the clicked view's tag when the
 * activity reports a login, and the login page otherwise.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Task;

class OrgOrFriendCommentClickListener implements View.OnClickListener {

	OrgOrFriendCommentClickListener(OrgOrFriendHomePageActivity activity){
		this.activity = activity;
	}

	final OrgOrFriendHomePageActivity activity;;

	public void onClick(View v) {
		Task task = (Task) v.getTag();
		if (activity.isLogin()) {
			activity.jump2Page(CommentActivity.class, task);
		} else {
			activity.jump2Page(LoginActivity.class);
		}
	}
}
