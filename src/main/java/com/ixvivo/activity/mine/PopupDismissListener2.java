package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancels the popup and restores full background alpha first.
 */
class PopupDismissListener2 implements View.OnClickListener {
    final WithdrawActivity activity;
    final PopupWindow popup;

    PopupDismissListener2(WithdrawActivity withdrawactivity, PopupWindow popupwindow) {
        activity = withdrawactivity;
        popup = popupwindow;
    }

    @Override
    public void onClick(View view) {
        activity.setBackgroundAlpha(1.0F);
        popup.dismiss();
    }
}
