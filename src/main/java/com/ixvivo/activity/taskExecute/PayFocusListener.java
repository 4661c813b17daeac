/*
 * Focus listener for the pay screen; its handler does nothing on either focus gain or loss.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class PayFocusListener implements View.OnFocusChangeListener {

	final TaskExecutePayActivity activity;

	PayFocusListener(final TaskExecutePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
