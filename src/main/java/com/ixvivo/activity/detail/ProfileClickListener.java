/*
 * Shows a debug toast with the id of the UserInfo stored as the clicked view's tag; the tag must
 * hold a UserInfo.
 */
package com.ixvivo.activity.detail;

import android.view.View;

import com.ixvivo.bean.UserInfo;

/**
 * 点击用户时提示其用户ID
 */
class ProfileClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;

	ProfileClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = (UserInfo) v.getTag();
		activity.toastForDebug("点击进入用户主页；用户ID=" + user.getId());
	}
}
