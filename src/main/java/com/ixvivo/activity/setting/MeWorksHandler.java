package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the works screen: 5 shows the works read from the local cache, 6 (nothing cached)
 * asks the server for the first page, 1 and 200 close the dialog.
 */
class MeWorksHandler extends Handler {
	final MeWorksActivity activity;

	MeWorksHandler(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			activity.taskList.clear();
			activity.taskList.addAll(activity.localList);
			activity.onInitialLoadFinish();
			break;
		case 6:
			activity.loadTasks("down", "");
			break;
		case 1:
		case 200:
			activity.dismissDialog();
			break;
		default:
			break;
		}
	}
}
