/*
 * Resets StudentIdentityAuthActivity's background alpha to 1.0 whenever the attached popup window
 * closes.
 */
package com.ixvivo.activity.auth;

import android.widget.PopupWindow;

class StudentAuthDismissListener implements PopupWindow.OnDismissListener {
    final StudentIdentityAuthActivity activity;

    StudentAuthDismissListener(StudentIdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.setBackgroundAlpha(1.0f);
    }
}
