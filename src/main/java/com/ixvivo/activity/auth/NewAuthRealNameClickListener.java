/*
 * Click listener that sends NewAuthActivity to RealNameAuthActivity through jump2Page.
 */
package com.ixvivo.activity.auth;

import android.view.View;

class NewAuthRealNameClickListener implements View.OnClickListener {
    final NewAuthActivity activity;

    NewAuthRealNameClickListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.jump2Page(RealNameAuthActivity.class);
    }
}
