/*
 * Closes the wallet popup on tap, first restoring the window background alpha to fully opaque 1.0.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

class MyWalletPopupCloseListener implements View.OnClickListener {
    final PopupWindow finalMenuWindow;
    final MyWalletActivity activity;

    MyWalletPopupCloseListener(MyWalletActivity myWalletActivity, PopupWindow popupWindow) {
        this.activity = myWalletActivity;
        this.finalMenuWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Alpha is reset before the null check, so the background recovers even without a popup.
        this.activity.setBackgroundAlpha(1.0f);
        if (this.finalMenuWindow != null) {
            this.finalMenuWindow.dismiss();
        }
    }
}
