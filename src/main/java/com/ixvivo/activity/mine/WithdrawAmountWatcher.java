/*
 * Watches the withdrawal amount field. For each usable amount it shows the handling charge and the
 * amount actually paid out, both prefixed with a yuan sign. It activates the submit area once the
 * fields the current mode needs are filled, and nothing here turns submit back off.
 */
package com.ixvivo.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

class WithdrawAmountWatcher implements TextWatcher {

    final WithdrawActivity activity;

    WithdrawAmountWatcher(WithdrawActivity activity) {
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
        // An empty field or a lone "." is skipped, since neither is a number to charge on, and the
        // previous texts stay as they are.
        if (!StringUtils2.isEmpty(s.toString()) && !".".equals(s.toString())) {
            // 计算手续费
            String handlingCharge = WithdrawActivity.calcHandlingCharge(s.toString()) + "";
            activity.handlingChargeView.setText("¥" + handlingCharge);
            activity.practicalMoneyView.setText("¥"
                    + StringUtils2.formatAmount(true, s.toString(),
                    WithdrawActivity.calcHandlingCharge(s.toString()) + ""));

            // With "isweixin" equal to 1 the account field is not required; otherwise the amount,
            // real name and account must all be non-empty.
            if (activity.getIntent().getIntExtra("isweixin", 0) == 1) {
                if (!StringUtils2.isEmpty(s.toString()) && !StringUtils2.isEmpty(activity.realNameInput.getText().toString())) {
                    activity.submitLayout.setBackgroundResource(R.drawable.shape_next);
                    // The submitting flag is set together with the active background, so the two
                    // change at once.
                    activity.submitting = true;
                }
            } else {
                if (!StringUtils2.isEmpty(s.toString()) && !StringUtils2.isEmpty(activity.realNameInput.getText().toString())
                        && !StringUtils2.isEmpty(activity.accountInput.getText().toString())) {
                    activity.submitLayout.setBackgroundResource(R.drawable.shape_next);
                    activity.submitting = true;
                }
            }
        }
    }
}
