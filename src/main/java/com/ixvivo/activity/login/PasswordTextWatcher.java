package com.ixvivo.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the password field only while the field holds text.
 */
class PasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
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
		activity.clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
