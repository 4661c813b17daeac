/*
 * The same WeChat choice for PublishTaskActivity's pay dialog: selects the WeChat radio, deselects
 * the other two, sets payType and redraws the balance text.
 */
package com.ixvivo.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * WeChat row of the publish pay dialog: selects WeChat Pay ("1").
 */
class WeixinPayListener implements View.OnClickListener {
    final PublishTaskActivity activity;
    private final ImageView wxpayRadio;
    private final ImageView alipayRadio;
    /**
     * A plain double, so the comparison with sharePrice needs no unboxing.
     */
    private final double myBalance;
    private final TextView balanceText;
    private final ImageView walletRadio;

    WeixinPayListener(PublishTaskActivity activity, ImageView wxpayRadio, ImageView alipayRadio, double myBalance, TextView balanceText, ImageView walletRadio) {
        this.activity = activity;
        this.wxpayRadio = wxpayRadio;
        this.alipayRadio = alipayRadio;
        this.myBalance = myBalance;
        this.balanceText = balanceText;
        this.walletRadio = walletRadio;
    }

    @Override
    public void onClick(View v) {
        wxpayRadio.setImageResource(R.drawable.ic_select_success);
        walletRadio.setImageResource(R.drawable.ic_select);
        alipayRadio.setImageResource(R.drawable.ic_select);
        // Always "1" here; only WalletPayListener can pick "0".
        activity.payType = "1";
        // Equal price and balance take the else branch: 20.0 and 20.0 show " 支付 0.00" after the
        // balance.
        if (activity.sharePrice > myBalance) {
            balanceText.setText("余额 ¥" + myBalance);
        } else {
            balanceText.setText("余额 ¥" + myBalance + " 支付 0.00");
        }
    }
}
