package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of a field (new phone, verification code) only while the field holds text.
 */
class PhoneWatcher implements TextWatcher {
	final View clearButton;

	PhoneWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
