package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts the task title against its limit ("n/limit") and cuts a longer title to the limit.
 */
class TaskTitleLengthWatcher implements TextWatcher {
	final PublishTaskFragment fragment;
	private final int maxLength;

	TaskTitleLengthWatcher(PublishTaskFragment fragment, int maxLength) {
		this.fragment = fragment;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
		fragment.titleCountTextView.setText(s.length() + "/" + maxLength);
	}
}
