package com.ixvivo.activity.taskExecute;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Title input of the execute screen: shows how many of 140 characters are left in descCounter.
 */
class TitleTextWatcher implements TextWatcher {

    final ExecuteTaskActivity activity;

    TitleTextWatcher(ExecuteTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole new text, so three characters typed shows 137.
        activity.descCounter.setText(140 - s.length() + "");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
