/*
 * Opens the publisher of the Task in the clicked view's tag. If the current user published it,
 * their own center page opens; otherwise another user's home page opens, built from the task's
 * publisher fields.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.setting.MeFragmentActivity;
import com.ixvivo.activity.setting.OtherHomePageActivity;
import com.ixvivo.activity.setting.OtherUserCenterFragmentActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;

class PayPublisherClickListener implements android.view.View.OnClickListener {

	final TaskExecutePayActivity activity;

	PayPublisherClickListener(final TaskExecutePayActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Task task = (Task) v.getTag();
		if (task!=null && task.getPublisherId().equals(activity.userInfo.getId())) {
			// For the user's own tasks, publisher type "1" opens MeFragmentActivity and "2" or "3"
			// opens OtherUserCenterFragmentActivity; any other type does nothing.
			if ("1".equals(task.getPublisherType())) {
				activity.jump2Page(MeFragmentActivity.class);
			} else if ("3".equals(task.getPublisherType()) || "2".equals(task.getPublisherType())) {
				activity.jump2Page(OtherUserCenterFragmentActivity.class);
			}
		} else if (task != null) {
			// The UserInfo is filled from the task's publisher id, avatar, name, type and vip
			// flag.
			UserInfo user = new UserInfo();
			user.setId(task.getPublisherId());
			user.setAvatarSrc(task.getPublisherAvatar());
			user.setNickName(task.getPublisher());
			
			user.setUserType(task.getPublisherType());
			user.setVip(task.getPublisherVip());
			
			activity.jump2Page(OtherHomePageActivity.class, user);
		}
	}
}
