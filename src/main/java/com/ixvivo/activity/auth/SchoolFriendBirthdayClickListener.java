/*
 * Opens a DateRangeDialog when the step-two birthday control is tapped. It is seeded with the year
 * from the fragment's year field and sized from the fragment's screenHeight and maxHeight; the
 * chosen date comes back through BirthdayDateSetListener.
 */
package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.dialog.DateRangeDialog;
import com.ixvivo.util.StringUtils2;

import java.util.Calendar;

class SchoolFriendBirthdayClickListener implements View.OnClickListener {
	final SchoolFriendFragmentStepTwo fragment;
	Calendar calendar;
	
	SchoolFriendBirthdayClickListener(SchoolFriendFragmentStepTwo fragment) {
		this.fragment = fragment;
		calendar = Calendar.getInstance();
	}

	@Override
	public void onClick(View v) {
		String yearStr = fragment.yearEdit.getText().toString();
		// An empty field falls back to the current year; any other text goes through
		// parseIntOrZero. Month and day always come from the Calendar built in the constructor,
		// not from the time of the click.
		int year = StringUtils2.isEmpty(yearStr) ? calendar.get(Calendar.YEAR) : StringUtils2.parseIntOrZero(yearStr);
		DateRangeDialog dateDialog = new DateRangeDialog(fragment.getActivity(), 0, 
				new BirthdayDateSetListener(this), year, calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH), false, fragment.screenHeight, fragment.maxHeight);
		dateDialog.show();
	}
	
}
