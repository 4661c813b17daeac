/*
 * Keeps the reward screen's commit button in step with its input. After each edit, non-empty text
 * gives the yellow background and empty text gives the gray one. Only afterTextChanged acts.
 */
package com.ixvivo.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;

/**
 * Updates the commit button's background as the input changes.
 */
class RewardInputWatcher implements TextWatcher {

    final ShopScoreRewardActivity activity;

    RewardInputWatcher(ShopScoreRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, so text of spaces alone still turns the button yellow.
        if (s != null && s.length() > 0) {
            activity.commitButton.setBackgroundResource(R.drawable.bg_integral_yellow);
        } else {
            activity.commitButton.setBackgroundResource(R.drawable.bg_integral_gray);
        }
    }
}
