/*
 * Opens a date picker for the birthday field of ModifyUserInfoActivity and hands the picked date
 * to BirthdaySetListener, which writes it back into birthdayText.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.dialog.DateSelectDialog;
import com.ixvivo.util.StringUtils2;

import java.util.Calendar;

/**
 * 生日
 */
class BirthdayClickListener implements View.OnClickListener {
    Calendar calendar;
    final ModifyUserInfoActivity activity;

    BirthdayClickListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
        // Read once at construction, so the dialog's default month and day come from when the
        // listener was made, not from each click.
        calendar = Calendar.getInstance();
    }
    @Override
    public void onClick(View v) {
        String strBirthday = activity.birthdayText.getText().toString();
        int year = calendar.get(Calendar.YEAR);
        // Birthday text must start with a four-digit year; text shorter than four characters makes
        // substring throw.
        if (!StringUtils2.isEmpty(strBirthday)) {
            year = StringUtils2.parseIntOrZero(strBirthday.substring(0, 4));
        }
        DateSelectDialog dateSelectDialog = new DateSelectDialog(
                activity.context, 0, new BirthdaySetListener(this), year,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true, activity.screenWidth, activity.thumbnailSize,
                activity.getResources().getString(R.string.selectDate));
        dateSelectDialog.show();
    }
}
