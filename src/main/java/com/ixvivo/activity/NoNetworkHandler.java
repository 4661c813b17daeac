/*
 * Handles messages for the no-network screen: what codes 200 and 600 both dismiss the activity's
 * dialog, and every other code is ignored.
 */
package com.ixvivo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 无网络页面消息处理
 * 
 */
class NoNetworkHandler extends Handler {
	final NoNetworkActivity noNetworkActivity;

	NoNetworkHandler(NoNetworkActivity noNetworkActivity) {
		this.noNetworkActivity = noNetworkActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			noNetworkActivity.dismissDialog();
			break;
		case 600:
			noNetworkActivity.dismissDialog();
			break;
		default:
			break;
		}
	}
}
