/*
 * Click handler that asks NewAuthActivity to open RealNameAuthActivity through its jump2Page
 * helper.
 */
package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Navigates to the real name auth page.
 */
class RealNameJumpListener implements View.OnClickListener {

    final NewAuthActivity activity;

    RealNameJumpListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jump2Page(RealNameAuthActivity.class);
    }
}
