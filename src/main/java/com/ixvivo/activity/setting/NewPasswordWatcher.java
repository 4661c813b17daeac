package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the new password is typed: its clear button shows when it holds text, and the confirm
 * mark tells whether the confirmation still matches.
 */
class NewPasswordWatcher implements TextWatcher {
	final ModifyPasswordFragment fragment;

	NewPasswordWatcher(ModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.clearNewPasswordBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		fragment.checkConfirmPassword();
	}
}
