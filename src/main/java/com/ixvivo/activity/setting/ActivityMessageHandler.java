/*
 * Routes status codes posted to a MeFragmentActivity handler into dialog dismissal, task-list
 * refresh or a new downward task request; LoadMyTasksThread posts codes 5 and 6 here.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;

class ActivityMessageHandler extends Handler {
	final MeFragmentActivity activity;

	ActivityMessageHandler(MeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.dismissDialog();
			break;
		case 3:
			// Code 3 expects a bundle with a "type" string and a serializable ConditionTaskExecute
			// under "intentTranslateObject"; any other stored type makes the cast throw.
			String type = message.getData().getString("type");
			ConditionTaskExecute condition = ((ConditionTaskExecute) message.getData().getSerializable(
					"intentTranslateObject"));
			activity.handleConditionTaskExecute(condition, type);
			// falls through to refresh the task list
		case 5:
			activity.refreshTaskList();
			break;
		case 6:
			activity.requestTasks("down", "");
			break;
		case 200:
			activity.dismissDialog();
			activity.refreshTaskList();
			break;
		default:
			break;
		}
	}
}
