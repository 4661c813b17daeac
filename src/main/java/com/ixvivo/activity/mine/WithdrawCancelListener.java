/*
 * Cancel button of a WithdrawActivity popup, which restores full opacity and then dismisses the
 * popup.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancels the popup and restores full background alpha first.
 */
class WithdrawCancelListener implements View.OnClickListener {
    final WithdrawActivity activity;
    final PopupWindow popup;

    WithdrawCancelListener(WithdrawActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Opacity 1.0 undoes the dimming that was applied while the popup was open.
        activity.setBackgroundAlpha(1.0F);
        popup.dismiss();
    }
}
