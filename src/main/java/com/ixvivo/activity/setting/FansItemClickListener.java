package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a fan's row toggles that fan's invite mark. The list view counts its header, so
 * position 1 is the first fan.
 */
class FansItemClickListener implements AdapterView.OnItemClickListener {
	final FansActivity activity;

	FansItemClickListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.toggleInvite(position - 1);
	}
}
