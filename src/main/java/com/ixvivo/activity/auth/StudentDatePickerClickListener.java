/*
 * Opens a date dialog used only for choosing a year for StudentFragmentStepTwo's yearEdit. The
 * starting year is the typed value, or the current year when the field is empty. Month and day
 * come from the listener's calendar. After show, the DatePicker is found in the dialog's view tree
 * and two of its inner children are hidden. StudentDateSetListener writes the chosen year back.
 */
package com.ixvivo.activity.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.ixvivo.dialog.DateRangeDialog;
import com.ixvivo.util.StringUtils2;

import java.util.Calendar;

class StudentDatePickerClickListener implements View.OnClickListener {
    /**
     * Captured once, when the listener is built, so the default year, month and day reflect that
     * moment rather than each click.
     */
    Calendar calendar = Calendar.getInstance();
    final StudentFragmentStepTwo fragment;

    StudentDatePickerClickListener(StudentFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int year;
        String yearStr = this.fragment.yearEdit.getText().toString();
        if (StringUtils2.isEmpty(yearStr)) {
            // Field 1 is Calendar.YEAR; below, 2 is MONTH (zero-based) and 5 is DAY_OF_MONTH.
            year = this.calendar.get(1);
        } else {
            year = StringUtils2.parseIntOrZero(yearStr);
        }
        DateRangeDialog dateDialog = new DateRangeDialog(this.fragment.getActivity(), 0,
                new StudentDateSetListener(this), year, this.calendar.get(2), this.calendar.get(5),
                this.fragment.screenHeight, this.fragment.listHeight);
        dateDialog.show();
        // Must follow show(), which creates the dialog content, so the DatePicker can be found. If
        // the search returns null, the picker is left untouched.
        DatePicker picker = this.fragment.findDatePicker((ViewGroup) dateDialog.getWindow().getDecorView());
        // Relies on the picker's first child and that child's first child being ViewGroups with at
        // least three children. It hides the children at indexes 1 and 2.
        if (picker != null) {
            ((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }
}
