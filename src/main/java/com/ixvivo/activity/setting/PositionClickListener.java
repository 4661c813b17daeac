/*
 * Reports the clicked row position, taken from the tag PlatFormTaskAdapter sets, through a debug
 * toast and the fragment's logger.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class PositionClickListener implements android.view.View.OnClickListener {
	final PlatFormTaskAdapter adapter;

	PositionClickListener(PlatFormTaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = Integer.parseInt(view.getTag().toString());
		adapter.fragment.toastForDebug("postion:" + position);
		adapter.fragment.logger("点击:" + position);
	}
}
