/*
 * Cancel button of the MineWalletActivity payment popups: it closes both payPopup and cancelPopup,
 * clears the activity's references to them and returns the window background to full opacity. Both
 * popups must still be set, or the dismiss calls throw.
 */
package com.ixvivo.activity.setting;

import android.view.View;

/**
 * 取消按钮
 */
class WalletCancelClickListener implements View.OnClickListener {

    final MineWalletActivity activity;

    WalletCancelClickListener(MineWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.payPopup.dismiss();
        activity.cancelPopup.dismiss();
        activity.payPopup = null;
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1f);
    }
}
