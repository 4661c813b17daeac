/*
 * Picks the page for the user-auth entry from MeFragmentActivity.userInfo, testing conditions in a
 * fixed order where the first match wins.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.auth.OrgIdentityAuthActivity;
import com.ixvivo.activity.auth.SchoolFriendAuthActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.config.AppConstants;

class UserAuthClickListener implements android.view.View.OnClickListener {
	final MeFragmentActivity activity;

	UserAuthClickListener(MeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A null userInfo or a logged-out state leads to LoginActivity before any field is read.
		if ((activity.userInfo == null) || (!activity.isLogin())) {
			activity.jump2Page(LoginActivity.class);
		} else if ("1".equals(activity.userInfo.getUserType())) {
			activity.jump2Page(AttentionActivity.class);
		} else if ("1".equals(activity.userInfo.getVip())) {
			activity.jump2Page(AttentionActivity.class);
		} else if (AppConstants.PERFECT_STATUS_INCOMPLETE.equals(activity.userInfo.getPerfectStatus())) {
			activity.checkPerfectInfo();
		} else if ("2".equals(activity.userInfo.getUserType())) {
			activity.jump2Page(SchoolFriendAuthActivity.class);
		} else if ("3".equals(activity.userInfo.getUserType())) {
			activity.jump2Page(OrgIdentityAuthActivity.class);
		}
	}
}
