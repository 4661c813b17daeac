/*
 * Click listener that opens PersonalCenterActivity for the UserInfo it was built with, through
 * AttentionActivity.jump2Page, which receives that object as the page argument.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.AttentionActivity;

import android.view.View;

import com.ixvivo.bean.UserInfo;

/**
 * Opens the clicked user's personal center.
 */
class AttentionUserClickListener implements View.OnClickListener {

    final AttentionActivity activity;
    final UserInfo userInfo;

    AttentionUserClickListener(AttentionActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        userInfo.getUserType();
        activity.jump2Page(PersonalCenterActivity.class, userInfo);
    }
}
