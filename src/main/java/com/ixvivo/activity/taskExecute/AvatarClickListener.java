/*
 * The execute record is captured when the listener is made; only its user id and user type are
 * copied into a new UserInfo, which jump2Page passes to the personal page.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.AsopTaskExecuteExt;
import com.ixvivo.bean.UserInfo;

/**
 * Avatar of a row on the check list: opens the author's personal page.
 */
class AvatarClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;

    AvatarClickListener(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute) {
        this.fragment = fragment;
        this.execute = execute;
    }

    @Override
    public void onClick(View v) {
        UserInfo user = new UserInfo();
        user.setId(execute.getUserId());
        user.setUserType(execute.getUserType());
        fragment.jump2Page(PersonalCenterActivity.class, user);
    }
}
