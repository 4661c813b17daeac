package com.ixvivo.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

/**
 * Enables submit from whichever form field it is attached to, once the amount and the other
 * fields the current mode needs are filled.
 */
class WithdrawFormWatcher implements TextWatcher {

    final WithdrawActivity activity;

    WithdrawFormWatcher(WithdrawActivity activity) {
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
