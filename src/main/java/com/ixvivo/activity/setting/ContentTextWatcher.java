package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows under the feedback text how many of its 500 characters are left (negative past the limit).
 */
class ContentTextWatcher implements TextWatcher {
	final FeedBackActivity activity;

	ContentTextWatcher(FeedBackActivity activity) {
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
		activity.tipView.setText("你还可以输入" + (500 - s.length()) + "字");
	}
}
