/*
 * Sends any click on the bound view to MeWorksActivity through the activity's jump2Page, without a
 * login check.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class MeWorksClickListener implements android.view.View.OnClickListener {
	final MeFragmentActivity activity;

	MeWorksClickListener(MeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.jump2Page(MeWorksActivity.class);
	}
}
