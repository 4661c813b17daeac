package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

class PayTotalWatcher implements TextWatcher {

	final TaskExecutePayActivity activity;

	PayTotalWatcher(final TaskExecutePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String total = s.toString();
		double iprice = 0d;
		if (StringUtils2.isEmpty(total)) {
			iprice = 0;
		} else {
			// Text that is no number, such as ".", counts as 0.
			try {
				iprice = Double.valueOf(total);
			} catch (NumberFormatException e) {
				iprice = 0;
			}
		}
		if (iprice==0) {
			total = "0";
		}
		// An empty or zero total is applied as "0"; a negative one leaves the pay price as it was.
		if (iprice>=0) {
			activity.applyPayPrice(total);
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
