/*
 * Keeps a DatePicker's year between minValue and maxValue. When a change lands outside that range,
 * the year snaps to the nearest bound and the month and day stay as chosen. For example, with
 * bounds 1950 and 2020, a pick of 2023 becomes 2020.
 */
package com.ixvivo.dialog;

import android.widget.DatePicker;

class DateRangeChangeListener implements DatePicker.OnDateChangedListener {

	final DateRangeDialog dateRangeDialog;
	private final int maxValue;
	private final int minValue;

	DateRangeChangeListener(DateRangeDialog dateRangeDialog, int maxVal,
			int minVal) {
		this.dateRangeDialog = dateRangeDialog;
		this.maxValue = maxVal;
		this.minValue = minVal;
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (year > maxValue) {
			view.updateDate(maxValue, monthOfYear, dayOfMonth);
		} else if (year < minValue) {
			view.updateDate(minValue, monthOfYear, dayOfMonth);
		}
	}
}
