package com.ixvivo.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * Wallet row of the pay dialog: selects the balance as the pay type when it covers the price.
 */
class WalletClickListener implements View.OnClickListener {
    final ActivityPublishTask activity;
    private final ImageView alipayRadio;
    private final Double balanceMoney;
    private final TextView balanceText;
    private final ImageView walletRadio;
    private final ImageView wxpayRadio;

    WalletClickListener(ActivityPublishTask activity, ImageView alipayRadio, Double balanceMoney, TextView balanceText, ImageView walletRadio, ImageView wxpayRadio) {
        this.activity = activity;
        this.alipayRadio = alipayRadio;
        this.balanceMoney = balanceMoney;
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
        if (activity.sharePrice > balanceMoney) {
            balanceText.setText("余额 ¥" + balanceMoney);
            activity.payType = "1";
        } else {
            balanceText.setText("余额 ¥" + balanceMoney + " 支付 ¥" + activity.sharePrice);
            activity.payType = "0";
        }
    }
}
