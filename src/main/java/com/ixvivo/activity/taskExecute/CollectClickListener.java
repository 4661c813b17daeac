/*
 * Toggles the collected state of the tapped task execution for a logged-in user through the
 * activity's interaction calls with type "3", and sends anyone else to the login page.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class CollectClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    CollectClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute task = (TaskExecute) v.getTag();
        if (activity.userInfo != null && activity.userInfo.isLogin())
        {
            // Only "1" and "0" trigger a call; any other isCollected value, including null, does
            // nothing.
            if ("1".equals(task.getIsCollected()))
                activity.removeInteraction("3", task.getId(), v, activity.userInfo);
            else if ("0".equals(task.getIsCollected()))
            {
                String id = "" + task.getId();
                activity.callInvokeFunctionByAdd("3", id, "", v, activity.userInfo);
            }
        } else
        {
            activity.jump2Page(LoginActivity.class);
        }
    }
}
