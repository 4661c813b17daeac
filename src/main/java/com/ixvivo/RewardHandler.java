/*
 * On message 200 calls finishWithResult before finish, so the result is set while the activity is
 * still open; other codes do nothing.
 */
package com.ixvivo;

import android.os.Handler;
import android.os.Message;

/**
 * 打赏成功后延时关闭页面（what 200），关闭前设置返回结果；其它消息不处理
 */
class RewardHandler extends Handler {

	final ShopScoreRewardActivity activity;

	RewardHandler(ShopScoreRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			activity.finishWithResult();
			activity.finish();
		}
	}
}
