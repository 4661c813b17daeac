/*
 * Handles a tap on the balance payment option. It compares the activity's payTotal with the user's
 * balance, then updates the balance label and two check icons. It also stores the resulting
 * payType on the activity for the later payment step.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

class BalanceSelectListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final ImageView balanceIcon;
    final Double balance;
    final TextView balanceText;
    final ImageView otherCheck;
    final ImageView balanceCheck;

    BalanceSelectListener(TaskManageActivity activity, ImageView balanceIcon, Double balance, TextView balanceText, ImageView balanceCheck, ImageView otherCheck) {
        this.activity = activity;
        this.balanceIcon = balanceIcon;
        this.balance = balance;
        this.balanceText = balanceText;
        this.balanceCheck = balanceCheck;
        this.otherCheck = otherCheck;
    }

    @Override
    public void onClick(View view) {
        balanceIcon.setImageResource(R.drawable.ic_select);
        // The test is strictly greater-than. Balance 10.0 with total 10.0 counts as enough and
        // takes the else branch, while total 10.01 does not.
        if (activity.payTotal.doubleValue() > balance.doubleValue()) {
            balanceText.setText((new StringBuilder()).append("余额 ¥").append(balance).toString());
            balanceCheck.setImageResource(R.drawable.ic_select_fail);
            otherCheck.setImageResource(R.drawable.ic_select_success);
            // When the balance cannot cover the total, the other option's icon is marked instead
            // and payType becomes "2" rather than "0".
            activity.payType = "2";
            return;
        } else {
            // The label shows both figures: balance 20.0 with total 5.0 gives a text ending in
            // "¥20.0" then "¥5.0".
            balanceText.setText((new StringBuilder()).append("余额 ¥").append(balance).append(" 支付 ¥").append(activity.payTotal).toString());
            balanceCheck.setImageResource(R.drawable.ic_select_success);
            otherCheck.setImageResource(R.drawable.ic_select);
            activity.payType = "0";
            return;
        }
    }
}
