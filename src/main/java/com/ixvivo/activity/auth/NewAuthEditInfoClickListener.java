/*
 * Click listener that sends NewAuthActivity to ModifyUserInfoActivity via jump2Page, as
 * NewAuthEditProfileClickListener does.
 */
package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.activity.setting.ModifyUserInfoActivity;

class NewAuthEditInfoClickListener implements View.OnClickListener {
    final NewAuthActivity activity;

    NewAuthEditInfoClickListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.jump2Page(ModifyUserInfoActivity.class);
    }
}
