package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Messages 200 and 600 close the wallet screen's progress dialog; others are ignored.
 */
class WalletHandler extends Handler {
	final MyWalletActivity activity;

	WalletHandler(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
		case 600:
			activity.dismissDialog();
			break;
		default:
			break;
		}
	}
}
