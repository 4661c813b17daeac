package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the old password is typed: its clear button shows when it holds text, and its mark tells
 * whether it matches the stored password.
 */
class OldPasswordWatcher implements TextWatcher {
	final ModifyPasswordFragment fragment;

	OldPasswordWatcher(ModifyPasswordFragment fragment) {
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
		fragment.clearOldPasswordBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		fragment.checkOldPassword();
	}
}
