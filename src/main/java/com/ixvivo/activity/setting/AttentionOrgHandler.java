/*
 * Applies results for the followed-organisations fragment on the handler's thread: code 200
 * redraws the list and ends the pull-to-refresh, and code 1 closes the dialog and passes the
 * message to handleFollowMessage.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class AttentionOrgHandler extends Handler {

	final AttentionOrgFragment fragment;
	
	AttentionOrgHandler(AttentionOrgFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			this.refreshList();
			break;
		case 1:
			this.fragment.dismissDialog();
			this.fragment.handleFollowMessage(msg);
			break;
		}
	}
	
	private void refreshList() {
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.mPullRefreshListView.onRefreshComplete();
	}

}
