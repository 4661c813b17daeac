package com.ixvivo.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * Wallet row of the publish pay dialog: selects the balance ("0") when it covers the price.
 */
class WalletPayListener implements View.OnClickListener {
    final PublishTaskActivity activity;
    private final ImageView alipayRadio;
    private final double myBalance;
    private final TextView balanceText;
    private final ImageView walletRadio;
    private final ImageView wxpayRadio;

    WalletPayListener(PublishTaskActivity activity, ImageView alipayRadio, double myBalance, TextView balanceText, ImageView walletRadio, ImageView wxpayRadio) {
        this.activity = activity;
        this.alipayRadio = alipayRadio;
        this.myBalance = myBalance;
        this.balanceText = balanceText;
        this.walletRadio = walletRadio;
        this.wxpayRadio = wxpayRadio;
    }

    @Override
    public void onClick(View v) {
        walletRadio.setImageResource(R.drawable.ic_select_success);
        alipayRadio.setImageResource(R.drawable.ic_select);
        wxpayRadio.setImageResource(R.drawable.ic_select);
        // With a short balance the wallet row still leaves the payment to a third party ("1").
        if (activity.sharePrice > myBalance) {
            balanceText.setText("余额 ¥" + myBalance);
            activity.payType = "1";
        } else {
            balanceText.setText("余额 ¥" + myBalance + " 支付 ¥" + activity.sharePrice);
            activity.payType = "0";
        }
    }
}
