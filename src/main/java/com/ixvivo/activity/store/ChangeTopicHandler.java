/*
 * Handler that, on any message, returns the activity's topic to the caller as the "topic" extra
 * with RESULT_OK and then finishes the activity.
 */
package com.ixvivo.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ChangeTopicHandler extends Handler {
	final ChangeTopicActivity activity;
	
	ChangeTopicHandler(ChangeTopicActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Intent data = new Intent(activity, MovieStoreDetailActivity.class);
		data.putExtra("topic",activity.topic);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();

	}
}
