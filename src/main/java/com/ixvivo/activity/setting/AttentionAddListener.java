/*
 * Click handler that asks the owning home page to add an attention link to the viewed user,
 * passing the operation name "add".
 */
package com.ixvivo.activity.setting;

import android.view.View;

class AttentionAddListener implements View.OnClickListener {
	AttentionAddListener(OtherHomePageActivity activity){
		this.activity = activity;
	}

	final OtherHomePageActivity activity;

	public void onClick(View v) {
		activity.callInvokeFunctionByAttention(activity.viewedUser.getId(), v, activity.userInfo, "add", null);
	}
}
