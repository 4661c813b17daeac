/*
 * Handles task publicity messages: REFRESH_MESSAGE invalidates the list's views so rows rebind
 * from current data; every other code is ignored.
 */
package com.ixvivo;

import android.os.Handler;
import android.os.Message;

/**
 * 任务公示页面消息：REFRESH_MESSAGE 时重绘列表
 */
class PublicityHandler extends Handler {

	final TaskPublicityActivity activity;

	PublicityHandler(TaskPublicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == TaskPublicityActivity.REFRESH_MESSAGE) {
			activity.listView.invalidateViews();
		}
	}
}
