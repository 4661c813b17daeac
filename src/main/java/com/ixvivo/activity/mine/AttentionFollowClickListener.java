/*
 * Toggles following for the user stored in a clicked view's tag, sending an "add" or "remove"
 * request through the attention activity based on that user's removal flag.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.AttentionActivity;

import android.view.View;

import com.ixvivo.bean.UserInfo;

class AttentionFollowClickListener implements View.OnClickListener {

    final AttentionActivity activity;

    AttentionFollowClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold a non-null UserInfo, or this line or the next one
        // throws.
        UserInfo other = (UserInfo) v.getTag();
        String isRemove = other.getIsRemove();
        // Only an exact "1" sends "add"; any other value, null included, sends "remove".
        if ("1".equals(isRemove)) {
            // 关注
            activity.callInvokeFunctionByAttention(other.getId(), v, activity.userInfo, "add", null);
        } else {
            activity.callInvokeFunctionByAttention(other.getId(), v, activity.userInfo, "remove", null);
        }
    }
}
