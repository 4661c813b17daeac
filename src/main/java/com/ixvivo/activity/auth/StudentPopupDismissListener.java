/*
 * When the attached popup closes, resets StudentFragmentStepTwo's background alpha to 1.0. It also
 * dismisses pickPopup if that popup is still set and showing.
 */
package com.ixvivo.activity.auth;

import android.widget.PopupWindow;

class StudentPopupDismissListener implements PopupWindow.OnDismissListener {
    final StudentFragmentStepTwo fragment;

    StudentPopupDismissListener(StudentFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.setBackgroundAlpha(1.0f);
        if (this.fragment.pickPopup != null && this.fragment.pickPopup.isShowing()) {
            this.fragment.pickPopup.dismiss();
        }
    }
}
