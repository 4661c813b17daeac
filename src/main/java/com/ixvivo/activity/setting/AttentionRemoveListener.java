/*
 * Click handler that asks the owning home page to remove the attention link to the viewed user,
 * passing the operation name "remove".
 */
package com.ixvivo.activity.setting;

import android.view.View;

class AttentionRemoveListener implements View.OnClickListener {
	AttentionRemoveListener(OtherHomePageActivity activity){
		this.activity = activity;
	}

	final OtherHomePageActivity activity;

	public void onClick(View v) {
		activity.callInvokeFunctionByAttention(activity.viewedUser.getId(), v, activity.userInfo, "remove", null);
	}
}
