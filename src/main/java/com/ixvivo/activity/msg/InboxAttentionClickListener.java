/*
 * Sends an "add" attention request for the AsopUser tagged on the clicked view. It passes that
 * user's id, the view and the activity's userInfo to callInvokeFunctionByAttention.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.activity.util.ImageUtil;

class InboxAttentionClickListener implements android.view.View.OnClickListener {

	final PrivateLetterMessageActivity activity;

	InboxAttentionClickListener(PrivateLetterMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		if (!ImageUtil.isRecentAction(2000L)) {
			// The tag must be an AsopUser, because its id is read without a null check.
			AsopUser _user = (AsopUser) v.getTag();
			String clubId = _user.getId();
			activity.callInvokeFunctionByAttention(clubId, v,
					activity.userInfo, "add", null);
		}
	}

};
