/*
 * Shares a task execution when tapped: the TaskExecute from the view's tag goes to the activity's
 * shareExecute, but taps within 2000 ms of a recent load, as ImageUtil tracks it, are ignored.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;

class ThrottledDetailClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        if (!ImageUtil.isRecentLoad(2000L)) {
            TaskExecute taskex = (TaskExecute)v.getTag();
            activity.shareExecute(taskex);
        }
    }

    ThrottledDetailClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
