/*
 * Click handler that asks NewAuthActivity to open IdentityAuthActivity through its jump2Page
 * helper.
 */
package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Navigates to the identity auth page.
 */
class IdentityAuthJumpListener implements View.OnClickListener {

    final NewAuthActivity activity;

    IdentityAuthJumpListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jump2Page(IdentityAuthActivity.class);
    }
}
