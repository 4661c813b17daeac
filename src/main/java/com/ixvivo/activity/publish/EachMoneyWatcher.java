package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils2;

/**
 * Shows the total reward (single reward x places) when the single reward or the places change: in points for the
 * points reward types (4, 5), in yuan otherwise.
 */
class EachMoneyWatcher implements TextWatcher {
    final PublishThreeActivity activity;

    EachMoneyWatcher(PublishThreeActivity activity) {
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
        int current = StringUtils2.parseIntOrZero(activity.etEachMoney.getText().toString());
        int other = StringUtils2.parseIntOrZero(activity.etUserCount.getText().toString());
        if (activity.rewardType == 4 || activity.rewardType == 5) {
            activity.etTotal.setText(current * other + "积分");
        } else {
            activity.etTotal.setText(current * other + "元");
        }
    }
}
