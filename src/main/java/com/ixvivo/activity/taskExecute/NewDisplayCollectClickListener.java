/*
 * Toggles the collected state of a task execution. Logged-in users send a remove or add request
 * with operation type "3" through the activity, and anyone else is sent to the login page instead.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;

class NewDisplayCollectClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        // Clicks within 2000 ms of a recent load, as ImageUtil tracks it, are ignored.
        if (!ImageUtil.isRecentLoad(2000L)) {
            TaskExecute taskex = (TaskExecute)v.getTag();
            if (activity.userInfo != null && activity.userInfo.isLogin()) {
                // Only "1" and "0" act; any other collected flag, including null, makes a
                // logged-in tap do nothing.
                if ("1".equals(taskex.getIsCollected())) {
                    activity.removeLikeOrCollect("3", taskex.getId(), v, activity.userInfo);
                } else if ("0".equals(taskex.getIsCollected())) {
                    // The id is turned into text with a StringBuilder before it goes to the add
                    // request.
                    String taskId = (new StringBuilder()).append(taskex.getId()).toString();
                    activity.callInvokeFunctionByAdd("3", taskId, "", v, activity.userInfo);
                }
            } else {
                activity.jump2Page(LoginActivity.class);
            }
        }
    }

    NewDisplayCollectClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
