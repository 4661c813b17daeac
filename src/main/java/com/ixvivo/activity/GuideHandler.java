/*
 * Message handler bound to a GuideActivity; every message falls to the empty default branch, so no
 * what code causes any action.
 */
package com.ixvivo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 引导页消息处理
 *
 */
class GuideHandler extends Handler {
	final GuideActivity guideActivity;

	GuideHandler(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
