/*
 * Updates the remaining-character hint under the feedback input after each edit, counting down
 * from a 500-character limit.
 */
package com.ixvivo.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {

    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = 500;
        int currentCount = s.length();
        // Example: 120 typed characters show 380 remaining; text longer than 500 gives a negative
        // count.
        int availableCount = count - currentCount;
        activity.wordCountView.setText("你还可以输入" + availableCount + "字");
    }
}
