/*
 * Forwards any click on the bound view to MeJoinActivity.gotoBack, passing nothing from the view.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final MeJoinActivity activity;

	BackClickListener(MeJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.gotoBack();
	}
}
