/*
 * Click handler that opens the inbox page for the user shown on the owning home page and passes
 * that user along.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.msg.InboxActivity;

class InboxClickListener implements View.OnClickListener {
	InboxClickListener(OtherHomePageActivity activity){
		this.activity = activity;
	}

	final OtherHomePageActivity activity;

	public void onClick(View v) {
		activity.jump2Page(InboxActivity.class, activity.viewedUser);
	}
}
