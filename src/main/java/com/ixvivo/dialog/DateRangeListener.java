/*
 * Date-change listener that pushes a DatePicker back into a year range, keeping the chosen month
 * and day.
 */
package com.ixvivo.dialog;

import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

/**
 * 将所选年份限制在 minYear 与 maxYear 之间
 */
class DateRangeListener implements OnDateChangedListener {

final DateSelectDialog listener;
	
	final int maxYear;
	
	final int minYear;
	
	DateRangeListener(DateSelectDialog listener, int maxYear, int minYear){
		this.listener = listener;
		this.maxYear = maxYear;
		this.minYear = minYear;
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
		// For example, with maxYear 2030, choosing 2031-05-10 resets the picker to 2030-05-10;
		// years inside the range are left alone.
		if(year > this.maxYear){
			view.updateDate(this.maxYear, monthOfYear, dayOfMonth);
		}else if(year < this.minYear){
			view.updateDate(this.minYear, monthOfYear, dayOfMonth);
		}
	}
}
