/*
 * Re-checks the whole withdrawal form whenever the field it is attached to changes. It reads the
 * amount and real name inputs from the activity, plus the account input unless "isweixin" is 1.
 * The edited text itself is ignored, so one instance can serve any of the fields. Once the
 * required inputs are non-empty it shows the active background and sets submitting; emptying a
 * field later does not reverse this.
 */
package com.ixvivo.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

class WithdrawFormWatcherAlt implements TextWatcher {

    final WithdrawActivity activity;

    WithdrawFormWatcherAlt(WithdrawActivity activity) {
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
        // An "isweixin" value of 1 drops the account requirement, so only the amount and the real
        // name must be non-empty.
        if (activity.getIntent().getIntExtra("isweixin", 0) == 1) {
            if (!StringUtils2.isEmpty(activity.amountInput.getText().toString()) && !StringUtils2.isEmpty(activity.realNameInput.getText().toString())) {
                activity.submitLayout.setBackgroundResource(R.drawable.shape_next);
                activity.submitting = true;
            }
        } else {
            if (!StringUtils2.isEmpty(activity.amountInput.getText().toString()) && !StringUtils2.isEmpty(activity.realNameInput.getText().toString())
                    && !StringUtils2.isEmpty(activity.accountInput.getText().toString())) {
                activity.submitLayout.setBackgroundResource(R.drawable.shape_next);
                activity.submitting = true;
            }
        }
    }
}
