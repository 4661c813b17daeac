package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the video link only while a link is typed.
 */
class VideoLinkWatcher implements TextWatcher {
	final PublishLightFragment fragment;

	VideoLinkWatcher(PublishLightFragment fragment) {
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
		fragment.clearVideoButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
