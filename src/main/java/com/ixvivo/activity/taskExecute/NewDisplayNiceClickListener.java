/*
 * Toggles the like state of a task execution. Logged-in users send a remove or add request with
 * operation type "2", using the TaskExecute from the view's tag, and others go to the login page.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;

class NewDisplayNiceClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        // Repeat taps within 2000 ms of a recent load, as ImageUtil tracks it, are ignored.
        if (!ImageUtil.isRecentLoad(2000L)) {
            TaskExecute taskex = (TaskExecute)v.getTag();
            if (activity.userInfo != null && activity.userInfo.isLogin()) {
                // Only "1" removes and only "0" adds; any other like flag, null included, does
                // nothing.
                if ("1".equals(taskex.getIsNiced())) {
                    activity.removeLikeOrCollect("2", taskex.getId(), v, activity.userInfo);
                } else if ("0".equals(taskex.getIsNiced())) {
                    activity.callInvokeFunctionByAdd("2", taskex.getId(), "", v, activity.userInfo);
                }
            } else {
                activity.jump2Page(LoginActivity.class);
            }
        }
    }

    NewDisplayNiceClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
