/*
 * Handles a tap on the first non-balance payment option. It sets payType "1" and marks this
 * option's icon as chosen. It also refreshes the balance label and status icon to show whether the
 * balance alone could cover payTotal.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

class PayModeOneListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final ImageView selectIcon;
    final ImageView otherIcon;
    final Double balance;
    final TextView balanceText;
    final ImageView statusIcon;

    PayModeOneListener(TaskManageActivity activity, ImageView selectIcon, ImageView otherIcon, Double balance, TextView balanceText, ImageView statusIcon) {
        this.activity = activity;
        this.selectIcon = selectIcon;
        this.otherIcon = otherIcon;
        this.balance = balance;
        this.balanceText = balanceText;
        this.statusIcon = statusIcon;
    }

    @Override
    public void onClick(View view) {
        selectIcon.setImageResource(R.drawable.ic_select);
        otherIcon.setImageResource(R.drawable.ic_select_success);
        // payType is set before the comparison, so it is "1" whatever the balance is.
        activity.payType = "1";
        // The test is greater-or-equal. Balance 10.0 with total 10.0 shows the fail icon and only
        // the balance. Total 9.99 shows the plain select icon and both figures.
        if (activity.payTotal.doubleValue() >= balance.doubleValue()) {
            balanceText.setText((new StringBuilder()).append("余额 ¥").append(balance).toString());
            statusIcon.setImageResource(R.drawable.ic_select_fail);
            return;
        } else {
            balanceText.setText((new StringBuilder()).append("余额 ¥").append(balance).append(" 支付 ¥").append(activity.payTotal).toString());
            statusIcon.setImageResource(R.drawable.ic_select);
            return;
        }
    }
}
