/*
 * When the popup it is attached to closes, resets OrgFragmentStepTwo's background alpha to 1.0. It
 * also dismisses optionPopup if that popup is still set and showing.
 */
package com.ixvivo.activity.auth;

import android.widget.PopupWindow;

class OrgPopupDismissListener implements PopupWindow.OnDismissListener {
    final OrgFragmentStepTwo fragment;

    OrgPopupDismissListener(OrgFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.setBackgroundAlpha(1.0f);
        if (this.fragment.optionPopup != null && this.fragment.optionPopup.isShowing()) {
            this.fragment.optionPopup.dismiss();
        }
    }
}
