/*
 * Receives the date picked in the birthday dialog and writes only the year, as decimal text, into
 * the step-two fragment's year field. The month and day it is given are not used.
 */
package com.ixvivo.activity.auth;

import android.widget.DatePicker;

import com.ixvivo.dialog.DateSetListener;

class BirthdayDateSetListener implements DateSetListener {
	final SchoolFriendBirthdayClickListener clickListener;
	
	BirthdayDateSetListener(SchoolFriendBirthdayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		clickListener.fragment.yearEdit.setText(year + "");
	}
	
}
