/*
 * Click handler that opens the attention list page from the other-user center activity and passes
 * no data along.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class AttentionListClickListener implements View.OnClickListener {
	
	final OtherUserCenterFragmentActivity activity;

	AttentionListClickListener(OtherUserCenterFragmentActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.jump2Page(AttentionActivity.class);
	}
}
