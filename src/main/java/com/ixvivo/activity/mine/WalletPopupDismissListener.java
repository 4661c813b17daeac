/*
 * When a wallet popup is dismissed, restores full background alpha and also closes cancelPopup if
 * it is still showing.
 */
package com.ixvivo.activity.mine;

import android.widget.PopupWindow;

class WalletPopupDismissListener implements PopupWindow.OnDismissListener {
    final MyWalletActivity activity;

    WalletPopupDismissListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        activity.setBackgroundAlpha(1f);
        // The null check matters because the wallet click listeners set cancelPopup to null after
        // dismissing it.
        if (activity.cancelPopup != null && activity.cancelPopup.isShowing()) {
            activity.cancelPopup.dismiss();
        }
    }
}
