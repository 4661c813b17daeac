/*
 * Opens the personal center for the author of a work whose TaskExecute is the view's tag, building
 * a UserInfo that holds only the author's id and user type.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;

class UserAvatarClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    UserAvatarClickListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TaskExecute taskExecute = (TaskExecute) v.getTag();
        // Only user type "1" navigates; a missing tag or any other type leaves the tap ignored.
        if (taskExecute != null && "1".equals(taskExecute.getUserType())) {
            UserInfo userInfo = new UserInfo();
            userInfo.setId(taskExecute.getUserId());
            userInfo.setUserType(taskExecute.getUserType());
            fragment.jump2Page(PersonalCenterActivity.class, userInfo);
        }
    }
}
