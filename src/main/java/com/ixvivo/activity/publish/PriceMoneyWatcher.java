/*
 * Does the same execute-amount sum as the share watcher but runs when the total changes. This
 * watcher leaves the percent label untouched.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

import java.math.BigDecimal;

/**
 * Shows the execute amount (total minus share) when the task's total amount changes.
 */
class PriceMoneyWatcher implements TextWatcher {
	final PublishTaskFragment fragment;

	PriceMoneyWatcher(PublishTaskFragment fragment) {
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
		String total = fragment.priceMoneyEditText.getText().toString();
		String share = fragment.priceMoneyShareEditText.getText().toString();
		try {
			// Both amounts are read from the fields rather than from s, because the result needs
			// both. Example: total 50.5 and share 0.5 show 50.0.
			BigDecimal execute = new BigDecimal(total).subtract(new BigDecimal(StringUtils2.isBlank(share) ? "0" : share));
			fragment.executeMoneyTextView.setText(execute.toPlainString());
		} catch (NumberFormatException e) {
			// An empty or non-numeric amount clears the result instead of showing a stale one.
			fragment.executeMoneyTextView.setText("");
		}
	}
}
