package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

/**
 * Passes the typed amount to the activity; text that StringUtils2.parseIntOrZero reads as 0 (an
 * empty field among it) is passed as "0".
 */
class OffLinePayAmountWatcher implements TextWatcher {

	final TaskExecuteOffLinePayActivity activity;

	OffLinePayAmountWatcher(final TaskExecuteOffLinePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String price = s.toString();
		int iprice = StringUtils2.parseIntOrZero(price);
		if (iprice==0) {
			price = "0";
		}
		// The original text is passed on, not the parsed int.
		if (iprice>=0) {
			activity.applyPayPrice(price);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
	                          int count) {
	}
}
