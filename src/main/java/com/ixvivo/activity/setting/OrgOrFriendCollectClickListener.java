/*
 * Click handler that toggles a task's collected state using the Task in the view's tag, or sends a
 * user who is not logged in to the login page.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;

class OrgOrFriendCollectClickListener implements View.OnClickListener {

	OrgOrFriendCollectClickListener(OrgOrFriendHomePageActivity activity){this.activity = activity;}

	final OrgOrFriendHomePageActivity activity;;

	public void onClick(View v) {
		Task task = (Task) v.getTag();
		UserInfo userInfo = task.getUserInfo();
		if (userInfo != null && userInfo.isLogin()) {
			// A collected flag of "1" removes and "0" adds, both with type code "3", and any other
			// flag value does nothing.
			if ("1".equals(task.getIsCollected())) {
				activity.callInvokeFunctionByRemove("3", task.getId(), v, userInfo);
			} else if ("0".equals(task.getIsCollected())) {
				String taskId = new StringBuilder(String.valueOf(task.getId())).toString();
				activity.callInvokeFunctionByAdd("3", taskId, "", v, userInfo);
			}
		} else {
			activity.jump2Page(LoginActivity.class);
		}

	}
}
