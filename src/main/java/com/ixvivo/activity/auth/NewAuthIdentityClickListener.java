/*
 * Click listener that sends NewAuthActivity to IdentityAuthActivity through jump2Page.
 */
package com.ixvivo.activity.auth;

import android.view.View;

class NewAuthIdentityClickListener implements View.OnClickListener {
    final NewAuthActivity activity;

    NewAuthIdentityClickListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.jump2Page(IdentityAuthActivity.class);
    }
}
