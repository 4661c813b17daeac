/*
 * Dismisses the confirmation dialog first, then calls submitReward, so the submit runs with the
 * dialog already closed.
 */
package com.ixvivo;

import android.content.DialogInterface;

/**
 * 确认打赏：关闭对话框后提交打赏请求
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

	final ShopScoreRewardActivity activity;

	PositiveClickListener(ShopScoreRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitReward();
	}
}
