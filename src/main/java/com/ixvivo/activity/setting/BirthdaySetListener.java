/*
 * Turns the date chosen in the dialog into yyyy-MM-dd text and puts it into the birthday field of
 * the activity that owns the BirthdayClickListener.
 */
package com.ixvivo.activity.setting;

import android.widget.DatePicker;

import com.ixvivo.dialog.DateSelectDialog;

class BirthdaySetListener implements DateSelectDialog.DateSetCallback {
    final BirthdayClickListener listener;

    BirthdaySetListener(BirthdayClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, so index 0 becomes month 1.
        int monthInt = monthOfYear + 1;
        // Each padding ternary yields either an Integer or a String, and append(Object) prints
        // both; month 3 gives "03" and 11 gives "11", keeping the year in the first four
        // characters that BirthdayClickListener reads back.
        StringBuilder birdayString = new StringBuilder()
                .append(year)
                .append("-")
                .append(
                        (monthInt > 9) ? Integer
                                .valueOf(monthInt) : "0"
                                + monthInt)
                .append("-")
                .append(
                        (dayOfMonth > 9) ? Integer
                                .valueOf(dayOfMonth) : "0"
                                + dayOfMonth);
        listener.activity.birthdayText.setText(birdayString.toString());
    }
}
