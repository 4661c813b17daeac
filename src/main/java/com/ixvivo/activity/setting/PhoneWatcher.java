package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the new-phone field only while the field holds text.
 */
class PhoneWatcher implements TextWatcher {
	final AccountBindFragment fragment;

	PhoneWatcher(AccountBindFragment fragment) {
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
		fragment.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
