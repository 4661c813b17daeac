/*
 * Receives ShareSDK share results for the activity: a completed share passes the platform name to
 * the activity's callBack, and an error caused by a missing WeChat client shows a tip toast.
 */
package com.ixvivo.activity.base;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final PullRefreshFragmentActivity activity;

	ShareActionListener(PullRefreshFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the platform name reaches the activity; the action code and result map are not
		// passed on.
		String platformName = platform.getName();

		activity.callBack(platformName);

	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (t instanceof WechatClientNotExistException) {
			activity.toastForTip("未安装客户端!");
		}
	}

}
