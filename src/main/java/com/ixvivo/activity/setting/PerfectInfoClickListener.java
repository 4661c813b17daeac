/*
 * Click handler that routes the current user by profile review status and user type. A logged-out
 * user gets the login page, an auditing profile gets a tip, a passed profile gets the profile edit
 * page, and any other status gets an identity-auth page.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.auth.OrgIdentityAuthActivity;
import com.ixvivo.activity.auth.SchoolFriendAuthActivity;
import com.ixvivo.activity.auth.StudentIdentityAuthActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.config.AppConstants;

class PerfectInfoClickListener implements View.OnClickListener {
	
	final OtherUserCenterFragmentActivity activity;

	PerfectInfoClickListener(OtherUserCenterFragmentActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.isLogin()) {
			if (AppConstants.PERFECT_STATUS_AUDITING.equals(activity.userInfo.getPerfectStatus())) {
				activity.showAuditingTip();
			} else if (AppConstants.PERFECT_STATUS_PASSED.equals(activity.userInfo.getPerfectStatus())) {
				// User types 1, 3 and 2 open the student, organisation and school-friend edit
				// pages, and other types do nothing.
				if ("1".equals(activity.userInfo.getUserType())) {
					activity.jump2Page(ModifyUserInfoActivity.class);
				} else if ("3".equals(activity.userInfo.getUserType())) {
					activity.jump2Page(ModifyOrgUserInfoActivity.class);
				} else if ("2".equals(activity.userInfo.getUserType())){
					activity.jump2Page(ModifySchoolFriendUserInfoActivity.class);
				}
			} else {
				// Any status other than auditing or passed, including null, leads to the auth
				// page, using the same user-type mapping.
				if ("1".equals(activity.userInfo.getUserType())) {
					activity.jump2Page(StudentIdentityAuthActivity.class);
				} else if ("2".equals(activity.userInfo.getUserType())) {
					activity.jump2Page(SchoolFriendAuthActivity.class);
				} else if ("3".equals(activity.userInfo.getUserType())) {
					activity.jump2Page(OrgIdentityAuthActivity.class);
				}
			}
		} else {
			activity.jump2Page(LoginActivity.class);
		}
	}
}
