/*
 * Opens the personal center page for the author of a tapped task execution, passing a new UserInfo
 * that holds only the author's id and user type.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;

class UserInfoClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    UserInfoClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute task = (TaskExecute) v.getTag();
        // A view without a tag does nothing.
        if (task != null)
        {
            UserInfo userinfo = new UserInfo();
            userinfo.setId(task.getUserId());
            userinfo.setUserType(task.getUserType());
            activity.jump2Page(PersonalCenterActivity.class, userinfo);
        }
    }
}
