/*
 * Opens PersonalCenterActivity for a user in AttentionActivity's list and passes the UserInfo
 * through jump2Page.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.AttentionActivity;

import android.view.View;

import com.ixvivo.bean.UserInfo;

class UserItemClickListener implements View.OnClickListener {
    final AttentionActivity activity;
    final UserInfo user;

    UserItemClickListener(AttentionActivity activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // Both branches make the same call, so user type "3" and every other type open the same
        // page with the same data.
        if ("3".equals(user.getUserType())) {
            activity.jump2Page(PersonalCenterActivity.class, user);
            return;
        } else {
            activity.jump2Page(PersonalCenterActivity.class, user);
            return;
        }
    }
}
