/*
 * Keeps one execute's pay price and the shown total in step while that row's price field is
 * edited. The old price is taken out of the total through StringUtils2.calculate and the new input
 * is applied through it. The total is shown only when the row is selected, and the updated execute
 * is written back to its list slot.
 */
package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.StringUtils2;

class PayItemPriceWatcher implements TextWatcher {

	private final int position;

	final TaskExecutePayActivity activity;
	
	PayItemPriceWatcher(final TaskExecutePayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s) {
		System.out.println("+++++++++++++postion="+position+"++++++++++++++++++++++++++++");
		
		if (position >= 0 && position < activity.executes.size()) {
			TaskExecute ode = activity.executes.get(position);
			
			String content = s.toString();
			
			// Input starting with a dot is cleared at once; clearing fires this watcher again with
			// empty text.
			if (content.startsWith(".") ) {
				s.clear();
			} else {
				Double inputPrice = 0d;
				if (StringUtils2.isEmpty(content)) {
					inputPrice = 0d;
				} else {
					inputPrice = Double.parseDouble(content);
				}
				
				String oldItemPrice = ode.getPayPrice();
				
				String totalPrice = activity.totalText.getText().toString();
				if (StringUtils2.isEmpty(totalPrice)) {
					totalPrice = "0";
				}
				Double dTotalPrice = Double.parseDouble(totalPrice);
				
				if (!StringUtils2.isEmpty(oldItemPrice)) {
					if (Double.parseDouble(oldItemPrice)>0) {
						// Only a positive old price goes into calculate, and only non-empty input
						// below; an emptied field leaves dTotalPrice as the old-price step left
						// it.
						dTotalPrice = StringUtils2.calculate(true, "" + dTotalPrice, oldItemPrice);
					}
				}
				
				if (!StringUtils2.isEmpty(content)) {
					dTotalPrice = StringUtils2.calculate(false, "" + dTotalPrice, content);
				}
				
				// The stored price is the Double's string form, so input "5" is kept as "5.0".
				ode.setPayPrice(""+inputPrice);
				
				if (activity.selectedIds.containsKey(ode.getId())) {
					activity.showTotal(dTotalPrice);
				}
				
				activity.executes.set(position, ode);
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
