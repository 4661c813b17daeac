/*
 * Dismiss hook for the wallet payment popup that keeps the two popups in step.
 */
package com.ixvivo.activity.setting;

import android.widget.PopupWindow;

class WalletPopupDismissListener implements PopupWindow.OnDismissListener {
    final MineWalletActivity activity;

    WalletPopupDismissListener(MineWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        // 关闭支付框的时候背景透明度变回来1f
        activity.setBackgroundAlpha(1f);
        // cancelPopup can already be null because the cancel and action listeners clear it; it is
        // closed only if still on screen, so closing one popup closes the other.
        if (activity.cancelPopup != null) {
            if (activity.cancelPopup.isShowing()) {
                activity.cancelPopup.dismiss();
            }
        }
    }
}
