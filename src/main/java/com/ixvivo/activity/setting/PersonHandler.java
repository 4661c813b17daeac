/*
 * Dispatches messages for AttentionPersonFragment by code. Code 200 refreshes the adapter and ends
 * the pull-to-refresh. Code 1 closes the dialog and passes the message to onFollowResult. Other
 * codes are ignored.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class PersonHandler extends Handler {
	final AttentionPersonFragment fragment;

	PersonHandler(AttentionPersonFragment fragment) {
		this.fragment = fragment;
	}

	private void refreshAdapter() {
		fragment.adapter.notifyDataSetChanged();
		fragment.mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			refreshAdapter();
			break;
		case 1:
			fragment.dismissDialog();
			fragment.onFollowResult(msg);
			break;
		}
	}
}
