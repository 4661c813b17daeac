/*
 * Recomputes from both amount fields on each edit of the share. The execute amount is total minus
 * share, with a blank share counted as 0. The percent label is share × 100 / total, rounded half
 * up to a whole number, and is updated only for a positive total and a non-blank share.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows the execute amount (total minus share) and the share's percent of the total when the share amount changes.
 */
class PriceMoneyShareWatcher implements TextWatcher {
	final PublishTaskFragment fragment;

	PriceMoneyShareWatcher(PublishTaskFragment fragment) {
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
			BigDecimal execute = new BigDecimal(total).subtract(new BigDecimal(StringUtils2.isBlank(share) ? "0" : share));
			fragment.executeMoneyTextView.setText(execute.toPlainString());
			// Example: total 30 and share 10 give an execute amount of 20, and 1000 / 30 = 33.33
			// rounds to 33%.
			if (new BigDecimal(total).signum() > 0 && !StringUtils2.isBlank(share)) {
				int percent = new BigDecimal(share).multiply(new BigDecimal(100))
						.divide(new BigDecimal(total), 0, RoundingMode.HALF_UP).intValue();
				fragment.percentTextView.setText(percent + "%");
			}
		} catch (NumberFormatException e) {
			// An empty or non-numeric total or share lands here, and the percent label keeps its
			// last value.
			fragment.executeMoneyTextView.setText("");
		}
	}
}
