package com.ixvivo.activity.setting;

import android.view.View;

/**
 * The invite mark of a fan's row, tagged with the row position: a tap toggles that fan.
 */
class ListClickListener implements View.OnClickListener {
	final FansActivity activity;

	ListClickListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleInvite((Integer) v.getTag());
	}
}
