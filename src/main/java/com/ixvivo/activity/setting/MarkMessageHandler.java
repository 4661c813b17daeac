/*
 * Handles messages for MeMarkActivity: codes 1 and 200 dismiss the dialog, and codes other than 1,
 * 3 and 200 are ignored.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionNice;

class MarkMessageHandler extends Handler {
	final MeMarkActivity activity;

	MarkMessageHandler(MeMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		ConditionNice condition;
		switch (message.what){
		case 1:
			activity.dismissDialog();
			break;
		case 3:
			message.getData().getString("type");
			// The bundle must hold a ConditionNice under "intentTranslateObject", or the cast
			// throws.
			condition = ((ConditionNice) message.getData().getSerializable("intentTranslateObject"));
			break;
		case 200:
			activity.dismissDialog();
			break;
		default:
			break;
		}
	}
}
