/*
 * Closes both popups of OrgFragmentStepTwo, clears the references and resets the background alpha
 * to 1.0. Both popups must be non-null, since neither is checked.
 */
package com.ixvivo.activity.auth;

import android.view.View;

class OrgClosePopupsClickListener implements View.OnClickListener {
    final OrgFragmentStepTwo fragment;

    OrgClosePopupsClickListener(OrgFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.roundCornerPopup.dismiss();
        this.fragment.optionPopup.dismiss();
        this.fragment.roundCornerPopup = null;
        this.fragment.optionPopup = null;
        this.fragment.setBackgroundAlpha(1.0f);
    }
}
