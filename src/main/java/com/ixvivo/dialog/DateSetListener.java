/*
 * Callback that receives the picker and the year, zero-based month and day confirmed in a date
 * dialog.
 */
package com.ixvivo.dialog;

import android.widget.DatePicker;

public interface DateSetListener {

	void onDateSet(DatePicker datePicker, int year, int month, int day);
}
