/*
 * Dismisses the reward confirmation dialog without calling into the activity, so nothing is
 * submitted.
 */
package com.ixvivo;

import android.content.DialogInterface;

/**
 * 取消打赏：只关闭对话框，不提交
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

	final ShopScoreRewardActivity activity;

	NegativeClickListener(ShopScoreRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
