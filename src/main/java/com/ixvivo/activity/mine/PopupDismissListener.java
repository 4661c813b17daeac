/*
 * When a popup closes, restores full background alpha and also closes choosePopup if it is still
 * open. The null check matters because the reason listeners set that field to null.
 */
package com.ixvivo.activity.mine;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MeCollectWorksFragment fragment;

    PopupDismissListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setBackgroundAlpha(1.0f);
        if (fragment.choosePopup != null) {
            if (fragment.choosePopup.isShowing()) {
                fragment.choosePopup.dismiss();
            }
        }
    }
}
