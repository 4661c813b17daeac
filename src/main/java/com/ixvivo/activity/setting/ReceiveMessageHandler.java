/*
 * Handles MeReceiveFragment messages: code 1 swaps in cachedTasks and redraws, 2 only notifies, 3
 * requests tasks downward, 200 dismisses the dialog and shows the list.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class ReceiveMessageHandler extends Handler {
	final MeReceiveFragment fragment;

	ReceiveMessageHandler(MeReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what){
		case 1:
			// The list is cleared before copying, so cached entries replace it rather than extend
			// it.
			fragment.tasks.clear();
			fragment.tasks.addAll(fragment.cachedTasks);
			fragment.showList();
			fragment.notifyRefresh();
			break;
		case 2:
			fragment.notifyRefresh();
			break;
		case 3:
			fragment.requestTasks("down", "", "1");
			break;
		case 200:
			fragment.dismissDialog();
			fragment.showList();
			break;
		default:
			break;
		}
	}
}
