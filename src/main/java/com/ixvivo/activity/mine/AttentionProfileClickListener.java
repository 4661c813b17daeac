/*
 * Opens the personal centre page for the user held in the clicked view's tag, handing that
 * UserInfo to the attention activity's jump helper.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.AttentionActivity;

import android.view.View;

import com.ixvivo.bean.UserInfo;

class AttentionProfileClickListener implements View.OnClickListener {

    final AttentionActivity activity;

    AttentionProfileClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // As with the follow listener, the view's tag must be a UserInfo.
        UserInfo other = (UserInfo) v.getTag();
        activity.jump2Page(PersonalCenterActivity.class, other);
    }
}
