package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 200 ends a load of the income list (redraw, end refresh); 600 only closes the dialog.
 */
class IncomeHandler extends Handler {
	final IncomeActivity activity;

	IncomeHandler(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.onLoadFinished();
			break;
		case 600:
			activity.dismissDialog();
			break;
		default:
			break;
		}
	}
}
