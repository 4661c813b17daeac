/*
 * Closes the wallet pay-type and cancel popups, clears both references and restores full
 * background alpha. Both popups must be non-null when this runs.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class WalletPopupCancelListener implements View.OnClickListener {
    final MyWalletActivity activity;

    WalletPopupCancelListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override //android.view.View.OnClickListener
    public void onClick(View v) {
        activity.payTypePopup.dismiss();
        activity.cancelPopup.dismiss();
        activity.payTypePopup = null;
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1.0f);
    }
}
