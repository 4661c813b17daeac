/*
 * Recolours the submit button on every edit of the reward score field: yellow while it holds any
 * text, gray when empty or null; the other two hooks do nothing.
 */
package com.ixvivo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 打赏积分输入框：有内容时提交按钮变黄，为空时变灰
 */
class RewardScoreTextWatcher implements TextWatcher {

	final ShopScoreRewardActivity activity;

	RewardScoreTextWatcher(ShopScoreRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any character counts, spaces included; the value itself is not checked here.
		if (s != null && s.length() > 0) {
			activity.submitButton.setBackgroundResource(R.drawable.bg_integral_yellow);
		} else {
			activity.submitButton.setBackgroundResource(R.drawable.bg_integral_gray);
		}
	}
}
