/*
 * Click listener that keeps a reference to the pull-to-refresh activity it was created for.
 */
package com.ixvivo.activity.base;

import android.view.View;

class PlatformClickListener implements View.OnClickListener {

	final PullRefreshFragmentActivity activity;

	PlatformClickListener(
			PullRefreshFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
