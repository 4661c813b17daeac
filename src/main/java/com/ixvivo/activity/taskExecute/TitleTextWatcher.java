package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Title input of the execute screens: shows how many of 140 characters are left in the counter.
 */
class TitleTextWatcher implements TextWatcher {

    final TextView counter;

    TitleTextWatcher(TextView counter) {
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole new text, so three characters typed shows 137.
        counter.setText(140 - s.length() + "");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
