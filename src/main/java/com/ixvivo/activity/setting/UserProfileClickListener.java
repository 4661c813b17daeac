/*
 * Opens PersonalCenterActivity for the author of the tapped item, passing a new UserInfo that
 * carries only the item's user id. A view with a null tag does nothing.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.UserInfo;

class UserProfileClickListener implements View.OnClickListener {

    final MeWorksActivity activity;

    UserProfileClickListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyTaskExecute item = (MyTaskExecute) view.getTag();
        if (item != null) {
            UserInfo info = new UserInfo();
            info.setId(item.getUserId());
            activity.jump2Page(PersonalCenterActivity.class,info);
        }
    }
}
