/*
 * Receives the date chosen in the dialog and writes only its year, as decimal text, into the
 * owning fragment's yearEdit. Month and day are discarded.
 */
package com.ixvivo.activity.auth;

import android.widget.DatePicker;

import com.ixvivo.dialog.DateSetListener;

class StudentDateSetListener implements DateSetListener {
    final StudentDatePickerClickListener parent;

    StudentDateSetListener(StudentDatePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        this.parent.fragment.yearEdit.setText(new StringBuilder(
                String.valueOf(year)).toString());
    }
}
