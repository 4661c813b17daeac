/*
 * Reacts only to code 200, the code LoadTaskAsyncTask posts to MeFragment's handler, by redrawing
 * the adapter and then ending the pull-to-refresh animation.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final MeFragment fragment;

	RefreshHandler(MeFragment fragment) {
		this.fragment = fragment;
	}

	private void refreshList() {
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshListView.onRefreshComplete();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			this.refreshList();
			break;
		default:
			break;
		}
	}
}
