package com.ixvivo.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the phone field only while the field holds text.
 */
class PhoneTextWatcher implements TextWatcher {
	final LoginActivity activity;

	PhoneTextWatcher(LoginActivity activity) {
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
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
