package com.ixvivo.dialog;

import android.content.Context;

/**
 * Birthday picker: a DateRangeDialog whose year stays between minVal and maxVal and whose
 * answer goes to a DateSetCallback.
 */
public class DateSelectDialog extends DateRangeDialog {

	/**
	 * Told the picked date; monthOfYear is zero-based.
	 */
	public interface DateSetCallback extends DateSetListener {
	}

	public DateSelectDialog(Context context, int theme, DateSetCallback callback, int year,
			int monthOfYear, int dayOfMonth, boolean hasDay, int maxVal, int minVal, String message) {
		super(context, theme, callback, year, monthOfYear, dayOfMonth, hasDay, maxVal, minVal, message);
	}
}
