package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.auth.RealNameAuthActivity;

/**
 * The real-name row opens real-name authentication unless the user is already verified (VIP "1").
 */
class RealNameClickListener implements View.OnClickListener {
	final ModifySchoolFriendUserInfoActivity activity;

	RealNameClickListener(ModifySchoolFriendUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!"1".equals(activity.userInfo.getVip())) {
			activity.jump2Page(RealNameAuthActivity.class);
		}
	}
}
