/*
 * Opens the profile page of a task execution's author when the author area is tapped.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;

class NewDisplayUserInfoClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        TaskExecute taskex = (TaskExecute)v.getTag();
        // A view with no TaskExecute tag is ignored.
        if (taskex != null) {
            // Only user type "1" navigates, handing PersonInfoActivity a UserInfo that carries
            // just the author's id; type "3" and every other type do nothing.
            if ("1".equals(taskex.getUserType())) {
                UserInfo hisUser = new UserInfo();
                hisUser.setId(taskex.getUserId());
                activity.jump2Page(PersonInfoActivity.class, hisUser);
            } else if ("3".equals(taskex.getUserType()))
                ;
        }
    }

    NewDisplayUserInfoClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
