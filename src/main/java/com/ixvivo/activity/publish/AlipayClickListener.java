/*
 * Alipay option in ActivityPublishTask's pay dialog. It marks only the Alipay radio, stores pay
 * type "2", and refreshes the balance line against the task price.
 */
package com.ixvivo.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * Alipay row of the pay dialog: selects Alipay ("2") as the pay type.
 */
class AlipayClickListener implements View.OnClickListener {
    final ActivityPublishTask activity;
    private final ImageView wxpayRadio;
    private final ImageView alipayRadio;
    /**
     * The balance is captured when the dialog is built, so later balance changes do not show here.
     */
    private final Double balanceMoney;
    private final TextView balanceText;
    private final ImageView walletRadio;

    AlipayClickListener(ActivityPublishTask activity, ImageView wxpayRadio, ImageView alipayRadio, Double balanceMoney, TextView balanceText, ImageView walletRadio) {
        this.activity = activity;
        this.wxpayRadio = wxpayRadio;
        this.alipayRadio = alipayRadio;
        this.balanceMoney = balanceMoney;
        this.balanceText = balanceText;
        this.walletRadio = walletRadio;
    }

    @Override
    public void onClick(View v) {
        // Exactly one of the three radios shows as selected after the click.
        alipayRadio.setImageResource(R.drawable.ic_select_success);
        walletRadio.setImageResource(R.drawable.ic_select);
        wxpayRadio.setImageResource(R.drawable.ic_select);
        activity.payType = "2";
        // If the price exceeds the balance, only the balance is shown; otherwise " 支付 0.00" is
        // added. For example, sharePrice 10 and balance 5.0 show "余额 ¥5.0".
        if (activity.sharePrice > balanceMoney) {
            balanceText.setText("余额 ¥" + balanceMoney);
        } else {
            balanceText.setText("余额 ¥" + balanceMoney + " 支付 0.00");
        }
    }
}
