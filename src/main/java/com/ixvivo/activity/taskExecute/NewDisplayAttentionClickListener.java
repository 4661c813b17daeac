/*
 * Follows or unfollows the author of a task execution when the attention control is tapped,
 * reading the TaskExecute from the view's tag and asking the activity to add or remove the follow.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.StringUtils2;

class NewDisplayAttentionClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        // Taps within 2000 ms of a recent action, as ImageUtil tracks it, are dropped.
        if (!ImageUtil.isRecentAction(2000L)) {
            TaskExecute taskExecute = (TaskExecute)v.getTag();
            // A null or empty attention flag counts the same as "0" and leads to "add"; any other
            // value leads to "remove".
            if ("0".equals(taskExecute.getIsAttention()) || StringUtils2.isEmpty(taskExecute.getIsAttention())) {
                activity.callInvokeFunctionByAttention(taskExecute.getUserId(), v, activity.userInfo, "add", taskExecute.getId());
            } else {
                activity.callInvokeFunctionByAttention(taskExecute.getUserId(), v, activity.userInfo, "remove", taskExecute.getId());
            }
        }
    }

    NewDisplayAttentionClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
