/*
 * Handles a tap on the second non-balance payment option. It sets payType "2" and marks the option
 * icons the other way round from PayModeOneListener. The balance label and status icon show
 * whether the balance could cover payTotal.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

class PayModeTwoListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final ImageView selectIcon;
    final ImageView otherIcon;
    final Double balance;
    final TextView balanceText;
    final ImageView statusIcon;

    PayModeTwoListener(TaskManageActivity activity, ImageView selectIcon, ImageView otherIcon, Double balance, TextView balanceText, ImageView statusIcon) {
        this.activity = activity;
        this.selectIcon = selectIcon;
        this.otherIcon = otherIcon;
        this.balance = balance;
        this.balanceText = balanceText;
        this.statusIcon = statusIcon;
    }

    @Override
    public void onClick(View view) {
        selectIcon.setImageResource(R.drawable.ic_select_success);
        otherIcon.setImageResource(R.drawable.ic_select);
        // As in PayModeOneListener, payType is fixed before the comparison and does not depend on
        // the balance.
        activity.payType = "2";
        // Equal amounts take the fail branch: balance 8.0 with total 8.0 shows only the balance.
        // Total 7.5 adds the pay figure to the label.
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
