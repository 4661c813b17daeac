/*
 * Restores full background alpha, dismisses the popup this listener was built with when one is
 * present, and then opens WithdrawActivity. Unlike the gated wallet actions, it checks no auth or
 * review status first.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

class WithdrawClickListener implements View.OnClickListener {
    final MyWalletActivity activity;
    final PopupWindow window;

    WithdrawClickListener(MyWalletActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {

        activity.setBackgroundAlpha(1f);
        if (window != null) {
            window.dismiss();
        }
        activity.jump2Page(WithdrawActivity.class);


    }
}
