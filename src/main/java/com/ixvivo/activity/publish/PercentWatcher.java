/*
 * Keeps the seek bar in step with the percent text: it strips "%" and spaces, parses the rest and
 * moves the bar only for values from 0 to the bar's max.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

/**
 * Moves the share seek bar to the percent shown ("N%").
 */
class PercentWatcher implements TextWatcher {
	final PublishTaskFragment fragment;

	PercentWatcher(PublishTaskFragment fragment) {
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
		int percent = StringUtils2.parseIntOrZero(s.toString().replace("%", "").trim());
		// An equal progress is skipped so the bar is not set to the value it already has.
		if (percent >= 0 && percent <= fragment.shareMoneySeekBar.getMax()
				&& fragment.shareMoneySeekBar.getProgress() != percent) {
			fragment.shareMoneySeekBar.setProgress(percent);
		}
	}
}
