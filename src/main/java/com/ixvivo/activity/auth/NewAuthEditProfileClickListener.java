/*
 * Click listener that navigates NewAuthActivity to ModifyUserInfoActivity through jump2Page, with
 * the same effect as NewAuthEditInfoClickListener.
 */
package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.activity.setting.ModifyUserInfoActivity;

class NewAuthEditProfileClickListener implements View.OnClickListener {
    final NewAuthActivity activity;

    NewAuthEditProfileClickListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.jump2Page(ModifyUserInfoActivity.class);
    }
}
