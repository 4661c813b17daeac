/*
 * Every message ends the fragment's loading the same way, since handleMessage ignores what and
 * reads no data.
 */
package com.ixvivo.activity.home;

import android.os.Handler;
import android.os.Message;

/**
 * 排行榜页面的界面刷新：收到消息时结束加载并刷新列表
 */
class AllFragmentUiHandler extends Handler {

	final AllExampleListFragment fragment;

	AllFragmentUiHandler(AllExampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.onLoadFinished();
	}
}
