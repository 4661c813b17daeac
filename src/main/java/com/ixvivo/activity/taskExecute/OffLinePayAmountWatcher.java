package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

/**
 * Passes the typed amount to the activity only when StringUtils2.toInt reads it as positive; any
 * other text is ignored.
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
		if (iprice>0) {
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
