/*
 * Click handler that opens ModifyUserInfoActivity through NewAuthActivity's jump2Page, doing the
 * same as NewAuthModifyUserInfoListener.
 */
package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.activity.setting.ModifyUserInfoActivity;

/**
 * Opens the profile editing page.
 */
class NewAuthModifyUserInfoClickListener implements View.OnClickListener {

    final NewAuthActivity activity;

    NewAuthModifyUserInfoClickListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jump2Page(ModifyUserInfoActivity.class);
    }
}
