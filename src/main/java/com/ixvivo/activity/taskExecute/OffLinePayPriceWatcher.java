/*
 * Keeps one user's pay price and the running total in step as that user's price field is edited.
 * The stored price is always updated, but the shown total changes only when the user is selected.
 */
package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;

class OffLinePayPriceWatcher implements TextWatcher {

	/**
	 * Index into activity.users, fixed at construction; an out-of-range value makes edits do
	 * nothing.
	 */
	private final int position;
	final TaskExecuteOffLinePayActivity activity;

	OffLinePayPriceWatcher(final TaskExecuteOffLinePayActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (position >= 0 && position < activity.users.size()) {
			UserInfo user = activity.users.get(position);
			
			String price = s.toString();
			int iprice = StringUtils2.parseIntOrZero(price);
			
			// Negative input leaves the stored price and the total unchanged; an emptied or zero
			// amount takes the old price back out of the total.
			if (iprice>=0) {
				int oldPrice = StringUtils2.parseIntOrZero(user.getPayPrice());
				// The total is re-read from its text view, which holds the running sum. For
				// example, total 50, old price 20 and new input 30 give 50 - 20 + 30 = 60.
				int total = StringUtils2.parseIntOrZero(activity.totalText.getText().toString());
				if (oldPrice>0) {
					total = total - oldPrice;
				}
				total += iprice;
				
				user.setPayPrice(price);
				
				if (activity.selectedIds.containsKey(user.getId())) {
					activity.totalText.setText(""+total);
				}
			}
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
