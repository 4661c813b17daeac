/*
 * Closes both popups of StudentFragmentStepTwo, clears the references and resets the background
 * alpha to 1.0. Neither popup is null-checked, so both must be set.
 */
package com.ixvivo.activity.auth;

import android.view.View;

class StudentClosePopupsClickListener implements View.OnClickListener {
    final StudentFragmentStepTwo fragment;

    StudentClosePopupsClickListener(StudentFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.roundCornerPopup.dismiss();
        this.fragment.pickPopup.dismiss();
        this.fragment.roundCornerPopup = null;
        this.fragment.pickPopup = null;
        this.fragment.setBackgroundAlpha(1.0f);
    }
}
