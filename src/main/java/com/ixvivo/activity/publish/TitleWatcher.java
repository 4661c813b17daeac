/*
 * Copies the light form's title text into the static StringUtils2.publishTitle after every edit.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

/**
 * Keeps the light form's title in StringUtils2.publishTitle.
 */
class TitleWatcher implements TextWatcher {
	final PublishLightFragment fragment;

	TitleWatcher(PublishLightFragment fragment) {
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
		// This also runs after deletions, so clearing the field leaves an empty string here, not
		// the old title.
		StringUtils2.publishTitle = s.toString();
	}
}
