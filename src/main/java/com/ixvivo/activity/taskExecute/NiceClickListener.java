/*
 * Toggles the isNiced state of the tapped task execution for a logged-in user through interaction
 * type "2": "1" removes it, "0" adds it, and any other value does nothing. Users who are not
 * logged in go to the login page.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class NiceClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    NiceClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute task = (TaskExecute) v.getTag();
        if (activity.userInfo != null && activity.userInfo.isLogin())
        {
            if ("1".equals(task.getIsNiced()))
                activity.removeInteraction("2", task.getId(), v, activity.userInfo);
            else if ("0".equals(task.getIsNiced()))
                activity.callInvokeFunctionByAdd("2", task.getId(), "", v, activity.userInfo);
        } else
        {
            activity.jump2Page(LoginActivity.class);
        }
    }
}
