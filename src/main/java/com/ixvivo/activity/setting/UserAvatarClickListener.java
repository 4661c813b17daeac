/*
 * Opens the profile page of the item's author. It passes a UserInfo holding only the author's id,
 * and only when the item's user type is "1".
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;

class UserAvatarClickListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    UserAvatarClickListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute item = (TaskExecute) v.getTag();
        // A missing tag or any other user type makes the click do nothing.
        if (item != null && "1".equals(item.getUserType()))
        {
            UserInfo userInfo = new UserInfo();
            userInfo.setId(item.getUserId());
            this.fragment.jump2Page(PersonInfoActivity.class, userInfo);
        }
    }
}
