/*
 * Handler bound to the points activity; its switch has no cases, so each message is ignored.
 */
package com.ixvivo;

import android.os.Handler;
import android.os.Message;

class IntegralHandler extends Handler {
	final MyIntegralActivity activity;

	IntegralHandler(MyIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}

}
