/*
 * TextWatcher for the light publish form that copies the whole text into a static field after
 * every edit, so the preview can read the latest text without going through the fragment.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

/**
 * Keeps the light form's text in StringUtils2.detail, where the preview reads it.
 */
class ContentWatcher implements TextWatcher {
	final PublishLightFragment fragment;

	ContentWatcher(PublishLightFragment fragment) {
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
		// The static field is overwritten on each edit by every watcher of this kind, so the
		// latest change wins.
		StringUtils2.detail = s.toString();
	}
}
