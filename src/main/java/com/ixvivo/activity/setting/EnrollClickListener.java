/*
 * Click handler for a task row's enroll control, which reads the Task from the clicked view's tag.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;

class EnrollClickListener implements View.OnClickListener {
	EnrollClickListener(OrgOrFriendHomePageActivity activity){
		this.activity = activity;
	}

	final OrgOrFriendHomePageActivity activity;;

	public void onClick(View v) {
		Task task = (Task) v.getTag();
		// Only a task not already flagged "1" is sent on, with its id as a string and an empty
		// third argument.
		if (!"1".equals(task.getIsEnrolled())) {
			UserInfo userInfo = task.getUserInfo();
			String taskId = new StringBuilder(String.valueOf(task.getId())).toString();
			activity.callInvokeFunctionByAdd("1", taskId, "", v, userInfo);
		}
	}

}
